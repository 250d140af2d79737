/*
 * Function tab: a layout of twelve rows whose clicks each open one screen. setListener walks ROWS
 * and registers the fragment itself as the click listener, and onClick then maps the clicked view
 * id to its target class through open. Only the two recharge rows pass a type extra, "1" or "2",
 * so one MealCardRechargeActivity serves both; every other screen gets an Intent without extras.
 */
package com.example.dell.teacher.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.dell.teacher.Activity.AddLoveNumberActivity;
import com.example.dell.teacher.Activity.FoodCardServiceActivity;
import com.example.dell.teacher.Activity.GetLetterActivity;
import com.example.dell.teacher.Activity.MealCardRechargeActivity;
import com.example.dell.teacher.Activity.MyStudentsActivity;
import com.example.dell.teacher.Activity.ParentommunicationShowActivity;
import com.example.dell.teacher.Activity.ResultInquiryActivity;
import com.example.dell.teacher.Activity.SafetyNoticeActivity;
import com.example.dell.teacher.Activity.SendLetterActivity;
import com.example.dell.teacher.Activity.StudentPhoneListActivity;
import com.example.dell.teacher.Activity.TuitionFeeActivity;
import com.example.dell.teacher.Base.BaseFragment;
import com.example.dell.teacher.R;

/**
 * 功能：信箱、成绩、缴费、饭卡、亲情号码、安全通知、学生和通讯录的入口
 */
public class TabFragment2 extends BaseFragment implements View.OnClickListener {
    /**
     * Click targets sj1 to sj12. A new row needs its id here and a matching case in onClick: an id
     * in only one of the two places gives a row that does nothing or never receives its click.
     */
    private static final int[] ROWS = {R.id.sj1, R.id.sj2, R.id.sj3, R.id.sj4, R.id.sj5, R.id.sj6,
            R.id.sj7, R.id.sj8, R.id.sj9, R.id.sj10, R.id.sj11, R.id.sj12};

    /**
     * This tab has no views to fill or data to load, so initView, initData and initDatas stay
     * empty; all its work is the listeners set in setListener.
     */
    @Override
    protected void initView(View mRootView) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initDatas(Bundle arguments) {

    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_tab2;
    }

    @Override
    protected void setListener() {
        for (int id : ROWS) {
            // setOnClickListener is called on each lookup with no check, so every id in ROWS must
            // exist in the activity_tab2 layout.
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // A view id outside these cases matches nothing and the click is ignored.
        switch (v.getId()) {
            case R.id.sj1:
                open(GetLetterActivity.class, null);
                break;
            case R.id.sj2:
                open(SendLetterActivity.class, null);
                break;
            case R.id.sj3:
                open(ParentommunicationShowActivity.class, null);
                break;
            case R.id.sj4:
                open(ResultInquiryActivity.class, null);
                break;
            case R.id.sj5:
                open(TuitionFeeActivity.class, null);
                break;
            case R.id.sj6:
                //饭卡充值
                open(MealCardRechargeActivity.class, "1");
                break;
            case R.id.sj7:
                //水卡充值
                open(MealCardRechargeActivity.class, "2");
                break;
            case R.id.sj8:
                open(FoodCardServiceActivity.class, null);
                break;
            case R.id.sj9:
                open(AddLoveNumberActivity.class, null);
                break;
            case R.id.sj10:
                open(SafetyNoticeActivity.class, null);
                break;
            case R.id.sj11:
                open(MyStudentsActivity.class, null);
                break;
            case R.id.sj12:
                open(StudentPhoneListActivity.class, null);
                break;
        }
    }

    /**
     * Builds an explicit Intent from mActivity to cls. The Bundle is attached only when type is
     * non-null, so every target except the recharge screen receives no "type" key at all.
     */
    private void open(Class<?> cls, String type) {
        Intent intent = new Intent(mActivity, cls);
        if (type != null) {
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
