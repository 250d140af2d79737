/*
 * Base activity: onCreate registers the instance with ExitApplication, then drives subclasses
 * through a fixed sequence of hooks, and onDestroy unregisters it. Clicks on any view that has
 * this activity as its listener go to widgetClick.
 */
package com.example.dell.teacher.Base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.example.dell.teacher.AppLication.ExitApplication;

/**
 * 所有Activity的基类
 */

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    protected final String TAG = this.getClass().getSimpleName();
    private View mContextView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApplication.getInstance().addActivity(this);
        // The extras are null when the intent carries none; initParms receives them before any
        // view exists.
        initParms(getIntent().getExtras());
        View mView = bindView();
        // A view returned by bindView takes precedence; only when it is null is the bindLayout
        // resource inflated.
        if (null == mView) {
            mContextView = LayoutInflater.from(this).inflate(bindLayout(), null);
        } else {
            mContextView = mView;
        }
        setContentView(mContextView);
        HuaWeiVirtualButton();
        // The order is fixed: content view, then HuaWeiVirtualButton, initView, setListener and
        // doBusiness. This is why setListener can use views found in initView.
        initView(mContextView, savedInstanceState);
        setListener();
        doBusiness(this);
    }

    @Override
    protected void onDestroy() {
        // Removing the activity here keeps ExitApplication's list limited to activities that have
        // not been destroyed.
        ExitApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 初始化参数
     */
    public void initParms(Bundle parms) {

    }

    /**
     * 绑定视图，返回null时使用bindLayout()
     */
    public View bindView() {
        return null;
    }

    /**
     * 绑定布局
     */
    public abstract int bindLayout();

    /**
     * 初始化控件
     */
    protected abstract void initView(final View view, Bundle savedInstanceState);

    /**
     * 绑定控件
     */
    public abstract void setListener();

    /**
     * 业务操作
     */
    public abstract void doBusiness(Context mContext);

    /**
     * View点击
     */
    public abstract void widgetClick(View v);

    /**
     * 华为虚拟按键适配
     */
    protected abstract void HuaWeiVirtualButton();

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }
}
