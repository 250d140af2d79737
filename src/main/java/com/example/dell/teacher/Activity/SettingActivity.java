/*
 * Settings screen that shows the stored username and phone, opens the edit screens, checks for app
 * updates and logs out. When the screen opens, refreshUpdateBadge asks the upgrade endpoint for
 * the latest version and toggles between the updatas badge and tv_top. Tapping the update row
 * calls checkForUpdate, which asks the same endpoint again and either reports that the app is
 * current or starts UpdateAppManager through diyUpdate. Both checks compare the server's version
 * text with the installed versionCode written as decimal text. onResume rereads the name and phone
 * from preferences, so changes made on the edit screens show up on return.
 */
package com.example.dell.teacher.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.Bean.OutAppBean;
import com.example.dell.teacher.Bean.UpAppBean;
import com.example.dell.teacher.R;
import com.example.dell.teacher.Utils.SharedPreferencesUtil;
import com.example.dell.teacher.Utils.UpdateAppHttpUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.vector.update_app.UpdateAppManager;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class SettingActivity extends BaseActivity {
    private RelativeLayout retuen;
    private LinearLayout sj1;
    private LinearLayout sj2;
    private LinearLayout sj3;
    private TextView tv1;
    private TextView tv2;
    private Gson gson;
    private SharedPreferencesUtil perferncesUtils;
    private String phone;
    private String studentname;
    private String username;

    /**
     * Made visible when the server's version differs from the installed one; tv_top is shown
     * instead when they match.
     */
    private RelativeLayout updatas;
    /**
     * Hold the last reply from the upgrade endpoint and are overwritten by both refreshUpdateBadge
     * and checkForUpdate.
     */
    private String url;
    private LinearLayout sj5;
    private LinearLayout sj6;
    private TextView tv_top;
    private String version;
    private String mUpdateUrl = "https://raw.githubusercontent.com/WVector/AppUpdateDemo/master/json/json.txt";
    private boolean isShowDownloadProgress;
    private LinearLayout sj7;

    @Override
    public void widgetClick(View v) {
        // Each row id maps to exactly one action; the edit rows only start another activity and
        // pass no extras.
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
            case R.id.sj1:
                Intent intent3 = new Intent(SettingActivity.this, ModifyingUsernameActivity.class);
                startActivity(intent3);
                break;
            case R.id.sj2:
                Intent intent1 = new Intent(SettingActivity.this,
                        PhoneNumberActivity.class);
                startActivity(intent1);


                break;
            case R.id.sj3:
                Intent intent = new Intent(SettingActivity.this, ModifypasswordActivity.class);
                startActivity(intent);
                break;

            case R.id.sj5:
                Intent intent2 = new Intent(SettingActivity.this, AboutActivity.class);
                startActivity(intent2);
                break;
            case R.id.sj6:
                // Queries the server again rather than reusing url and version from the badge
                // refresh, so the decision reflects the current reply.
                checkForUpdate();
                break;
            case R.id.sj7:
                logout();
                break;
        }
    }

    /**
     * 启动应用更新流程
     */
    private void diyUpdate(String url, String version) {
        // update() hands control to UpdateAppManager, which uses UpdateAppHttpUtil for its
        // requests to the given update url and drives the library's own prompt and download.
        new UpdateAppManager
                .Builder()
                .setActivity(this)
                .setUpdateUrl(url)
                .setHttpManager(new UpdateAppHttpUtil())
                .build().update();
    }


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
        return R.layout.activity_setting;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        // Each value falls back to an empty string when missing, so the text views show blank
        // rather than null.
        phone = perferncesUtils.getValue("phone", "");
        studentname = perferncesUtils.getValue("studentname", "");
        username=perferncesUtils.getValue("username","");
        retuen = (RelativeLayout) findViewById(R.id.setting);
        sj1 = (LinearLayout) findViewById(R.id.sj1);
        sj3 = (LinearLayout) findViewById(R.id.sj3);
        sj2 = (LinearLayout) findViewById(R.id.sj2);
        sj5 = (LinearLayout) findViewById(R.id.sj5);
        sj6 = (LinearLayout) findViewById(R.id.sj6);
        sj7 = (LinearLayout) findViewById(R.id.sj7);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        updatas = (RelativeLayout) findViewById(R.id.updatas);
        tv_top = (TextView) findViewById(R.id.tv_top);
        tv1.setText(username);
        tv2.setText(phone);
        // Runs after tv_top and updatas are found, because its callback changes their visibility.
        refreshUpdateBadge();
    }

    @Override
    public void setListener() {
        retuen.setOnClickListener(this);
        sj1.setOnClickListener(this);
        sj2.setOnClickListener(this);
        sj3.setOnClickListener(this);
        sj5.setOnClickListener(this);
        sj6.setOnClickListener(this);
        sj7.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * Sends a multipart POST with no parameters; the outcome is a toast or the start of the
     * library's update flow.
     */
    private void checkForUpdate() {

        HashMap<String, String> params = new HashMap<>();

        OkGo.<String>post("https://api.school-portal.example/teaperson/upgrade").tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        UpAppBean meet = gson.fromJson(s, UpAppBean.class);
                        // A status above zero means the server could not supply update info, and
                        // the user is told to download the app directly.
                        if (meet.getStatus() > 0) {
                            Toast.makeText(SettingActivity.this, "更新下载有异常，请到官方直接下载!", Toast.LENGTH_SHORT).show();
                        } else {
                            url = meet.getInfo().getBburl();
                            // The version is turned into text because the check below is a string
                            // comparison, not a numeric one.
                            version = meet.getInfo().getVersion().toString();
                            try {
                                // For example, versionCode 12 becomes "12"; a server version of
                                // "12" gives the up-to-date toast, while "13", "11" or "12.0" all
                                // differ and start the update.
                                String code = "" + getVersionCode();
                                if (code.equals(version)) {
                                    Toast.makeText(SettingActivity.this, "已经是最新版本!", Toast.LENGTH_SHORT).show();
                                } else {
                                    diyUpdate(url, version);
                                }
                            } catch (Exception e) {

                            }

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(SettingActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(final long currentSize, final long totalSize, final float progress, final long networkSpeed) {

                    }
                });
    }
    /**
     * Same request as checkForUpdate, but a failure status returns silently and leaves both views
     * as the layout set them.
     */
    private void refreshUpdateBadge() {

        HashMap<String, String> params = new HashMap<>();

        OkGo.<String>post("https://api.school-portal.example/teaperson/upgrade").tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        UpAppBean meet = gson.fromJson(s, UpAppBean.class);
                        if (meet.getStatus() > 0) {
                            return;
                        }
                        url = meet.getInfo().getBburl();
                        version = meet.getInfo().getVersion().toString();
                        try {
                            String code = "" + getVersionCode();
                            // When they match, the badge is hidden and tv_top shown; otherwise it
                            // is the reverse, so exactly one of the two is visible after a good
                            // reply.
                            if (code.equals(version)){
                                updatas.setVisibility(View.GONE);
                                tv_top.setVisibility(View.VISIBLE);
                            }else {
                                updatas.setVisibility(View.VISIBLE);
                                tv_top.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failed badge refresh also shows the connection toast, even though the
                        // user did not tap anything.
                        Toast.makeText(SettingActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(final long currentSize, final long totalSize, final float progress, final long networkSpeed) {

                    }
                });
    }
    /**
     * Posts to the logout endpoint with no parameters; the reply's content is never inspected
     * before the local session is cleared.
     */
    private void logout() {

        HashMap<String, String> params = new HashMap<>();

        OkGo.<String>post("https://api.school-portal.example/apiperson/loginout").tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                            OutAppBean bean=gson.fromJson(s,OutAppBean.class);
                            // Wiping preferences removes userId, phone and username, which other
                            // screens read with empty-string defaults.
                            perferncesUtils.clearData();
                            Intent intent=new Intent(SettingActivity.this,LogingActivity.class);
                            startActivity(intent);
                            // Finishing removes the settings screen, so pressing back from the
                            // login screen does not return here.
                            finish();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On a network error the stored data is kept and the user stays on this
                        // screen, still logged in locally.
                        Toast.makeText(SettingActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(final long currentSize, final long totalSize, final float progress, final long networkSpeed) {

                    }
                });
    }

    /**
     * Rereads name and phone on every resume, because the edit screens opened from sj1 and sj2
     * change those preferences while this activity is paused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        phone = perferncesUtils.getValue("phone", "");
        studentname = perferncesUtils.getValue("studentname", "");
        username=perferncesUtils.getValue("username","");
        tv1.setText(username);
        tv2.setText(phone);
    }

    /**
     * Reads versionCode from the installed package's own PackageInfo; getPackageInfo throws
     * NameNotFoundException if the name is not found, and both callers catch it.
     */
    private int getVersionCode() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return packInfo.versionCode;
    }
}
