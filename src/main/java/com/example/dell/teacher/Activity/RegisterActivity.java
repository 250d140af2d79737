/*
 * Registers a new account. Pressing msg_time requests a verification code for the typed phone
 * number, tagged with type "zhuce", and starts a 60-second countdown that disables the button.
 * Pressing login sends the name, the phone number, both password entries and the typed code. When
 * registration succeeds, the returned id and name are written to preferences and
 * AddSchoolsActivity is opened, after which this screen closes. PhoneNumberActivity later reads
 * that id as userId. Each call uses OkGo with a multipart body, and Gson parses the JSON reply
 * into a bean whose status selects the message shown.
 */
package com.example.dell.teacher.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.Bean.RegiBean;
import com.example.dell.teacher.Bean.SendMsgBean;
import com.example.dell.teacher.R;
import com.example.dell.teacher.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class RegisterActivity extends BaseActivity {

    private EditText name, pwd, pwd2, phone, phone_num;
    private LinearLayout login;
    private Button msg_time;
    /**
     * These hold the trimmed input from the last login press; send receives the values as
     * arguments rather than reading these fields.
     */
    private String username, userpassword, userpasswordconfirm, usermsg, userphone;
    private Gson gson;
    private RelativeLayout setting, msg;
    private SharedPreferencesUtil perferncesUtils;
    /**
     * Runs 60 seconds with one tick per second; the single instance is restarted on each code
     * request and cancelled in onDestroy.
     */
    final MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60000, 1000);

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
            case R.id.login:
                username = name.getText().toString().trim();
                userpassword = pwd.getText().toString().trim();
                userphone = phone.getText().toString().trim();
                usermsg = phone_num.getText().toString().trim();
                userpasswordconfirm = pwd2.getText().toString().trim();
                // The client checks only that each trimmed field is non-empty; the two passwords
                // are sent as pwd and pwdt without being compared here.
                if (username.equals("") || userpassword.equals("") || userphone.equals("")
                        || usermsg.equals("") || userpasswordconfirm.equals("")) {
                    Toast.makeText(RegisterActivity.this, "输入选项不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    send(username, userpassword, userphone, usermsg, userpasswordconfirm);
                }
                break;
            case R.id.msg_time:
                // This local variable shadows the userphone field, so a code request leaves the
                // value stored by the last login press unchanged.
                String userphone = phone.getText().toString().trim();
                if (userphone.equals("")) {
                    Toast.makeText(RegisterActivity.this, "手机号不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    // The countdown starts before any reply arrives, so the button is locked for
                    // the full minute whether the request succeeds or fails.
                    myCountDownTimer.start();
                    sendMsg(userphone);
                }
                break;
        }
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(RegisterActivity.this);
        setting = ((RelativeLayout) findViewById(R.id.setting));
        login = ((LinearLayout) findViewById(R.id.login));
        msg = ((RelativeLayout) findViewById(R.id.msg));
        name = ((EditText) findViewById(R.id.name));
        pwd = ((EditText) findViewById(R.id.pwd));
        pwd2 = ((EditText) findViewById(R.id.pwd2));
        phone = ((EditText) findViewById(R.id.phone));//手机号
        phone_num = ((EditText) findViewById(R.id.phone_num));
        msg_time = ((Button) findViewById(R.id.msg_time));
    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);
        login.setOnClickListener(this);
        msg.setOnClickListener(this);
        msg_time.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    protected void onDestroy() {
        // Cancels pending ticks so they don't update the button after the activity is destroyed.
        myCountDownTimer.cancel();
        super.onDestroy();
    }

    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // Time left is cut down to whole seconds, so 42 300 ms shows as 42s; the button stays
            // unclickable until onFinish.
            msg_time.setClickable(false);
            msg_time.setText(l / 1000 + "s后获取");
        }

        @Override
        public void onFinish() {
            // After the minute the label asks for a new code, and the button accepts clicks again.
            msg_time.setText("重新获取验证码");
            msg_time.setClickable(true);
        }
    }

    private void sendMsg(String userphone) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tel", userphone);
        params.put("type", "zhuce");
        OkGo.post("https://api.school.example/teauser/duanxin")
                .tag(this)
                .params(params)
                .isMultipart(true)  // 强制使用 multipart/form-data 形式提交
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        SendMsgBean meet = gson.fromJson(result, SendMsgBean.class);
                        // Only status 0 counts as accepted here, and every other value shows msg.
                        // PhoneNumberActivity treats only a positive status as an error, so a
                        // negative status reaches the msg branch here but the accepted branch
                        // there.
                        if (meet.getStatus() == 0) {
                            // An info value of "success" gets a fixed "sent" message; any other
                            // info text is shown as returned.
                            if (meet.getInfo().equals("success")) {
                                Toast.makeText(RegisterActivity.this, "发送成功请等待！", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(RegisterActivity.this, "" + meet.getInfo(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(RegisterActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(RegisterActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void send(String username, String userpassword, String userphone,
                      String usermsg, String userpasswordconfirm) {
        HashMap<String, String> params = new HashMap<>();
        params.put("name", username);
        params.put("tel", userphone);
        params.put("pwd", userpassword);
        params.put("pwdt", userpasswordconfirm);
        params.put("yzm", usermsg);
        OkGo.post("https://api.school.example/teauser/register")
                .tag(this)
                .params(params)
                .isMultipart(true)  // 强制使用 multipart/form-data 形式提交
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        RegiBean meet = gson.fromJson(result, RegiBean.class);
                        // On status 0 the info object carries the new account's id and name.
                        if (meet.getStatus() == 0) {
                            // Stored under userId, the key PhoneNumberActivity reads when it sends
                            // uid.
                            perferncesUtils.setValue("userId", meet.getInfo().getId());
                            perferncesUtils.setValue("username", meet.getInfo().getName());
                            Intent intent = new Intent(RegisterActivity.this, AddSchoolsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "1");
                            intent.putExtras(bundle);
                            startActivity(intent);
                            // Calling finish after startActivity drops registration from the back
                            // stack, so Back from AddSchoolsActivity does not return to this form.
                            finish();
                        } else {
                            // Any non-zero status leaves the form filled in and shows the server's
                            // msg.
                            Toast.makeText(RegisterActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network error shows a generic "cannot connect" message and leaves the
                        // countdown running.
                        Toast.makeText(RegisterActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
