/*
 * Lets a signed-in user change the phone number on their account in two steps. Pressing msg_time
 * sends the typed number to the server to request a verification code. It also starts a 60-second
 * countdown that relabels and disables that button. Pressing pay then submits the user id read
 * from preferences, the new number and the typed code. Both requests go through OkGo with
 * multipart bodies, and Gson parses each JSON reply into a bean whose status decides which message
 * is shown. The countdown is cancelled in onDestroy so it never updates the button after the
 * screen is gone.
 */
package com.example.dell.teacher.Activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.Bean.SedMsgsBean;
import com.example.dell.teacher.Bean.SendMsgTwoBean;
import com.example.dell.teacher.R;
import com.example.dell.teacher.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class PhoneNumberActivity extends BaseActivity {

    /**
     * Read from preferences in initView and sent as uid by updatePhone; it is empty if no userId
     * was ever stored.
     */
    private String userId;
    private EditText phone;
    private EditText phone_num;
    private Gson gson;
    private RelativeLayout setting, msg;
    private TextView pay;
    private Button msg_time;
    /**
     * Runs 60 seconds with one tick per second; it is created with the activity, so the same
     * instance is restarted on every code request.
     */
    final MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60000, 1000);
    private SharedPreferencesUtil perferncesUtils;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
            case R.id.pay:
                // Both fields are trimmed first, so input of only spaces counts as empty and no
                // request is sent.
                String phoneNumber = phone.getText().toString().trim();
                String code = phone_num.getText().toString().trim();
                if (phoneNumber.equals("") || code.equals("")) {
                    Toast.makeText(PhoneNumberActivity.this, "输入框不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    updatePhone(code, phoneNumber);
                }
                break;
            case R.id.msg_time:
                String phoneNumber2 = phone.getText().toString().trim();
                if (phoneNumber2.equals("")) {
                    Toast.makeText(PhoneNumberActivity.this, "请获取有效的验证码！", Toast.LENGTH_SHORT).show();
                } else {
                    // The countdown starts before the request is sent and does not depend on its
                    // reply, so the button stays locked for the full minute even if the request
                    // fails.
                    myCountDownTimer.start();
                    sendMsg(phoneNumber2);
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
        return R.layout.activity_phonenumber;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(PhoneNumberActivity.this);
        userId = perferncesUtils.getValue("userId", "");
        setting = ((RelativeLayout) findViewById(R.id.setting));
        pay = ((TextView) findViewById(R.id.pay));
        msg = ((RelativeLayout) findViewById(R.id.msg));
        msg_time = ((Button) findViewById(R.id.msg_time));
        phone = ((EditText) findViewById(R.id.phone));//手机号
        phone_num = ((EditText) findViewById(R.id.phone_num));
    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);
        pay.setOnClickListener(this);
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
        // Stops pending ticks so onTick and onFinish don't touch the button of a destroyed
        // activity.
        myCountDownTimer.cancel();
        super.onDestroy();
    }

    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // l is the time left in milliseconds and integer division truncates it, so 59 500 ms
            // reads as 59s. Disabling on every tick keeps the button unclickable until onFinish.
            msg_time.setClickable(false);
            msg_time.setText(l / 1000 + "s后获取");
        }

        @Override
        public void onFinish() {
            // Re-enables the button so the user can request another code.
            msg_time.setText("重新获取");
            msg_time.setClickable(true);
        }
    }

    private void sendMsg(final String phoneNumber) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tel", phoneNumber);
        OkGo.post("https://api.school.example/teauser/duanxin")
                .tag(this)
                .params(params)
                .isMultipart(true)  // 强制使用 multipart/form-data 形式提交
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        SendMsgTwoBean meet = gson.fromJson(result, SendMsgTwoBean.class);
                        // A positive status is handled as an error and its msg is shown; zero or a
                        // negative status counts as accepted.
                        if (meet.getStatus() > 0) {
                            Toast.makeText(PhoneNumberActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            // The number is saved under "phone" as soon as the server accepts the
                            // request, before any code is confirmed.
                            perferncesUtils.setValue("phone", phoneNumber);
                            // An info value of "success" gets a fixed "sent, please wait" message;
                            // any other info text is shown as returned.
                            if (meet.getInfo().equals("success")) {
                                Toast.makeText(PhoneNumberActivity.this, "发送成功请耐心等待！", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(PhoneNumberActivity.this, "" + meet.getInfo(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(PhoneNumberActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //修改手机号
    private void updatePhone(String code, String phoneNumber) {
        HashMap<String, String> params = new HashMap<>();
        // uid comes from preferences, while newtel and yzm come from the two input fields.
        params.put("uid", userId);
        params.put("newtel", phoneNumber);
        params.put("yzm", code);
        OkGo.post("https://api.school.example/apiperson/uptel")
                .tag(this)
                .params(params)
                .isMultipart(true)  // 强制使用 multipart/form-data 形式提交
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        SedMsgsBean meet = gson.fromJson(result, SedMsgsBean.class);
                        // A positive status shows msg and keeps the screen open so the user can
                        // retry; otherwise info is shown and the screen closes.
                        if (meet.getStatus() > 0) {
                            Toast.makeText(PhoneNumberActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(PhoneNumberActivity.this, "" + meet.getInfo(), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Connection failures reported to onError only show a "cannot connect"
                        // message, and the screen stays open.
                        Toast.makeText(PhoneNumberActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
