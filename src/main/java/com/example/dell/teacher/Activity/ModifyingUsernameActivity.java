/*
 * Lets the user change their display name. The EditText text is trimmed, and empty input is
 * rejected with a toast. Otherwise updateName posts the name together with the user id read from
 * shared preferences. A non-positive status saves the new name under the "username" preference and
 * shows a toast, a positive status shows the server's msg, and in both cases the screen closes. A
 * network error only shows a toast.
 */
package com.example.dell.teacher.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.Bean.ModifyingUsernameShowBean;
import com.example.dell.teacher.R;
import com.example.dell.teacher.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class ModifyingUsernameActivity extends BaseActivity {

    /**
     * tv is the name input, settings is the save button, and setting is the back area; name holds
     * the trimmed text that was last submitted.
     */
    private EditText tv;
    private Gson gson;
    private SharedPreferencesUtil perferncesUtils;
    private String userid;
    private String name;
    private RelativeLayout settings;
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
        return R.layout.activity_modifying_username;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        // userid falls back to an empty string when no "userId" was ever stored, and that empty
        // value is then sent as "uid".
        userid = perferncesUtils.getValue("userId", "");
        settings = (RelativeLayout) findViewById(R.id.settings);
        setting = (RelativeLayout) findViewById(R.id.setting);
        tv = (EditText) findViewById(R.id.tv);
    }

    @Override
    public void setListener() {
        settings.setOnClickListener(this);
        setting.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
            case R.id.settings:
                if (tv.equals("")) {
                    Toast.makeText(ModifyingUsernameActivity.this, "名字不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    // Trimming makes input of only spaces count as empty; for example, "  Tom  "
                    // is sent as "Tom".
                    name = tv.getText().toString().trim();
                    if (name.equals("")) {
                        Toast.makeText(ModifyingUsernameActivity.this, "名字不能为空！", Toast.LENGTH_SHORT).show();
                    } else {
                        updateName();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    private void updateName() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", userid);
        params.put("newyhm", name);
        OkGo.post("https://api.campus.example/apiperson/upname")
                .tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ModifyingUsernameShowBean meet = gson.fromJson(s, ModifyingUsernameShowBean.class);
                        if (meet.getStatus() > 0) {
                            Toast.makeText(ModifyingUsernameActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            // The new name is written to preferences before info is checked. As a
                            // result, any non-positive status updates the stored "username", even
                            // when info is not "success".
                            perferncesUtils.setValue("username", name);
                            // Only the exact text "success" produces the fixed success toast; any
                            // other info text is shown as the server sent it.
                            if (meet.getInfo().equals("success")) {
                                Toast.makeText(ModifyingUsernameActivity.this, "修改成功！", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ModifyingUsernameActivity.this, "" + meet.getInfo(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        finish();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(ModifyingUsernameActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }
}
