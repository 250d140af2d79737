/*
 * Shows the app's label and version name, read from the package manager, with a back row that
 * closes the screen. BaseActivity.onCreate calls initView before setListener, so the views found
 * here exist when the click listener is attached, and clicks arrive in widgetClick through
 * BaseActivity.onClick.
 */
package com.example.dell.teacher.Activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.R;

/**
 * 关于我们：应用名称和版本号
 */
public class AboutActivity extends BaseActivity {
    private RelativeLayout setting;
    private TextView name;
    private TextView version;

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
        return R.layout.activity_about;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        setting = (RelativeLayout) findViewById(R.id.setting);
        name = (TextView) findViewById(R.id.name);
        version = (TextView) findViewById(R.id.version);
        // Looks up this app's own package. If the lookup throws NameNotFoundException, the stack
        // trace is printed and both labels keep their layout text.
        PackageManager pm = getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            name.setText(info.applicationInfo.loadLabel(pm));
            version.setText("版本号：" + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        // Only the back row is handled here; clicks on any other id fall through and do nothing.
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
        }
    }
}
