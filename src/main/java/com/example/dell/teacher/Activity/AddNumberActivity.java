/*
 * A form for adding a family phone number: the user types a number, picks a relation on a wheel
 * picker and submits. initView loads class, student and user values from shared preferences.
 * Intent extras "cid" and "stu_id" override the stored student name and set stu_id. widgetClick
 * checks that both the phone and the relation are filled before addNumber posts every field. On
 * any parsed reply a toast is shown and the screen finishes, which sends the user back to
 * AddLoveNumberActivity, and that screen reloads its list in onResume.
 */
package com.example.dell.teacher.Activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.listeners.OnSingleWheelListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.Bean.ModifyLoveNumberUpDataBean;
import com.example.dell.teacher.R;
import com.example.dell.teacher.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class AddNumberActivity extends BaseActivity {
    /**
     * Shows the relation picked in showStudent; its text is sent as the Relation field.
     */
    private TextView hoice;
    private LinearLayout goning;
    private LinearLayout rl;
    private EditText phone;
    private EditText name;
    private SharedPreferencesUtil perferncesUtils;
    private String orderId;
    private String classid;
    private String studentid;
    private String userId;
    private String classname;
    private Gson gson;
    private String studentname;
    private RelativeLayout setting;
    /**
     * Set only from the "stu_id" extra; null when the screen starts without extras.
     */
    private String stu_id;
    /**
     * Holds the stored "stuname" unless extras exist; addNumber sends this value as the student
     * field.
     */
    private String studentnames;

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
        return R.layout.activity_add_phone;
    }


    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        studentnames = perferncesUtils.getValue("stuname", "");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If a bundle exists but has no "cid" key, getString returns null and replaces the
            // stored name.
            studentnames = bundle.getString("cid");
            stu_id = bundle.getString("stu_id");
        }
        classid = perferncesUtils.getValue("classid", "");
        studentid = perferncesUtils.getValue("studentid", "");
        userId = perferncesUtils.getValue("userId", "");
        classname = perferncesUtils.getValue("classname", "");
        studentname = perferncesUtils.getValue("username", "");
        rl = (LinearLayout) findViewById(R.id.rl);
        phone = (EditText) findViewById(R.id.fat);
        hoice = (TextView) findViewById(R.id.hoice);
        goning = (LinearLayout) findViewById(R.id.goning);
        setting = (RelativeLayout) findViewById(R.id.setting);

    }

    @Override
    public void setListener() {
        rl.setOnClickListener(this);
        goning.setOnClickListener(this);
        setting.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {


    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.goning:
                String userphone = phone.getText().toString();
                String userhoice = hoice.getText().toString();
                // Only fully empty text is rejected; text made only of spaces passes this check
                // and is sent as typed.
                if (userphone.equals("") || userhoice.equals("")) {
                    Toast.makeText(AddNumberActivity.this, "必选项不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    // Passes the preference values read in initView; inside addNumber these
                    // parameters hide the fields of the same names.
                    addNumber(userphone, userhoice, userId, classid, studentid, classname, studentname);
                }
                break;
            case R.id.rl:
                showStudent(AddNumberActivity.this);
                break;
            case R.id.setting:
                finish();
                break;
        }
    }


    // Submits the new family number and closes the screen afterwards
    private void addNumber(String userphone, String userhoice, String userId, String classid, String studentid,String classname,String studentname) {
        HashMap<String, String> params = new HashMap<>();
        params.put("stu_id", studentid);
        params.put("uid", userId);
        params.put("Relation", userhoice);
        params.put("tel", userphone);
        params.put("cid", classid);
        params.put("class", classname);
        // The student value comes from the studentnames field, which holds the stored "stuname" or
        // the "cid" extra, and not from the studentname parameter.
        params.put("student", studentnames);
        OkGo.<String>post("https://api.school.example/teaclass/addqqtel")
                .tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ModifyLoveNumberUpDataBean meet = gson.fromJson(s, ModifyLoveNumberUpDataBean.class);
                        // A status above zero means the server reports a problem, so its msg is
                        // shown.
                        if (meet.getStatus()>0){
                            Toast.makeText(AddNumberActivity.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();
                        }else {
                            // With a status of zero or below, an info of exactly "success" gives
                            // the success toast; any other info shows msg instead.
                            if(meet.getInfo().equals("success")){
                                Toast.makeText(AddNumberActivity.this,"添加成功!",Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(AddNumberActivity.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Runs in every branch, so the screen closes even when the server rejects
                        // the number.
                        finish();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The screen stays open on a connection error, so the typed number remains
                        // for another attempt.
                        Toast.makeText(AddNumberActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }
    public void showStudent (Activity mActivity){

        // The seven relation options, in the order the wheel shows them.
        ArrayList<String> list = new ArrayList<>();
        list.add("爸爸");
        list.add("妈妈");
        list.add("爷爷");
        list.add("奶奶");
        list.add("姥姥");
        list.add("姥爷");
        list.add("家人");
        SinglePicker<String> picker = new SinglePicker<>(mActivity, list);
        // Looping lets the wheel wrap from the last option back to the first.
        picker.setCanLoop(true);
        picker.setLineVisible(true);
        picker.setTextSize(12);
        // Index 2 is the third option, which starts selected when the picker opens.
        picker.setSelectedIndex(2);
        picker.setWheelModeEnable(false);
        // 选择器宽度权重
        picker.setWeightEnable(true);
        picker.setWeightWidth(1);
        // 选中内容的颜色
        picker.setSelectedTextColor(Color.GREEN);
        // 未选中内容的颜色
        picker.setUnSelectedTextColor(Color.RED);
        picker.setOnSingleWheelListener(new OnSingleWheelListener() {
            @Override
            public void onWheeled(int index, String item) {

            }
        });
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // Only a confirmed pick updates hoice, which is what widgetClick validates and
                // submits.
                hoice.setText(item);
            }
        });
        picker.show();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

}
