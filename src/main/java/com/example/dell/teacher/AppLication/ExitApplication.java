/*
 * Singleton registry of live activities: BaseActivity adds each one in onCreate and removes it in
 * onDestroy. clearAll and exit finish activities from a copy of the list.
 */
package com.example.dell.teacher.AppLication;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 保存打开的Activity，用于清除和退出
 */

public class ExitApplication {

    private static ExitApplication instance;
    private final List<Activity> activityList = new LinkedList<>();

    private ExitApplication() {
    }

    public static synchronized ExitApplication getInstance() {
        if (instance == null) {
            instance = new ExitApplication();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 关闭除最新一个以外的所有Activity
     */
    public void clearAll() {
        // Iterating over a copy keeps the loop independent of removals made when finished
        // activities are destroyed.
        List<Activity> old = new ArrayList<>(activityList);
        // Stops before the last-added activity, so that one survives; with zero or one entries,
        // nothing is finished.
        for (int i = 0; i < old.size() - 1; i++) {
            old.get(i).finish();
        }
    }

    /**
     * 关闭所有Activity，退出应用
     */
    public void exit() {
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
    }
}
