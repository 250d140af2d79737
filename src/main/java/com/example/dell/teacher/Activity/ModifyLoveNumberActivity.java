/*
 * Edits one family contact entry. The record id comes from the "orderId" intent extra, the
 * relation is picked from a wheel of seven family labels, and the phone number is typed in. The
 * submit area first checks that all three values are non-empty, then posts them to the server. Any
 * parsed server reply shows a toast and closes the screen, while a network error only shows a
 * toast and leaves the screen open.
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
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class ModifyLoveNumberActivity extends BaseActivity {

    /**
     * rl opens the relation picker, hoice shows the picked relation, goning submits, and orderId
     * identifies the record being changed.
     */
    private LinearLayout rl;
    private Gson gson;
    private EditText phone;
    private TextView hoice;
    private LinearLayout goning;
    private String orderId;
    private RelativeLayout setting;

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
        return R.layout.activity_modiftlove_number;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        rl = (LinearLayout) findViewById(R.id.rl);
        phone = (EditText) findViewById(R.id.phone);
        hoice = (TextView) findViewById(R.id.hoice);
        goning = (LinearLayout) findViewById(R.id.goning);
        // The intent must carry an "orderId" string; without it orderId is null and the emptiness
        // check in widgetClick throws.
        orderId = getIntent().getExtras().getString("orderId");
        setting = (RelativeLayout) findViewById(R.id.setting);
    }

    @Override
    public void setListener() {
        rl.setOnClickListener(this);
        goning.setOnClickListener(this);
        setting.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
            case R.id.rl:
                showStudent(ModifyLoveNumberActivity.this);
                break;
            case R.id.goning:
                // hoice starts empty and is filled only by the picker, so a relation has to be
                // chosen before submitting; the phone text is checked as typed, without trimming.
                if (orderId.equals("") || phone.getText().toString().equals("") || hoice.getText().toString().equals("")) {
                    Toast.makeText(ModifyLoveNumberActivity.this, "必选项不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    String userphone = phone.getText().toString();
                    String userhoice = hoice.getText().toString();
                    updateFamilyNumber(userphone, userhoice);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    private void updateFamilyNumber(String userphone, String userhoice) {
        HashMap<String, String> params = new HashMap<>();
        // The server receives the record id as "id", the relation label as "Relation" and the
        // phone as "tel".
        params.put("id", orderId);
        params.put("Relation", userhoice);
        params.put("tel", userphone);
        OkGo.post("https://api.campus.example/teaclass/upqqh")
                .tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A positive status shows the server's msg, and any other status shows the
                        // fixed success toast. finish() runs in both cases, so the screen closes
                        // even when the server rejects the change.
                        ModifyLoveNumberUpDataBean meet = gson.fromJson(s, ModifyLoveNumberUpDataBean.class);
                        if (meet.getStatus() > 0) {
                            Toast.makeText(ModifyLoveNumberActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ModifyLoveNumberActivity.this, "添加成功！", Toast.LENGTH_SHORT).show();
                        }
                        finish();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(ModifyLoveNumberActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }

    /**
     * A new picker is built on every call. Its list order decides the indexes, so changing the
     * labels also shifts which one is preselected.
     */
    public void showStudent(Activity mActivity) {
        ArrayList<String> options1Items = new ArrayList<>();
        options1Items.add("爸爸");
        options1Items.add("妈妈");
        options1Items.add("爷爷");
        options1Items.add("奶奶");
        options1Items.add("姥姥");
        options1Items.add("姥爷");
        options1Items.add("家人");
        SinglePicker<String> picker = new SinglePicker<>(mActivity, options1Items);
        picker.setCanLoop(true);//不禁用循环
        picker.setLineVisible(true);//线显示
        picker.setTextSize(12);
        // Index 2 preselects the third label, "爷爷", when the wheel opens.
        picker.setSelectedIndex(2);
        picker.setWheelModeEnable(false);
        picker.setWeightEnable(true);
        picker.setWeightWidth(1);
        picker.setSelectedTextColor(Color.GREEN);
        picker.setUnSelectedTextColor(Color.RED);
        picker.setOnSingleWheelListener(new OnSingleWheelListener() {
            @Override
            public void onWheeled(int index, String item) {

            }
        });
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // Only a confirmed pick writes hoice; scrolling the wheel calls onWheeled, which
                // does nothing.
                hoice.setText(item);
            }
        });
        picker.show();

    }
}
