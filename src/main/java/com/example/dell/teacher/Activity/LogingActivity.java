/*
 * Login screen. widgetClick opens password reset or registration, or trims both fields, rejects
 * empty ones and calls Login. Login posts the phone, password and JPush registration id; on status
 * 0 it stores the user's profile fields in shared preferences and calls requestImToken.
 * requestImToken fetches an IM token keyed by the phone number, stores it, starts the RongIM
 * connection, and without waiting for it opens Man when a last school and class are known, or
 * AddSchoolsActivity otherwise. The activity also registers itself as the RongIM user-info
 * provider, and pressing back twice within two seconds exits.
 */
package com.example.dell.teacher.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.example.dell.teacher.AppLication.ExitApplication;
import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.Bean.IMBean;
import com.example.dell.teacher.Bean.LOGBean;
import com.example.dell.teacher.Man;
import com.example.dell.teacher.R;
import com.example.dell.teacher.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import rx.Subscription;

/**
 * 登录界面
 */

public class LogingActivity extends BaseActivity implements RongIM.UserInfoProvider {

    private TextView newpassword;
    private TextView zc;
    private LinearLayout login;
    private EditText name;
    private EditText password;
    private String username;
    private String pwd;
    private Gson gson;
    private SharedPreferencesUtil perferncesUtils;
    private String myuserId;

    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.newpassword:
                 Intent intent = new Intent(this, NewPasswordActivity.class);
                 startActivity(intent);
                break;
            case R.id.zc:
                 Intent intent1 = new Intent(this, RegisterActivity.class);
                 startActivity(intent1);
                break;
            case R.id.login:
                username = name.getText().toString().trim();
                pwd = password.getText().toString().trim();
                // The check runs after trim, so input made only of spaces counts as empty.
                if (username.equals("") || pwd.equals("")){
                    Toast.makeText(LogingActivity.this, "用户名和密码不能为空！", Toast.LENGTH_SHORT).show();
                }else {
                    Login(username,pwd);
                }
                break;
        }
    }
    private Subscription subscribe;

    @Override
    public int bindLayout() {
        return R.layout.activity_login;
    }

    /**
     * time starts at 0, so the first back press always takes the first branch, because the current
     * time minus 0 exceeds 2000 ms.
     */
    private long time;//第一次按返回键的时间

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        myuserId = perferncesUtils.getValue("userId", "");
        RongIM.setUserInfoProvider(this,true);

        newpassword = (TextView)findViewById(R.id.newpassword);
        zc = (TextView) findViewById(R.id.zc);
        login = (LinearLayout) findViewById(R.id.login);
        name = (EditText)findViewById(R.id.name);
        password = (EditText)findViewById(R.id.password);
    }

    @Override
    public void setListener() {
        newpassword.setOnClickListener(this);
        zc.setOnClickListener(this);
        login.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {


    }

    /**
     * 按两次退出应用
     */
    @Override
    public void onBackPressed() {
        // Example: a press at t=10000 sets time to 10000; a second press at 11500 gives a gap of
        // 1500, which is not above 2000, so exit is called; a press at 12500 instead gives 2500
        // and re-arms the timer.
        if (System.currentTimeMillis() - time > 2000) {
            // 两秒高于两秒，不退出。将时间设置为当前时间
            ExitApplication.getInstance().clearAll();
            time = System.currentTimeMillis();
            Toast.makeText(LogingActivity.this, "再点击一次退出登陆", Toast.LENGTH_SHORT).show();

        } else {
            // 两秒内退出
            ExitApplication.getInstance().exit();
        }
    }

    @Override
    public UserInfo getUserInfo(String s) {
        // Returning null gives RongIM no profile data for any user id it asks about.
        return null;
    }

    /**
     * 连接融云服务器
     *
     * @param token
     */
    private void connectRongServer(final String token, final String phone) {
        // The id reported on success is compared with the phone number. That is because requestImToken
        // requests the IM token with the phone number as userId.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            /**
             * Token 错误
             */
            @Override
            public void onTokenIncorrect() {

                // A rejected token is only logged; the screen change in requestImToken does not
                // wait for this callback.
                Log.e(TAG, "token is error ,please check token and app key");
            }

            /**
             * 连接融云成功
             * @param userid 连接成功后的 userid
             */
            @Override
            public void onSuccess(String userid) {
                // A successful connection under an id that differs from the phone number shows no
                // toast.
                if (userid.equals(phone)){
                    Toast.makeText(LogingActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                }
            }

            /**
             * 连接融云失败
             * @param errorCode 融云错误码
             */
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

                Log.e(TAG, "connect failure errorCode is : " + errorCode.getValue());
                // A failure shows a toast but leaves the stored token and profile values in place.
                Toast.makeText(LogingActivity.this, "登录失败!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void Login(String username, String pwd) {

        // The registration id can be empty before the push service has registered; in that case
        // the literal string "null" is sent as push_id.
        String pushId= JPushInterface.getRegistrationID(this);
        if(pushId.equals("")){
            pushId="null";
        }

        HashMap<String, String> params = new HashMap<>();

        params.put("tel", username);
        params.put("pwd", pwd);
        params.put("push_id", pushId);
        //上传表单数据(普通的键值对)
        OkGo.<String>post("https://api.edu-portal.example/teauser/login").tag(this)
                .params(params)
                .isMultipart(true)       // 强制使用multipart/form-data表单上传
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        //上传成功
                        LOGBean meet = gson.fromJson(s, LOGBean.class);
                        // Any non-zero status shows the server message and stores nothing.
                        if (meet.getStatus() == 0) {

                            // "userId" is the value GetLetterActivity later sends as uid; the
                            // other keys keep the last school, class and user details for later
                            // reads.
                            perferncesUtils.setValue("userId", meet.getInfo().getUid());
                            perferncesUtils.setValue("schoolid", meet.getInfo().getLast_sid());
                            perferncesUtils.setValue("classid", meet.getInfo().getLast_cid());
                            perferncesUtils.setValue("username", meet.getInfo().getName());
                            perferncesUtils.setValue("phone", meet.getInfo().getTel());
                            perferncesUtils.setValue("classname", meet.getInfo().getLast_classname());
                            perferncesUtils.setValue("studentname", meet.getInfo().getSchoolname());
                            perferncesUtils.setValue("Is_bzr", meet.getInfo().getIs_bzr());
                            String lastSchoolId = meet.getInfo().getLast_sid();
                            String lastClassId = meet.getInfo().getLast_cid();
                            // The phone number, not the uid, is passed as the IM user id, together
                            // with the last school and class ids that choose the next screen.
                            requestImToken(meet.getInfo().getTel(), meet.getInfo().getName(), lastSchoolId, lastClassId);
                            // requestImToken is asynchronous, so "smack" is set before the token response
                            // and before navigation.
                            perferncesUtils.setValue("smack", "open");
                        } else {
                            Toast.makeText(LogingActivity.this, meet.getMsg() + "", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        //上传过程中回调上传进度参数

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(LogingActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    private void requestImToken(String mobile, String name, String lastSchoolId, String lastClassId) {
        HashMap<String, String> params = new HashMap<>();
        // The IM user id is the phone number, and portraitUri is always sent empty.
        params.put("userId", mobile);
        params.put("name", name);
        params.put("portraitUri", "");
        //上传表单数据(普通的键值对)
        OkGo.<String>post("https://api.edu-portal.example/messagetea/gettoken").tag(this)
                .params(params)
                .isMultipart(true)       // 强制使用multipart/form-data表单上传
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        IMBean meet = gson.fromJson(s, IMBean.class);
                        // The token is stored before connecting, so it stays in preferences even
                        // if the connection later fails.
                        perferncesUtils.setValue("IMtoken", meet.getToken());

                        // connect runs asynchronously, so the navigation below goes ahead before
                        // any of its callbacks fire.
                        connectRongServer(meet.getToken(),mobile);

                        // Example: last_sid "12" with last_cid "" opens AddSchoolsActivity with
                        // type "1"; only when both are non-empty does the user go to Man.
                        if (!lastSchoolId.equals("") && !lastClassId.equals("")) {
                            Intent intent1 = new Intent(LogingActivity.this, Man.class);
                            startActivity(intent1);
                            finish();
                            Toast.makeText(LogingActivity.this, "登录成功！", Toast.LENGTH_SHORT).show();
                        }else {
                            Intent intent2 = new Intent(LogingActivity.this, AddSchoolsActivity.class);
                            Bundle bundle = new Bundle();
                            // AddSchoolsActivity receives type "1" as an extra.
                            bundle.putString("type","1");
                            intent2.putExtras(bundle);
                            startActivity(intent2);
                            finish();
                            Toast.makeText(LogingActivity.this, "登录成功！", Toast.LENGTH_SHORT).show();
                        }



                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        //上传过程中回调上传进度参数

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // When the token request fails the user stays on the login screen, but the
                        // profile values and "smack" written by Login are already stored.
                        Toast.makeText(LogingActivity.this, "无法连接", Toast.LENGTH_SHORT).show();

                    }
                });

    }
}
