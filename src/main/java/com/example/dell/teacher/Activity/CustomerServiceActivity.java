/*
 * Feedback screen: the user types text, confirm checks that it is not blank, and submitFeedback
 * posts it with the stored user id as a multipart form. The reply is parsed into
 * ModifyingUsernameShowBean. A positive status shows the server's message and keeps the screen
 * open; any other status shows a success toast and finishes. userId is read once in initView, and
 * text is set in widgetClick just before submitFeedback reads it, so that order must hold.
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
import com.example.dell.teacher.Bean.ModifyingUsernameShowBean;
import com.example.dell.teacher.R;
import com.example.dell.teacher.URL.Url;
import com.example.dell.teacher.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 客服：意见反馈
 */
public class CustomerServiceActivity extends BaseActivity {
    private RelativeLayout setting;
    private EditText content;
    private TextView confirm;
    private Gson gson;
    private SharedPreferencesUtil perferncesUtils;
    /**
     * Read from SharedPreferences under "userId" with "" as the default, so a missing id is sent
     * as an empty uid.
     */
    private String userId;
    /**
     * Trimmed feedback captured on confirm; submitFeedback reads this field, not the EditText.
     */
    private String text;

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
        return R.layout.activity_customer_service;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        userId = perferncesUtils.getValue("userId", "");
        setting = (RelativeLayout) findViewById(R.id.setting);
        content = (EditText) findViewById(R.id.content);
        confirm = (TextView) findViewById(R.id.confirm);
    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);
        confirm.setOnClickListener(this);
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
            case R.id.confirm:
                // Trimming first means input of only spaces, e.g. "   ", becomes "" and is refused
                // with the toast rather than sent.
                text = content.getText().toString().trim();
                if (text.equals("")) {
                    Toast.makeText(CustomerServiceActivity.this, "反馈内容不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    submitFeedback();
                }
                break;
        }
    }

    private void submitFeedback() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", userId);
        params.put("content", text);
        // isMultipart(true) sends uid and content as multipart form fields rather than as an
        // URL-encoded body.
        OkGo.<String>post(Url.FRAGMENT__SEMND_MSG).tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ModifyingUsernameShowBean meet = gson.fromJson(s, ModifyingUsernameShowBean.class);
                        // A status above zero means the server refused the feedback, and its msg
                        // is shown; "" is prepended so a null msg prints as "null". A status of 0
                        // or below counts as success.
                        if (meet.getStatus() > 0) {
                            Toast.makeText(CustomerServiceActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(CustomerServiceActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Any connection or HTTP failure ends here; the screen stays open with the
                        // text in place, so the user can press confirm again.
                        super.onError(call, response, e);
                        Toast.makeText(CustomerServiceActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }
}
