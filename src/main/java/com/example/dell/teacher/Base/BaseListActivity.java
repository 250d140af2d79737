/*
 * Shared list screen: subclasses supply title, url, params and show. initView binds the back row
 * and the ListView, writes the title and starts one multipart POST. The raw reply goes to show,
 * which parses it and uses refused to decide whether to fill the list; connection failures only
 * show a toast. gson and perferncesUtils are created in initView before loadList, so params and
 * show can use them.
 */
package com.example.dell.teacher.Base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.teacher.R;
import com.example.dell.teacher.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 只有返回栏和一个列表的界面：打开时请求一次，把结果显示在列表中
 */
public abstract class BaseListActivity extends BaseActivity {
    /**
     * The back row; clicking it finishes the screen.
     */
    protected RelativeLayout setting;
    /**
     * Subclasses set their adapter on this list in show.
     */
    protected ListView rv;
    protected Gson gson;
    protected SharedPreferencesUtil perferncesUtils;

    /** 标题 */
    protected abstract String title();

    /** 请求地址 */
    protected abstract String url();

    /** 请求参数 */
    protected abstract HashMap<String, String> params();

    /** 解析返回内容并显示 */
    protected abstract void show(String s);

    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_list_screen;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        setting = (RelativeLayout) findViewById(R.id.setting);
        rv = (ListView) findViewById(R.id.rv);
        ((TextView) findViewById(R.id.tile)).setText(title());
        // Runs after gson and perferncesUtils are set, because params() is called while the
        // request is built.
        loadList();
    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
        }
    }

    /** status > 0 时提示服务器的消息 */
    protected boolean refused(int status, String msg) {
        // Any status above zero counts as refused: with status 1, msg is shown and true is
        // returned. With 0 or a negative status, false is returned and no toast is shown.
        if (status > 0) {
            Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
        }
        return status > 0;
    }

    private void loadList() {
        OkGo.<String>post(url()).tag(this)
                .params(params())
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The reply is passed on unparsed, so each subclass chooses its own bean
                        // type.
                        show(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(BaseListActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }
}
