package com.example.dell.teacher.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.teacher.Adapter.SafeNoticeAdapter;
import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.Bean.SafetyNoticeBean;
import com.example.dell.teacher.R;
import com.example.dell.teacher.URL.Url;
import com.example.dell.teacher.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 安全通知
 */
public class SafetyNoticeActivity extends BaseActivity {
    private RelativeLayout setting;
    private TextView tile;
    private ListView rv;
    private Gson gson;
    private SharedPreferencesUtil perferncesUtils;
    private String classid;
    private List<SafetyNoticeBean.InfoBean> footlist;
    private SafeNoticeAdapter adapter;

    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_list_screen;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        classid = perferncesUtils.getValue("classid", "");
        setting = (RelativeLayout) findViewById(R.id.setting);
        tile = (TextView) findViewById(R.id.tile);
        rv = (ListView) findViewById(R.id.rv);
        tile.setText("安全通知");
        Login();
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

    private void Login() {
        footlist = new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", classid);
        OkGo.<String>post(Url.FRAGMENT__SAFENOTICE).tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        SafetyNoticeBean meet = gson.fromJson(s, SafetyNoticeBean.class);
                        if (meet.getStatus() > 0) {
                            Toast.makeText(SafetyNoticeActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            footlist.addAll(meet.getInfo());
                            adapter = new SafeNoticeAdapter(SafetyNoticeActivity.this, footlist);
                            rv.setAdapter(adapter);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(SafetyNoticeActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }
}
