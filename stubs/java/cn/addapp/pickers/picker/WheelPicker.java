// Stand-in for the AndroidPicker library's cn.addapp.pickers.picker.WheelPicker: the common part of the pickers,
// an AlertDialog holding NumberPicker wheels with a "确定" (positive) button that confirms the choice.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.NumberPicker;

public abstract class WheelPicker {
    protected final Activity activity;
    protected boolean canLoop = true;
    protected CharSequence title;
    protected AlertDialog dialog;

    protected WheelPicker(Activity activity) { this.activity = activity; }

    public void setCanLoop(boolean canLoop) { this.canLoop = canLoop; }

    /** Wheel look only; the stand-in always shows plain NumberPicker wheels. */
    public void setWheelModeEnable(boolean enable) {}

    /** Wheel look only. */
    public void setWeightEnable(boolean enable) {}

    protected abstract View makeContent();

    protected abstract void onSubmit();

    protected NumberPicker wheel(String tag) {
        NumberPicker p = new NumberPicker(activity);
        p.setTag(tag);
        p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return p;
    }

    public void show() {
        // The real AndroidPicker shows a bottom popup with cancel and submit in its top bar, not
        // an AlertDialog.
        dialog = new AlertDialog.Builder(activity).setTitle(title).setView(makeContent())
                .setPositiveButton("确定", (DialogInterface d, int w) -> onSubmit())
                .setNegativeButton("取消", null).create();
        dialog.show();
    }
}
