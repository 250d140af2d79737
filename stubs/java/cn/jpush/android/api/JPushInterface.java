// Stand-in for the JPush push service (cn.jpush.android.api.JPushInterface): this device is never registered.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static String getRegistrationID(Context context) { return ""; }
}
