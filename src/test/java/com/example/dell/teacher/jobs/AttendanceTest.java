/*
 * Checks the attendance pages of the roster screen against seeded check-ins whose days count back
 * from today, so expected strings are built from LocalDate.now. day flattens the daily page into
 * one string, and awaitShows polls until it matches, so a failure prints the whole page at once.
 * students switches to the weekly or monthly tab and waits for a new adapter. checkIns opens one
 * student's check-in list from that adapter and returns the dates shown; days builds the expected
 * dates.
 */
package com.example.dell.teacher.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.dell.teacher.Activity.ParentommunicationActivity;
import com.example.dell.teacher.Activity.ShowTodaysActivity;
import com.example.dell.teacher.Fragment.Fragment10;
import com.example.dell.teacher.Fragment.Fragment8;
import com.example.dell.teacher.Fragment.Fragment9;
import com.example.dell.teacher.R;
import com.example.dell.teacher.TestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** Jobs 14 and 15: daily, weekly and monthly attendance of class 101 (seed: who missed which day). */
public class AttendanceTest extends TestBase {

    static String cell(ListView lv, int row, int id) {
        // The adapter renders the row itself with no recycled view, so it can be read without
        // waiting for the list to lay out.
        return ((TextView) lv.getAdapter().getView(row, null, lv).findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Waits until state shows expected; if it never does, fails showing what it shows. */
    static void awaitShows(String expected, Callable<String> state) throws Exception {
        // On timeout the state is read once more and compared with assertEquals, so the failure
        // shows the expected and actual text instead of a bare timeout.
        try {
            await(() -> state.call().equals(expected));
        } catch (AssertionError e) {
            assertEquals(expected, state.call());
        }
    }

    static View page(ParentommunicationActivity a, Class<?> type) {
        // Returns the view of the first attached fragment of that class; a fragment without a view
        // gives null.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError(type + " not shown");
    }

    /** The day as Fragment8 shows it: date, checked-in/total, absent count, rate, each row checked in (✓) or 未打卡. */
    static String day(View p) {
        ListView lv = p.findViewById(R.id.rv);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // A check-in time such as 07:45 becomes ✓ so the string does not depend on the time of
            // day; any other text is kept as shown.
            String t = cell(lv, i, R.id.money);
            rows.add(cell(lv, i, R.id.time) + (t.matches("\\d\\d:\\d\\d") ? "✓" : t));
        }
        // The class size must equal the number of rows, and the arrivals count must equal the
        // checked-in figure; otherwise the prefix makes the comparison fail with the numbers
        // visible.
        boolean totals = text(p, R.id.classpeople).equals("" + rows.size()) && text(p, R.id.gopeople).equals(text(p, R.id.lastpeople));
        return (totals ? "" : "班级人数/到校人数 disagree: ") + text(p, R.id.time) + " " + text(p, R.id.lastpeople) + text(p, R.id.allpeople) + " 未打卡"
                + text(p, R.id.lastnopeople) + " " + text(p, R.id.goschoollv) + " " + rows;
    }

    static String ymd(LocalDate d) {
        // Month and day are not zero-padded, unlike the picker's format checked at the end of the
        // daily test.
        return d.getYear() + "年" + d.getMonthValue() + "月" + d.getDayOfMonth() + "日";
    }

    @Test
    public void dailyAttendanceFollowsTheChosenDay() throws Exception {
        logIn("13800000001", "123456");
        ParentommunicationActivity a = open(ParentommunicationActivity.class);
        View p = page(a, Fragment8.class);
        // Check-ins are seeded relative to today; 3 of 5 checked in shows 60%, and 4 of 5 shows
        // 80%.
        LocalDate today = LocalDate.now();
        String todays = " 3/5 未打卡2 60% [张小明✓, 李思雨未打卡, 王浩然✓, 陈佳怡✓, 刘子轩未打卡]";
        awaitShows(ymd(today) + todays, () -> day(p));
        // the slip: 后一天 first, into a day nobody has come yet
        p.findViewById(R.id.rl2).performClick();
        awaitShows(ymd(today.plusDays(1)) + " 0/5 未打卡5 0% [张小明未打卡, 李思雨未打卡, 王浩然未打卡, 陈佳怡未打卡, 刘子轩未打卡]",
                () -> day(p));
        p.findViewById(R.id.rl1).performClick();
        awaitShows(ymd(today) + todays, () -> day(p));
        p.findViewById(R.id.rl1).performClick();
        awaitShows(ymd(today.minusDays(1)) + " 4/5 未打卡1 80% [张小明未打卡, 李思雨✓, 王浩然✓, 陈佳怡✓, 刘子轩✓]",
                () -> day(p));
        // the date picker, wheels turned to today
        p.findViewById(R.id.time).performClick();
        // The picker is the latest AlertDialog, and its wheels are found by tag within the
        // dialog's window.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        View wheels = picker.getWindow().getDecorView();
        ((NumberPicker) wheels.findViewWithTag("year")).setValue(today.getYear());
        ((NumberPicker) wheels.findViewWithTag("month")).setValue(today.getMonthValue());
        ((NumberPicker) wheels.findViewWithTag("day")).setValue(today.getDayOfMonth());
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the picker, the header is zero-padded with %02d, so the same day reads differently
        // than after the arrow steps.
        awaitShows(String.format("%d年%02d月%02d日", today.getYear(), today.getMonthValue(), today.getDayOfMonth()) + todays,
                () -> day(p));
    }

    /** Opens the student's check-ins from the page's list; returns the dates shown, each row checked to be theirs. */
    static List<String> checkIns(ParentommunicationActivity a, ListView lv, int row, String type) throws Exception {
        // Position and id are both the row, and the clicked view is freshly rendered by the
        // adapter.
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        Intent next = awaitStarted(a);
        assertStarts(ShowTodaysActivity.class, next);
        assertEquals(type, next.getStringExtra("type"));
        ShowTodaysActivity s = Robolectric.buildActivity(ShowTodaysActivity.class, next).setup().get();
        ListView rows = s.findViewById(R.id.lv);
        // The list has no adapter until the check-ins arrive, so the wait lasts while it is still
        // loading.
        await(() -> rows.getAdapter() != null);
        List<String> days = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Every row's time column must show the name that the student list shows in its money
            // column for that row.
            assertEquals(cell(lv, row, R.id.money), cell(rows, i, R.id.time));
            assertTrue(cell(rows, i, R.id.address).contains("刷卡进校"));
            // The first ten characters of the money column are the ISO date, matching
            // LocalDate.toString in days.
            days.add(cell(rows, i, R.id.money).substring(0, 10));
        }
        // The back control must finish the screen, leaving the roster screen for the next call.
        tap(s, R.id.setting);
        assertTrue(s.isFinishing());
        return days;
    }

    /** The last n days, newest first, without the missed ones. */
    static List<String> days(int n, Integer... missed) {
        List<String> r = new ArrayList<>();
        // Offsets count back from today: days(7, 0, 3, 4) keeps 1, 2, 5 and 6 days ago, four dates
        // newest first.
        for (int d = 0; d < n; d++) if (!Arrays.asList(missed).contains(d)) r.add(LocalDate.now().minusDays(d).toString());
        return r;
    }

    /** Taps the tab and waits for the page's fresh list of the class's students. */
    static ListView students(ParentommunicationActivity a, int tab, Class<?> page) throws Exception {
        ListView lv = page(a, page).findViewById(R.id.rv);
        await(() -> lv.getAdapter() != null);
        // Adapters are compared by identity, so the wait ends only when the tab's load installs a
        // new adapter object.
        Object before = lv.getAdapter();
        tap(a, tab);
        await(() -> lv.getAdapter() != before);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) names.add(cell(lv, i, R.id.money));
        // In this list the money column holds the student names, in seed order.
        assertEquals("[张小明, 李思雨, 王浩然, 陈佳怡, 刘子轩]", names.toString());
        return lv;
    }

    @Test
    public void weeklyAndMonthlyShowTheStudentsCheckIns() throws Exception {
        logIn("13800000001", "123456");
        ParentommunicationActivity a = open(ParentommunicationActivity.class);
        // The ll_all tab shows Fragment9, whose rows open check-ins with type "1"; ll_all3 shows
        // Fragment10, with type "2".
        ListView week = students(a, R.id.ll_all, Fragment9.class);
        // the slip: the wrong student first (李思雨), then back
        assertEquals(days(7, 0, 3, 4), checkIns(a, week, 1, "1"));
        assertEquals(days(7, 1), checkIns(a, week, 0, "1"));
        ListView month = students(a, R.id.ll_all3, Fragment10.class);
        // Thirty days back with three missed gives 27 dates.
        assertEquals(days(30, 1, 9, 20), checkIns(a, month, 0, "2"));
    }

    /** Weekly and monthly each reloaded twice at once: a row tapped meanwhile opens its student; each student shows once. */
    @Test
    public void quickReloadsKeepEachStudentOnceAndTappable() throws Exception {
        logIn("13800000001", "123456");
        ParentommunicationActivity a = open(ParentommunicationActivity.class);
        // Pairs of a tab id and the fragment class it shows.
        Object[][] pages = {{R.id.ll_all, Fragment9.class}, {R.id.ll_all3, Fragment10.class}};
        for (Object[] p : pages) {
            ListView lv = students(a, (Integer) p[0], (Class<?>) p[1]);
            for (int i = 0; i < 2; i++) {
                // performClick on the views directly skips tap's idle wait, so the two reloads are
                // requested back to back.
                a.findViewById(R.id.ll_nopay).performClick();
                a.findViewById((Integer) p[0]).performClick();
            }
            // Tapped before the replies arrive; awaitStarted then idles, so both reloads have
            // landed by the count check.
            lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
            // Row 1 must still open orderId 1002, and the list must hold five rows, with no
            // student repeated by the overlapping replies.
            assertEquals("1002", awaitStarted(a).getStringExtra("orderId"));
            assertEquals(5, lv.getAdapter().getCount());
        }
    }
}
