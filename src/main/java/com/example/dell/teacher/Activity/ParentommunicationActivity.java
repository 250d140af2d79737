/*
 * Shows a three-page ViewPager holding Fragment8, Fragment9 and Fragment10, with three header
 * tabs. Header clicks and page swipes both go through select. select resets the header text
 * colors, highlights the chosen one, moves the pager and shows only the matching indicator among
 * tv1 to tv3. The highlight and default colors are resolved once in initView, before any selection
 * can use them.
 */
package com.example.dell.teacher.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dell.teacher.Adapter.ShoppingAdapter;
import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.Fragment.Fragment10;
import com.example.dell.teacher.Fragment.Fragment8;
import com.example.dell.teacher.Fragment.Fragment9;
import com.example.dell.teacher.R;
import com.example.dell.teacher.Utils.SharedPreferencesUtil;

import java.util.ArrayList;

public class ParentommunicationActivity extends BaseActivity {
    private LinearLayout llNopay;
    private LinearLayout llAll;
    private TextView tvAll;
    private TextView tv_all3;
    private ViewPager viewPager;
    /**
     * The index, 0 to 2, of the page last chosen through select.
     */
    private int clickPosition;
    private ArrayList<Fragment> list;
    private TextView tvNopay;
    private RelativeLayout settings, setting;
    /**
     * The default header text color, which clearAll applies to every header before one is
     * highlighted again.
     */
    private int black;
    private LinearLayout ll_all3;
    private TextView tv1, tv2, tv3;
    /**
     * The highlight color for the selected header, from R.color.grzx.
     */
    private int tagerine;
    private SharedPreferencesUtil perferncesUtils;
    private String Identityname;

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
        return R.layout.activity_parentcommun2;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        perferncesUtils = new SharedPreferencesUtil(this);
        Identityname = perferncesUtils.getValue("Identityname", "");
        tagerine = getResources().getColor(R.color.grzx);
        black = getResources().getColor(R.color.login_text);
        setting = (RelativeLayout) findViewById(R.id.setting);
        llAll = (LinearLayout) v.findViewById(R.id.ll_all);
        llNopay = (LinearLayout) v.findViewById(R.id.ll_nopay);
        tvAll = (TextView) v.findViewById(R.id.tv_all);
        tvNopay = (TextView) v.findViewById(R.id.tv_nopay);
        tv1 = (TextView) v.findViewById(R.id.tv1);
        tv2 = (TextView) v.findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        ll_all3 = (LinearLayout) findViewById(R.id.ll_all3);
        tv_all3 = (TextView) findViewById(R.id.tv_all3);
        // Page 0 is highlighted at start to match the pager's initial item, before any click or
        // swipe.
        tvNopay.setTextColor(tagerine);
        viewPager = (ViewPager) v.findViewById(R.id.vp_customer);
        // With a limit of 3, pages up to three positions away stay loaded, so all three fragments
        // stay alive while switching.
        viewPager.setOffscreenPageLimit(3);
        settings = (RelativeLayout) findViewById(R.id.settings);
        setting = (RelativeLayout) findViewById(R.id.setting);
        //实例化适配器
        FragmentManager fm = getSupportFragmentManager();
        list = new ArrayList<>();
        Fragment8 nfp = new Fragment8();
        Fragment9 allfm = new Fragment9();
        Fragment10 sll = new Fragment10();
        // The order of this list sets the page indexes used by select: 0 is Fragment8, 1 is
        // Fragment9 and 2 is Fragment10.
        list.add(nfp);
        list.add(allfm);
        list.add(sll);
        ShoppingAdapter adapter = new ShoppingAdapter(fm, list);
        //ViewPager绑定Adapter
        viewPager.setAdapter(adapter);
        //ViewPager滑动监听
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);
        settings.setOnClickListener(this);
        llAll.setOnClickListener(this);
        llNopay.setOnClickListener(this);
        ll_all3.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        // The clicked view id goes straight into select. That one switch matches view ids and page
        // indexes alike, and ids with no case do nothing.
        select(v.getId());
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * Resets only the header text colors; each branch of select sets the indicator visibility
     * itself.
     */
    public void clearAll() {
        tvAll.setTextColor(black);
        tv_all3.setTextColor(black);
        tvNopay.setTextColor(black);
    }

    /**
     * 根据点击的位置选择分类
     *
     * @param position 点击的位置,类别
     */
    private void select(int position) {
        // Each header id shares a branch with its page index, so a tap on ll_all and a swipe to
        // page 1 give the same result.
        switch (position) {

            case R.id.ll_nopay:
            case 0:
                clearAll();
                clickPosition = 0;
                tvNopay.setTextColor(tagerine);
                viewPager.setCurrentItem(0);
                tv1.setVisibility(View.VISIBLE);
                tv2.setVisibility(View.GONE);
                tv3.setVisibility(View.GONE);
                break;
            case R.id.ll_all:
            case 1:
                clearAll();
                clickPosition = 1;
                tvAll.setTextColor(tagerine);
                viewPager.setCurrentItem(1);
                tv1.setVisibility(View.GONE);
                tv2.setVisibility(View.VISIBLE);
                tv3.setVisibility(View.GONE);
                break;
            case 2:
            case R.id.ll_all3:
                clearAll();
                clickPosition = 2;
                tv_all3.setTextColor(tagerine);
                viewPager.setCurrentItem(2);
                tv1.setVisibility(View.GONE);
                tv2.setVisibility(View.GONE);
                tv3.setVisibility(View.VISIBLE);
                break;
            // The back control shares this switch and closes the screen.
            case R.id.setting:
                finish();
                break;
        }

    }


}
