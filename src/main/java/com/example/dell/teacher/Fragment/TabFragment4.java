/*
 * Shows two stored strings in this tab's header and opens a different activity for each of six
 * tappable views. initView creates the preferences helper, reads the stored values, binds the
 * views and fills the two TextViews. setListener then makes this fragment the click handler of all
 * six views, so the views must already be bound when it runs. onResume reads the same two keys
 * again, so values saved on another screen appear when the tab comes back. switchStudent posts a
 * student id and a user id to the FRAGMENT__SWITH_SEND endpoint and shows a toast if the request
 * fails.
 */
package com.example.dell.teacher.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.teacher.Activity.ApplyGorLeaveActivity;
import com.example.dell.teacher.Activity.ApplyGorLeaveActivity2;
import com.example.dell.teacher.Activity.CustomerServiceActivity;
import com.example.dell.teacher.Activity.ParentommunicationActivity;
import com.example.dell.teacher.Activity.SettingActivity;
import com.example.dell.teacher.Base.BaseFragment;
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

public class TabFragment4 extends BaseFragment implements View.OnClickListener{
    /**
     * Created in initView and used again in onResume, so onResume needs initView to have run
     * first.
     */
    private SharedPreferencesUtil perferncesUtils;
    /**
     * schoolname holds the value stored under the key "studentname" and goes into the address
     * view; stuname holds the value under "username" and goes into the name view.
     */
    private String schoolname,stuname;
    private TextView schoolName,studentName;
    private int width;
    private int height;
    private RelativeLayout  setting,rl1;
    private Gson gson=new Gson();
    private LinearLayout sj,sj1,sj2,sj3,sj4;
    private String Identityname;
    private ArrayList<String> schoolids;
    private String studentids,studentid;
    private ArrayList<String> classid;
    private ArrayList<String> classnames;
    private List<String> schoolnamelist;
    private String classname;
    private List<String> cateList;
    private List<String> footlist;
    private String sid;
    private String studentname;
    private String stuid;
    private String userId;
    private String username;

    @Override
    protected void initView(final View mRootView) {

        // Every read below passes an empty default, so a missing key gives an empty string rather
        // than null.
        perferncesUtils = new SharedPreferencesUtil(mActivity);
        schoolname=perferncesUtils.getValue("studentname", "");
        stuname=perferncesUtils.getValue("username", "");
        Identityname=perferncesUtils.getValue("Identityname", "");
        // setting is looked up on the root view passed in; the other views go through the base
        // class's findViewById.
        setting = (RelativeLayout) mRootView.findViewById(R.id.setting);
        sj = (LinearLayout) findViewById(R.id.sj);
        sj1 = (LinearLayout) findViewById(R.id.sj1);
        sj2 = (LinearLayout) findViewById(R.id.sj2);
        sj3 = (LinearLayout) findViewById(R.id.sj3);
        sj4 = (LinearLayout) findViewById(R.id.sj4);
        studentName = (TextView) findViewById(R.id.name);
        schoolName = (TextView) findViewById(R.id.address);
        //显示学校名字
        schoolName.setText(schoolname);
        //显示用户名
        studentName.setText(stuname);
        //获取屏幕宽和高
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // These are the legacy Display getters, which return the default display's size in pixels
        // at the moment initView runs.
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutResouceId() {

        // BaseFragment receives this id as the layout for this tab.
        return R.layout.activity4;
    }

    @Override
    protected void setListener() {
        // One listener serves all six views; onClick chooses what to open by the clicked view's
        // id.
        setting.setOnClickListener(this);
        sj.setOnClickListener(this);
        sj1.setOnClickListener(this);
        sj2.setOnClickListener(this);
        sj3.setOnClickListener(this);
        sj4.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // A view id that matches no case opens nothing.
        switch (v.getId()) {
            case R.id.sj:
                Intent intent1=new Intent(mActivity,ParentommunicationActivity.class);
                startActivity(intent1);
                break;
            case R.id.sj1:
                Intent intent3=new Intent(mActivity,ApplyGorLeaveActivity.class);
                startActivity(intent3);
                break;
            case R.id.sj2:
                Intent intent4=new Intent(mActivity,ApplyGorLeaveActivity2.class);
                startActivity(intent4);
                break;
            // setting has no body of its own and falls through to sj3, so both views open
            // SettingActivity.
            case R.id.setting:
            case R.id.sj3:
                Intent intent=new Intent(mActivity,SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.sj4:
                Intent intent5=new Intent(mActivity,CustomerServiceActivity.class);
                startActivity(intent5);
                break;
        }
    }



    /**
     * The two arguments travel as the form fields stu_id and uid in a multipart POST.
     */
    private void switchStudent(final String studentid, final String userId) {
        cateList = new ArrayList<>();
        footlist = new ArrayList<>();
        schoolnamelist = new ArrayList<>();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("stu_id", studentid);
        params.put("uid", userId);


        // Tagging the request with this fragment lets OkGo find or cancel it by that tag.
        OkGo.post(Url.FRAGMENT__SWITH_SEND)
                .tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String o, Call call, Response response) {

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The super call runs first, then a short toast is shown on the host
                        // activity whenever the request fails.
                        super.onError(call, response, e);
                        Toast.makeText(mActivity, "无法连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });


    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {

    }
    /**
     * Re-reads both keys on every resume and overwrites the header text, so nothing stale remains
     * after returning from another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        schoolname = perferncesUtils.getValue("studentname", "");
        stuname = perferncesUtils.getValue("username", "");
        //显示学校名字
        schoolName.setText(schoolname);
        //显示用户名
        studentName.setText(stuname);
    }
}
