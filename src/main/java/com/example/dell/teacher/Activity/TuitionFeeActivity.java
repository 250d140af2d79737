/*
 * Offers three fee choices and opens TuitionActivity for the one tapped, passing "type" "1" for
 * sj, "2" for sj1 and "3" for sj2. The setting layout closes the screen. TuitionActivity uses that
 * extra to label the fee and to choose the fee code it sends to the server, so these three values
 * must match its checks.
 */
package com.example.dell.teacher.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.R;
import com.example.dell.teacher.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;

public class TuitionFeeActivity extends BaseActivity {
    private RelativeLayout setting;
    private LinearLayout sj,sj1,sj2;
    private Gson gson;
    private SharedPreferencesUtil perferncesUtils;
    private String classname,studentname,stuname,studentid;
    private String userId,sid,classid;

    @Override
    public int bindLayout() {
        return R.layout.activity_tuitionfee;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        setting = (RelativeLayout) findViewById(R.id.setting);
        sj = (LinearLayout) findViewById(R.id.sj);
        sj1 = (LinearLayout) findViewById(R.id.sj1);
        sj2 = (LinearLayout) findViewById(R.id.sj2);
    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);
        sj.setOnClickListener(this);
        sj1.setOnClickListener(this);
        sj2.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        // Each case builds a fresh intent that carries only the type extra; TuitionActivity loads
        // the user and student details itself from SharedPreferencesUtil.
        switch (v.getId()){
            case R.id.sj:
                    //学费
                    Intent intent = new Intent(TuitionFeeActivity.this, TuitionActivity.class);
                    Bundle bundle = new Bundle();
                    // In TuitionActivity, type "1" leads to the xuefei fee code, and "2" and "3"
                    // below lead to zhusufei and shufei.
                    bundle.putString("type","1");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
            case R.id.sj1:
                    //住宿
                    Intent intent1 = new Intent(TuitionFeeActivity.this, TuitionActivity.class);;
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("type","2");
                    intent1.putExtras(bundle1);
                    startActivity(intent1);
                    break;
            case R.id.sj2:
                //书费
                Intent intent2 = new Intent(TuitionFeeActivity.this, TuitionActivity.class);;
                Bundle bundle2 = new Bundle();
                bundle2.putString("type","3");
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
            // Finishes the activity, returning to the screen that opened it.
            case R.id.setting:
                    finish();
                    break;
            default:
                    break;
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    protected void HuaWeiVirtualButton() {

    }
}
