/*
 * Wraps the private preferences file "teacher" with string get, set and clear; each instance opens
 * the file from the given Context. commit writes to disk before returning, blocking the caller,
 * and its result is ignored. clearData removes every key in the file, not only those set here.
 */
package com.example.dell.teacher.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存用户信息
 */

public class SharedPreferencesUtil {

    private static final String NAME = "teacher";
    private final SharedPreferences sp;

    public SharedPreferencesUtil(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getValue(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void setValue(String key, String value) {
        sp.edit().putString(key, value).commit();
    }

    public void clearData() {
        sp.edit().clear().commit();
    }
}
