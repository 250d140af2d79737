/*
 * Pager adapter that serves fragments from a list supplied by the caller; the page count and each
 * position map directly onto that list.
 */
package com.example.dell.teacher.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 主界面四个页面的Adapter
 */
public class ShoppingAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> list;

    public ShoppingAdapter(FragmentManager fm, ArrayList<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // The position must be between 0 and size minus one, so the list must not shrink while the
        // pager uses it.
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
