/*
 * Main screen: a ViewPager holding four tab fragments, with four bottom TextViews that both switch
 * pages and mirror the current one. initView builds the pager and tab array and paints tab 0 as
 * selected. setListener then registers the activity on each tab and a page listener on the pager,
 * and both paths end in select, so the highlight follows taps and swipes alike.
 */
package com.example.dell.teacher;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.example.dell.teacher.Adapter.ShoppingAdapter;
import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.Fragment.TabFragment1;
import com.example.dell.teacher.Fragment.TabFragment2;
import com.example.dell.teacher.Fragment.TabFragment3;
import com.example.dell.teacher.Fragment.TabFragment4;

import java.util.ArrayList;

/**
 * 主界面：底部四个标签（首页、功能、学生、我的）切换ViewPager的页面
 */
public class Man extends BaseActivity {
    private ViewPager vp;
    /**
     * Indexed like the pager pages: tabs[i] shows fragment i, so this array and fragments must
     * keep the same order.
     */
    private TextView[] tabs;
    private ArrayList<Fragment> fragments;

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
        return R.layout.activity_man;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        vp = (ViewPager) findViewById(R.id.vp);
        tabs = new TextView[]{(TextView) findViewById(R.id.tv1), (TextView) findViewById(R.id.tv2),
                (TextView) findViewById(R.id.tv3), (TextView) findViewById(R.id.tv4)};
        fragments = new ArrayList<>();
        fragments.add(new TabFragment1());
        fragments.add(new TabFragment2());
        fragments.add(new TabFragment3());
        fragments.add(new TabFragment4());
        vp.setAdapter(new ShoppingAdapter(getSupportFragmentManager(), fragments));
        // A limit of 3 with four pages keeps every fragment alive once created, so switching tabs
        // does not rebuild them.
        vp.setOffscreenPageLimit(3);
        // Paints the starting state here, because the page listener is only added later, in
        // setListener.
        select(0);
    }

    @Override
    public void setListener() {
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (v == tabs[i]) {
                // smoothScroll false jumps straight to the page. select is also called directly,
                // because onPageSelected does not fire when i is already the current page.
                vp.setCurrentItem(i, false);
                select(i);
            }
        }
    }

    //选中的标签变蓝
    private void select(int position) {
        // Every tab is recoloured on each call: select(2) paints tv3 blue and tv1, tv2 and tv4
        // black_home.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(ContextCompat.getColor(this, i == position ? R.color.blue : R.color.black_home));
        }
    }
}
