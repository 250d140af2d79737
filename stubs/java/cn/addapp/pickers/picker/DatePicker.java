// Stand-in for the AndroidPicker library's cn.addapp.pickers.picker.DatePicker: choose a year, month and day
// within a range on three wheels; month and day are given as two-digit strings ("08").
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.time.YearMonth;

public class DatePicker extends WheelPicker {
    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    private int startYear = 1970, startMonth = 1, startDay = 1, endYear = 2100, endMonth = 12, endDay = 31;
    private int year, month, day, topPadding;
    private NumberPicker yearWheel, monthWheel, dayWheel;
    private OnYearMonthDayPickListener pickListener;
    private OnWheelListener wheelListener;

    public DatePicker(Activity activity) { super(activity); }

    public void setRangeStart(int year, int month, int day) { startYear = year; startMonth = month; startDay = day; }

    public void setRangeEnd(int year, int month, int day) { endYear = year; endMonth = month; endDay = day; }

    public void setSelectedItem(int year, int month, int day) { this.year = year; this.month = month; this.day = day; }

    public void setTopPadding(int px) { topPadding = px; }

    public void setTitleText(CharSequence text) {
        title = text;
        if (dialog != null) dialog.setTitle(text);
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) { pickListener = listener; }

    public void setOnWheelListener(OnWheelListener listener) { wheelListener = listener; }

    public String getSelectedYear() { return String.valueOf(year); }

    public String getSelectedMonth() { return two(month); }

    public String getSelectedDay() { return two(day); }

    private static String two(int n) { return n < 10 ? "0" + n : String.valueOf(n); }

    /** Keeps the chosen date inside the range and the wheels' bounds matching the chosen year and month. */
    private void fit() {
        int first = startYear * 10000 + startMonth * 100 + startDay, last = endYear * 10000 + endMonth * 100 + endDay;
        int date = Math.max(first, Math.min(last, year * 10000 + month * 100 + day));
        year = date / 10000;
        month = Math.max(1, Math.min(12, date / 100 % 100));
        int mMin = year == startYear ? startMonth : 1, mMax = year == endYear ? endMonth : 12;
        month = Math.max(mMin, Math.min(mMax, month));
        int dMin = year == startYear && month == startMonth ? startDay : 1;
        int dMax = year == endYear && month == endMonth ? endDay : YearMonth.of(year, month).lengthOfMonth();
        day = Math.max(dMin, Math.min(dMax, date % 100));
        if (yearWheel == null) return;
        bounds(yearWheel, startYear, endYear, year);
        bounds(monthWheel, mMin, mMax, month);
        bounds(dayWheel, dMin, dMax, day);
    }

    private void bounds(NumberPicker p, int min, int max, int value) {
        if (min > p.getMaxValue()) { p.setMaxValue(max); p.setMinValue(min); } else { p.setMinValue(min); p.setMaxValue(max); }
        p.setValue(value);
        p.setWrapSelectorWheel(canLoop);
    }

    @Override
    protected View makeContent() {
        fit();
        // With no title set, this stub titles the dialog with the date first shown, and that title
        // does not follow the wheels. The library's picker leaves the title empty until
        // setTitleText is called.
        if (title == null) title = year + "-" + two(month) + "-" + two(day);
        yearWheel = wheel("year");
        monthWheel = wheel("month");
        dayWheel = wheel("day");
        monthWheel.setFormatter(DatePicker::two);
        dayWheel.setFormatter(DatePicker::two);
        fit();
        yearWheel.setOnValueChangedListener((p, o, v) -> {
            year = v;
            fit();
            if (wheelListener != null) wheelListener.onYearWheeled(v - startYear, String.valueOf(v));
        });
        monthWheel.setOnValueChangedListener((p, o, v) -> {
            month = v;
            fit();
            if (wheelListener != null) wheelListener.onMonthWheeled(v - p.getMinValue(), two(v));
        });
        dayWheel.setOnValueChangedListener((p, o, v) -> {
            day = v;
            if (wheelListener != null) wheelListener.onDayWheeled(v - p.getMinValue(), two(v));
        });
        LinearLayout box = new LinearLayout(activity);
        box.setPadding(0, topPadding, 0, 0);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        box.addView(yearWheel, lp);
        box.addView(monthWheel, lp);
        box.addView(dayWheel, lp);
        return box;
    }

    @Override
    protected void onSubmit() {
        year = yearWheel.getValue();
        month = monthWheel.getValue();
        day = dayWheel.getValue();
        fit();
        if (pickListener != null) pickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
    }
}
