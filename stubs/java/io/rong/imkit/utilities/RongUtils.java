// Stand-in for the RongCloud IM kit's io.rong.imkit.utilities.RongUtils: the screen width in pixels.
package io.rong.imkit.utilities;

import android.content.res.Resources;

public class RongUtils {
    public static int getScreenWidth() { return Resources.getSystem().getDisplayMetrics().widthPixels; }
}
