/*
 * Base fragment: onCreateView inflates the layout, runs the setup hooks in order, then marks the
 * view as created. setUserVisibleHint calls onLazyLoad only when the fragment becomes visible
 * while its view exists, and onDestroyView clears that flag.
 */
package com.example.dell.teacher.Base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 所有Fragment的基类，ViewPager中可见时懒加载
 */

public abstract class BaseFragment extends Fragment {

    protected FragmentActivity mActivity;
    protected View mRootView;
    private boolean isViewCreated;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity, or this cast throws ClassCastException.
        mActivity = (FragmentActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(setLayoutResouceId(), container, false);
        initDatas(getArguments());
        initView(mRootView);
        initData();
        setListener();
        // Set only after all setup hooks have run, so a visibility change during setup cannot
        // start onLazyLoad early.
        isViewCreated = true;
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        isViewCreated = false;
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isViewCreated) {
            onLazyLoad();
        }
    }

    protected View findViewById(int id) {
        // Usable only after onCreateView has set mRootView.
        return mRootView.findViewById(id);
    }

    protected abstract int setLayoutResouceId();

    protected void initDatas(Bundle arguments) {

    }

    protected abstract void initView(View mRootView);

    protected void initData() {

    }

    protected void setListener() {

    }

    /**
     * 对用户可见时加载数据
     */
    protected void onLazyLoad() {

    }
}
