/*
 * Composes a message with a title and content, sent from the signed-in user to the chosen
 * recipients. Recipient data comes through the shared preference keys "ids", "namess" and
 * "allname". This screen clears those keys on creation and reads them again in onResume and just
 * before sending. The ll control opens SelectContactActivity to make the choice. sendMessage posts
 * title, content, sender and recipients, and the screen closes after any parsed reply.
 */
package com.example.dell.teacher.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.example.dell.teacher.Bean.ContactSendBean;
import com.example.dell.teacher.R;
import com.example.dell.teacher.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ParentommunicationShowActivity extends BaseActivity {
    private RelativeLayout setting, settings;
    private EditText tv2, contents;
    private String tile, tiless, ids, contentall, userId;
    /**
     * These start as "", so the label checks in initView can run before onResume has loaded
     * anything.
     */
    private String namess = "", mytiles = "", type, allName = "";
    private LinearLayout ll;
    private String addressid, cid;
    private String outname, outid;
    private Gson gson;
    private TextView tiles;
    private SharedPreferencesUtil perferncesUtils;
    private ArrayList<String> footlist, cateList;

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
        return R.layout.activity_show_parentommun;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        // Clearing the keys on creation stops recipients chosen for an earlier message from
        // carrying over to this one.
        perferncesUtils.setValue("ids", "");
        perferncesUtils.setValue("namess", "");
        perferncesUtils.setValue("allname", "");
        // The class id is read here, but the shown send path never includes it in the request.
        cid = perferncesUtils.getValue("classid", "");
        userId = perferncesUtils.getValue("userId", "");
        ll = (LinearLayout) findViewById(R.id.ll);
        tv2 = (EditText) findViewById(R.id.tv2);
        contents = (EditText) findViewById(R.id.content);
        setting = (RelativeLayout) findViewById(R.id.setting);
        settings = (RelativeLayout) findViewById(R.id.settings);
        tiles = (TextView) findViewById(R.id.tile);
        // On the first run, namess and allName are still their initial "", so this always ends in
        // the last branch and leaves the label blank.
        if (!namess.equals("")) {
            tiles.setText(namess);
        } else if (!allName.equals("")) {
            tiles.setText("全班同学");
        } else {
            tiles.setText("");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on return from SelectContactActivity, so the label follows the new
        // choice. Named recipients take priority, and a set "allname" on its own shows the
        // whole-class label.
        ids = perferncesUtils.getValue("ids", "");
        namess = perferncesUtils.getValue("namess", "");
        allName = perferncesUtils.getValue("allname", "");
        if (!namess.equals("")) {
            tiles.setText(namess);
        } else if (!allName.equals("")) {
            tiles.setText("全班同学");
        } else {
            tiles.setText("");
        }
    }


    @Override
    public void setListener() {
        ll.setOnClickListener(this);
        setting.setOnClickListener(this);
        settings.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
            case R.id.settings:
                // The keys are read again at send time, so the request uses the latest saved
                // choice.
                ids = perferncesUtils.getValue("ids", "");
                namess = perferncesUtils.getValue("namess", "");
                allName = perferncesUtils.getValue("allname", "");
                if (!namess.equals("")) {
                    tiles.setText(namess);
                } else if (!allName.equals("")) {
                    // When only "allname" is set, its value replaces ids and is sent as in_uid.
                    // For example, namess "" with allname "X" gives ids = "X" and the whole-class
                    // label.
                    ids = allName;
                    tiles.setText("全班同学");
                } else {
                    tiles.setText("");
                }
                contentall = contents.getText().toString().trim();
                // The label text is part of the check, so a blank label blocks sending even when
                // ids is set.
                mytiles = tiles.getText().toString().trim();
                tiless = tv2.getText().toString().trim();
                // The title from tv2, the content, the recipient ids and the label must all be
                // non-empty.
                if (tiless.equals("") || contentall.equals("") || ids.equals("") || mytiles.equals("")) {
                    Toast.makeText(this, "输入框不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    // An empty user id stops the send with a request to log in again, because it
                    // would otherwise be posted as out_uid.
                    if (userId.equals("")) {
                        Toast.makeText(this, "用户数据信息不全，请重新登录!", Toast.LENGTH_SHORT).show();
                    } else if (!mytiles.equals("全班同学")) {

                        sendMessage(tiless, contentall, ids);
                    } else {
                        // Both branches send the same three values; in the whole-class case ids
                        // already holds the "allname" value.
                        mytiles = allName;
                        sendMessage(tiless, contentall, ids);
                    }
                }
                break;
            case R.id.ll:
                Intent intent = new Intent(ParentommunicationShowActivity.this, SelectContactActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * The tile parameter carries the title typed into tv2, not the recipient label.
     */
    private void sendMessage(String tile, String contentall, String ids) {
        HashMap<String, String> params = new HashMap<>();
        params.put("title", tile);
        params.put("content", contentall);
        params.put("out_uid", userId);
        params.put("in_uid", ids);
        OkGo.<String>post("https://api.example/teafuwu/sendmessage")
                .tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ContactSendBean meet = gson.fromJson(s, ContactSendBean.class);
                        // A positive status shows the server's msg and any other status shows a
                        // fixed success toast. In both cases the screen finishes, and only onError
                        // keeps it open.
                        if (meet.getStatus() > 0) {
                            Toast.makeText(ParentommunicationShowActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ParentommunicationShowActivity.this, "发送成功！", Toast.LENGTH_SHORT).show();
                        }
                        finish();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(ParentommunicationShowActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }

    /**
     * Builds a looping single-wheel picker over footlist with index 0 selected first. Picking an
     * item sets the label to footlist[index] and addressid to cateList[index], so cateList must
     * hold at least as many entries as footlist.
     */
    public void showStudent(Activity mActivity, final List<String> footlist) {
        final SinglePicker<String> picker = new SinglePicker<>(mActivity, footlist);
        picker.setCanLoop(true);//不禁用循环
        picker.setLineVisible(true);//显示上下两条横线
        picker.setTextSize(12);
        picker.setSelectedIndex(0);//初始化选中的item
        picker.setWheelModeEnable(false);
        picker.setWeightEnable(true);
        picker.setWeightWidth(1);
        picker.setSelectedTextColor(Color.GREEN);//文字变绿
        picker.setUnSelectedTextColor(Color.RED);
        picker.setOnSingleWheelListener(new OnSingleWheelListener() {
            @Override
            public void onWheeled(int index, String item) {

            }
        });
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                addressid = cateList.get(index);
                tiles.setText(footlist.get(index));
            }
        });
        picker.show();
    }

}
