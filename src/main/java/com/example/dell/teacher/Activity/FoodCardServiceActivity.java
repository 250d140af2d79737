package com.example.dell.teacher.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.teacher.Adapter.FoodCardServiceAdapter;
import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.Bean.FoodCardServiceBean;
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
 * 饭卡记录
 */
public class FoodCardServiceActivity extends BaseActivity {
    private RelativeLayout setting;
    private TextView tile;
    private ListView rv;
    private Gson gson;
    private SharedPreferencesUtil perferncesUtils;
    private String studentid;
    private List<FoodCardServiceBean.InfoBean> footlist;
    private FoodCardServiceAdapter adapter;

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
        studentid = perferncesUtils.getValue("studentid", "");
        setting = (RelativeLayout) findViewById(R.id.setting);
        tile = (TextView) findViewById(R.id.tile);
        rv = (ListView) findViewById(R.id.rv);
        tile.setText("饭卡记录");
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
        params.put("stu_id", studentid);
        OkGo.<String>post(Url.FRAGMENT__FOODCARD).tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        FoodCardServiceBean meet = gson.fromJson(s, FoodCardServiceBean.class);
                        if (meet.getStatus() > 0) {
                            Toast.makeText(FoodCardServiceActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            footlist.addAll(meet.getInfo());
                            adapter = new FoodCardServiceAdapter(FoodCardServiceActivity.this, footlist);
                            rv.setAdapter(adapter);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(FoodCardServiceActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }
}
