/*
 * Resets a forgotten password through an SMS code. The msg control requests a code for the entered
 * phone number and starts a 60-second countdown that keeps the control disabled until it ends. The
 * login control submits the phone, the code and the new password twice to the forgetpwd endpoint.
 * A status-0 reply then opens LogingActivity. The single countdown timer is shared by these paths
 * and is cancelled in onDestroy so it no longer touches views afterwards.
 */
package com.example.dell.teacher.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.Bean.RegiBean;
import com.example.dell.teacher.Bean.SendMsgBean;
import com.example.dell.teacher.R;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class NewPasswordActivity extends BaseActivity {
    private Gson gson;
    /**
     * These fields hold the trimmed values from the last submit click. The code-request path uses
     * its own local phone number and never updates them.
     */
    private String phonenumber, phonenum, password, passwords;
    private LinearLayout login;
    private RelativeLayout setting, msg;
    private TextView msg_time;
    private EditText phone, phone_num, pwd, pwds;
    /**
     * The timer is built once with the activity: 60000 ms in total, ticking every 1000 ms. Each
     * msg click restarts this same instance.
     */
    final MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60000, 1000);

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
        return R.layout.activity_newpassword;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        login = (LinearLayout) findViewById(R.id.login);
        setting = (RelativeLayout) findViewById(R.id.setting);
        msg = (RelativeLayout) findViewById(R.id.msg);
        msg_time = (TextView) findViewById(R.id.msg_time);
        phone = (EditText) findViewById(R.id.phone);
        phone_num = (EditText) findViewById(R.id.phone_num);
        pwd = (EditText) findViewById(R.id.pwd);
        pwds = (EditText) findViewById(R.id.pwds);
    }

    @Override
    public void setListener() {
        login.setOnClickListener(this);
        setting.setOnClickListener(this);
        msg.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                // Every input is trimmed, so a field holding only spaces counts as empty and
                // blocks the request.
                phonenumber = phone.getText().toString().trim();
                phonenum = phone_num.getText().toString().trim();
                password = pwd.getText().toString().trim();
                passwords = pwds.getText().toString().trim();
                if (phonenumber.equals("") || phonenum.equals("") || password.equals("") || passwords.equals("")) {
                    Toast.makeText(this, "不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    send(phonenumber, phonenum, password, passwords);
                }
                break;
            case R.id.setting:
                finish();
                break;
            case R.id.msg:
                // This local variable shadows the field of the same name, so requesting a code
                // leaves the stored submit value unchanged.
                String phonenumber = phone.getText().toString().trim();
                if (phonenumber.equals("")) {
                    Toast.makeText(this, "手机号码不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    // The countdown starts before the request is sent and whatever its outcome, so
                    // even a failed request locks the button until the countdown finishes.
                    myCountDownTimer.start();
                    sendMsg(phonenumber);
                }
                break;
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops any pending onTick or onFinish from writing to
        // views of a destroyed activity.
        myCountDownTimer.cancel();
        super.onDestroy();
    }

    private void sendMsg(String phonenumber) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tel", phonenumber);
        // The fixed "wimm" type goes with every code request from this screen.
        params.put("type", "wimm");
        OkGo.<String>post("https://api.example/teauser/duanxin")
                .tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        SendMsgBean meet = gson.fromJson(s, SendMsgBean.class);
                        // Status 0 is the success side: info "success" gives a fixed toast, and
                        // any other info is shown as is. Any other status shows msg.
                        if (meet.getStatus() == 0) {
                            if (meet.getInfo().equals("success")) {
                                Toast.makeText(NewPasswordActivity.this, "发送成功请等待！", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(NewPasswordActivity.this, "" + meet.getInfo(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(NewPasswordActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(NewPasswordActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }

    private void send(String phonenumber, String phonenum, String password, String passwords) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tel", phonenumber);
        params.put("yzm", phonenum);
        params.put("pwd", password);
        params.put("pwdt", passwords);
        OkGo.<String>post("https://api.example/teauser/forgetpwd")
                .tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        RegiBean regi = gson.fromJson(s, RegiBean.class);
                        // Status 0 opens the login screen even when info is not "success". This
                        // activity is not finished, so it stays on the back stack below the login
                        // screen.
                        if (regi.getStatus() == 0) {
                            if (regi.getInfo().equals("success")) {
                                Toast.makeText(NewPasswordActivity.this, "成功！", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(NewPasswordActivity.this, "" + regi.getInfo(), Toast.LENGTH_SHORT).show();
                            }
                            Intent intent = new Intent(NewPasswordActivity.this, LogingActivity.class);
                            startActivity(intent);
                        } else {
                            Toast.makeText(NewPasswordActivity.this, "" + regi.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(NewPasswordActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }

    /**
     * As an inner class, the timer reaches the activity's msg and msg_time views directly.
     */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // Clickability is turned off again on every tick, and only onFinish turns it back on.
            msg.setClickable(false);
            // Integer division drops the leftover milliseconds; for example, 42350 ms remaining
            // shows as 42.
            msg_time.setText(l / 1000 + "s后获取");
        }

        @Override
        public void onFinish() {
            msg_time.setText("重新获取验证码");
            msg.setClickable(true);
        }
    }
}
