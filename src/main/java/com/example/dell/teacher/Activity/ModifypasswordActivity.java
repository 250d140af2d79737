/*
 * Changes the signed-in user's password by sending the old password, the new one and its
 * confirmation to the server. The user id is read from shared preferences in initView. setListener
 * then wires the back and confirm controls, so it depends on initView having found them first.
 * Confirm checks that no field is empty, then posts the request. The JSON reply decides which
 * toast is shown and whether the screen closes.
 */
package com.example.dell.teacher.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.Bean.AddsBean;
import com.example.dell.teacher.R;
import com.example.dell.teacher.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class ModifypasswordActivity extends BaseActivity {
    private Gson gson;
    /**
     * Loaded once from the "userId" preference with "" as the fallback, and sent as "uid" exactly
     * as read, even when empty.
     */
    private String userId;
    private EditText ordpassword, newpassword, confirm_number;
    private RelativeLayout setting;
    private TextView confirm;
    private SharedPreferencesUtil perferncesUtils;

    @Override
    protected void HuaWeiVirtualButton() {

    }

    public void initParms(Bundle parms) {

    }

    public View bindView() {
        return null;
    }

    public int bindLayout() {
        return R.layout.activity_modifypassword;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        userId = perferncesUtils.getValue("userId", "");
        ordpassword = (EditText) findViewById(R.id.ordpassword);
        newpassword = (EditText) findViewById(R.id.newpassword);
        confirm_number = (EditText) findViewById(R.id.confirm_number);
        confirm = (TextView) findViewById(R.id.confirm);
        setting = (RelativeLayout) findViewById(R.id.setting);

    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    /**
     * Both branches dispatch on the clicked view's id: "setting" closes the screen, and "confirm"
     * validates and submits.
     */
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
            case R.id.confirm:
                // The fields are read without trimming, so a value of only spaces passes the
                // emptiness check and is sent as typed.
                String ordw = ordpassword.getText().toString();
                String news = newpassword.getText().toString();
                String confir = confirm_number.getText().toString();
                // Only emptiness is checked here; the new password and its confirmation are never
                // compared, and both go to the server as "newPwd" and "pwdt".
                if (ordw.equals("") || news.equals("") || confir.equals("")) {
                    Toast.makeText(this, "输入框不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    updatePassword(ordw, news, confir);
                }

                break;
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    private void updatePassword(String ordw, String news, String confir) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", userId);
        params.put("oldpwd", ordw);
        params.put("newPwd", news);
        params.put("pwdt", confir);
        // This is a multipart POST, and the callbacks below run once the reply or failure arrives;
        // tag(this) groups the request under this activity so OkGo can find or cancel it by tag.
        OkGo.<String>post("https://api.example/apiperson/updatepwd")
                .tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A positive status is treated as an error: its msg is shown and the
                        // screen stays open. Any status of zero or below counts as handled, and
                        // the screen finishes after the toast. For example, status 0 with info
                        // "success" shows the fixed text, while status 0 with any other info shows
                        // that info.
                        AddsBean meet = gson.fromJson(s, AddsBean.class);
                        if (meet.getStatus() > 0) {
                            Toast.makeText(ModifypasswordActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            if (meet.getInfo().equals("success")) {
                                Toast.makeText(ModifypasswordActivity.this, "发送成功请耐心等待！", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ModifypasswordActivity.this, "" + meet.getInfo(), Toast.LENGTH_SHORT).show();
                            }
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Network or HTTP failures leave the screen open with a fixed "cannot
                        // connect" toast, so the user can retry.
                        super.onError(call, response, e);
                        Toast.makeText(ModifypasswordActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }

}
