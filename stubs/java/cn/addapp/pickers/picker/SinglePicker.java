// Stand-in for the AndroidPicker library's cn.addapp.pickers.picker.SinglePicker: choose one item of a list.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.listeners.OnSingleWheelListener;

public class SinglePicker<T> extends WheelPicker {
    private final List<T> items;
    private int selectedIndex, textSize = 16, submitTextSize, itemWidth, selectedTextColor = 0xFF000000;
    private boolean lineVisible = true;
    private NumberPicker wheel;
    private OnSingleWheelListener wheelListener;
    private OnItemPickListener<T> pickListener;

    public SinglePicker(Activity activity, List<T> items) {
        super(activity);
        this.items = items;
    }

    public void setSelectedIndex(int index) { selectedIndex = index; }

    public void setTextSize(int sp) { textSize = sp; }

    public void setSubmitTextSize(int sp) { submitTextSize = sp; }

    public void setItemWidth(int px) { itemWidth = px; }

    public void setLineVisible(boolean visible) { lineVisible = visible; }

    public void setSelectedTextColor(int color) { selectedTextColor = color; }

    /** The NumberPicker wheel shows all rows in one colour: the selected colour. */
    public void setUnSelectedTextColor(int color) {}

    /** Wheel look only. */
    public void setWeightWidth(float weight) {}

    public void setOnSingleWheelListener(OnSingleWheelListener listener) { wheelListener = listener; }

    public void setOnItemPickListener(OnItemPickListener<T> listener) { pickListener = listener; }

    @Override
    protected View makeContent() {
        wheel = wheel("item");
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) labels[i] = String.valueOf(items.get(i));
        if (labels.length > 0) {
            wheel.setDisplayedValues(labels);
            wheel.setMaxValue(labels.length - 1);
            wheel.setValue(Math.max(0, Math.min(selectedIndex, labels.length - 1)));
        }
        wheel.setWrapSelectorWheel(canLoop);
        wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, activity.getResources().getDisplayMetrics()));
        wheel.setTextColor(selectedTextColor);
        if (!lineVisible) wheel.setSelectionDividerHeight(0);
        wheel.setOnValueChangedListener((p, old, index) -> {
            if (wheelListener != null) wheelListener.onWheeled(index, labels[index]);
        });
        LinearLayout box = new LinearLayout(activity);
        box.setGravity(android.view.Gravity.CENTER);
        box.addView(wheel, new LinearLayout.LayoutParams(itemWidth > 0 ? itemWidth : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return box;
    }

    @Override
    public void show() {
        super.show();
        if (submitTextSize > 0) dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(submitTextSize);
    }

    @Override
    protected void onSubmit() {
        int index = wheel.getValue();
        if (pickListener != null && index < items.size()) pickListener.onItemPicked(index, items.get(index));
    }
}
