/*
 * Tests the class roster, a student's page and family numbers, and holds helpers that ServicesTest
 * imports. man logs in as the head teacher and builds Man; tab finds a fragment's view, go builds
 * the screen an intent names, and list waits for an exact row count and lays the rows out so row
 * can read them. student opens a student's page, which also makes that student current in
 * preferences. replied waits until OkGo has no calls left running or queued, so a test can act
 * while a reply is still unhandled. pick turns the latest wheel dialog and confirms it.
 */
package com.example.dell.teacher.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.dell.teacher.Activity.AddLoveNumberActivity;
import com.example.dell.teacher.Activity.SchoolStudentsActivity;
import com.example.dell.teacher.Fragment.TabFragment3;
import com.example.dell.teacher.Man;
import com.example.dell.teacher.R;
import com.example.dell.teacher.TestBase;
import com.example.dell.teacher.Utils.SharedPreferencesUtil;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.Dispatcher;

/** Jobs 10-12: the roster, a student's page, family numbers. */
public class StudentsTest extends TestBase {

    /** 王丽 (head teacher of class 101) logs in; Man opens with its four tabs. */
    static Man man() {
        // Man is built from the intent the log-in returns, which sends a bound teacher there.
        return Robolectric.buildActivity(Man.class, logIn("13800000001", "123456")).setup().get();
    }

    static View tab(Man man, Class<?> type) {
        // Returns the view of the first attached fragment of that type, and fails with an
        // AssertionError if Man holds none.
        for (Fragment f : man.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + type);
    }

    /** Opens the screen the intent asks for. */
    @SuppressWarnings("unchecked")
    static Activity go(Intent intent) throws Exception {
        // The class is loaded by the name in the intent's component; the cast is unchecked, and a
        // name that is not an Activity fails when the screen is built.
        Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the list shows that many rows, and lays them out. */
    static ListView list(View root, int id, final int count) {
        final ListView lv = (ListView) root.findViewById(id);
        // The adapter must exist and the count must match, so a list not loaded yet is never read
        // as empty.
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == count);
        // Lays the rows out so that getChildAt returns views.
        shadowOf(lv).populateItems();
        return lv;
    }

    static ListView list(Activity a, int id, int count) {
        // Searches from the window's decor view, so any id in the activity's layout can be found.
        return list(a.getWindow().getDecorView(), id, count);
    }

    static String row(ListView lv, int pos, int id) {
        // Needs laid-out rows: getChildAt returns null for a row that has not been laid out.
        return ((TextView) lv.getChildAt(pos).findViewById(id)).getText().toString();
    }

    static Activity student(String no, String name, String id) {
        // Opening the page stores the student as current, as
        // tappingAStudentShowsTheirPageAndMakesThemCurrent checks.
        return open(SchoolStudentsActivity.class, "stuno2", no, "cid", name, "stu_id", id);
    }

    static String pref(String key) {
        return new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).getValue(key, "");
    }

    /** Waits until the server has answered every request, its replies not yet handled by the app. */
    static void replied() throws InterruptedException {
        Dispatcher http = OkGo.getInstance().getOkHttpClient().dispatcher();
        // Polls every 5 ms up to 2000 times, about 10 s, until the dispatcher has no running or
        // queued calls, and returns without failing on timeout.
        for (int i = 0; i < 2000 && http.runningCallsCount() + http.queuedCallsCount() > 0; i++) Thread.sleep(5);
    }

    /** Turns the picker's wheel to the index and confirms. */
    static void pick(int index) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // A negative index leaves the wheel at its preset value.
        if (index >= 0) {
            ((NumberPicker) d.getWindow().getDecorView().findViewWithTag("item")).setValue(index);
        }
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the confirm button's posted work so the chosen value shows before the caller reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rosterShowsTotalsAndFiltersByName() {
        Man man = man();
        final View roster = tab(man, TabFragment3.class);
        // The totals arrive from the server, so the test waits for the headcount before reading
        // the rest.
        await(() -> ((TextView) roster.findViewById(R.id.tv_all)).getText().toString().equals("班级总人数：5人"));
        assertEquals("家校沟通开通：3人", ((TextView) roster.findViewById(R.id.tv1)).getText().toString());
        assertEquals("校园消费开通：2人", ((TextView) roster.findViewById(R.id.tv2)).getText().toString());
        assertEquals("平安通知开通：3人", ((TextView) roster.findViewById(R.id.tv3)).getText().toString());
        assertEquals("亲情电话开通：2人", ((TextView) roster.findViewById(R.id.tv4)).getText().toString());
        // Row 4 is the last of the five students.
        assertEquals("刘子轩", row(list(roster, R.id.lv, 5), 4, R.id.name));
        EditText input = (EditText) roster.findViewById(R.id.input);
        input.setText("小王"); // nobody is called that
        // A name that matches nobody gives zero rows.
        list(roster, R.id.lv, 0);
        input.setText("思");
        ListView lv = list(roster, R.id.lv, 1);
        assertEquals("李思雨", row(lv, 0, R.id.name));
        input.setText("思雨"); // her row tapped before this search answers
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        // The started intent carries the student's name in its cid extra.
        assertEquals("李思雨", awaitStarted(man).getStringExtra("cid"));
    }

    @Test
    public void eachBadgeIsOpenedPlainOrNotOpenedByItsFlag() {
        ListView lv = list(tab(man(), TabFragment3.class), R.id.lv, 5);
        int[] badges = {R.id.quan1, R.id.quan2, R.id.quan3, R.id.quan4};
        // Each flag picks the badge form: y gives the paid icon, 0 the plain icon, n the no icon.
        int[][] expected = { // 张小明 y 0 n y, 李思雨 0 y y n, 王浩然 n n 0 0
                {R.mipmap.ic_open_home_school_paid, R.mipmap.ic_open_school_consume,
                        R.mipmap.ic_open_safety_notice_no, R.mipmap.ic_open_kinship_phone_paid},
                {R.mipmap.ic_open_home_school, R.mipmap.ic_open_school_consume_paid,
                        R.mipmap.ic_open_safety_notice_paid, R.mipmap.ic_open_kinship_phone_no},
                {R.mipmap.ic_open_home_school_no, R.mipmap.ic_open_school_consume_no,
                        R.mipmap.ic_open_safety_notice, R.mipmap.ic_open_kinship_phone}};
        // Only the first three rows are checked, which together cover every flag on every badge.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                View badge = lv.getChildAt(i).findViewById(badges[j]);
                assertEquals("row " + i + " badge " + j, expected[i][j],
                        shadowOf(badge.getBackground()).getCreatedFromResId());
            }
        }
    }

    @Test
    public void tappingAStudentShowsTheirPageAndMakesThemCurrent() throws Exception {
        Man man = man();
        ListView lv = list(tab(man, TabFragment3.class), R.id.lv, 5);
        lv.performItemClick(lv.getChildAt(2), 2, 2); // 王浩然 first: no family numbers
        final Activity none = go(awaitStarted(man));
        await(() -> text(none, R.id.name).equals("王浩然"));
        // With no numbers, the no_phone notice shows and the list is hidden.
        assertEquals(View.VISIBLE, none.findViewById(R.id.no_phone).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.lv).getVisibility());
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Activity page = go(awaitStarted(man));
        ListView numbers = list(page, R.id.lv, 2);
        assertEquals("张小明", text(page, R.id.name));
        assertEquals("20190101", text(page, R.id.sud_number));
        assertEquals("爸爸13900001001", row(numbers, 0, R.id.time) + row(numbers, 0, R.id.money));
        assertEquals(View.GONE, page.findViewById(R.id.no_phone).getVisibility());
        // Opening the page stored this student as the current one.
        assertEquals("1001", pref("studentid"));
        assertEquals("张小明", pref("stuname"));
    }

    @Test
    public void familyNumbersAreAddedChangedAndDeleted() throws Exception {
        man();
        student("20190103", "王浩然", "1003");
        AddLoveNumberActivity love = open(AddLoveNumberActivity.class);
        // This student starts with no family numbers.
        list(love, R.id.rv, 0);
        tap(love, R.id.add);
        Activity add = go(awaitStarted(love));
        tap(add, R.id.goning); // nothing filled in yet
        // Checked without waiting, so the required-field toast is shown at once.
        assertEquals("必选项不能为空！", ShadowToast.getTextOfLatestToast());
        tap(add, R.id.rl);
        // Wheel index 1 is 妈妈.
        pick(1);
        assertEquals("妈妈", text(add, R.id.hoice));
        type(add, R.id.fat, "13900009999");
        tap(add, R.id.goning);
        // The add and edit screens end their success toasts with different exclamation marks (!
        // versus ！), and each test pins its own.
        awaitToast("添加成功!");
        ListView rv = list(open(AddLoveNumberActivity.class), R.id.rv, 1);
        // A reopened list shows the number the server stored.
        assertEquals("妈妈13900009999", row(rv, 0, R.id.relation) + row(rv, 0, R.id.tel));

        Activity page = student("20190103", "王浩然", "1003");
        // bt1 opens the edit screen for that number.
        list(page, R.id.lv, 1).getChildAt(0).findViewById(R.id.bt1).performClick();
        Activity edit = go(awaitStarted(page));
        tap(edit, R.id.rl);
        pick(-1); // the preset 爷爷
        type(edit, R.id.phone, "025-8888888");
        tap(edit, R.id.goning);
        awaitToast("添加成功！");
        ListView lv = list(student("20190103", "王浩然", "1003"), R.id.lv, 1);
        assertEquals("爷爷025-8888888", row(lv, 0, R.id.time) + row(lv, 0, R.id.money));

        lv.getChildAt(0).findViewById(R.id.bt2).performClick();
        // Deleting the only number empties the same list.
        list(lv, 0);
        final Activity after = student("20190103", "王浩然", "1003");
        await(() -> text(after, R.id.name).equals("王浩然"));
        // A reopened page falls back to the no_phone notice.
        assertEquals(View.VISIBLE, after.findViewById(R.id.no_phone).getVisibility());
    }

    @Test
    public void twoFamilyNumbersDeletedAtOnceAreBothGone() throws Exception {
        man();
        ListView lv = list(student("20190101", "张小明", "1001"), R.id.lv, 2);
        lv.getChildAt(0).findViewById(R.id.bt2).performClick();
        replied(); // the first delete answered, its reply not yet handled
        lv.getChildAt(1).findViewById(R.id.bt2).performClick();
        // Both rows must be gone, even though the second was tapped after the first reply arrived
        // but before the app handled it.
        list(lv, 0);
    }

    @Test
    public void aRefusedChangeShowsTheServersWordAndKeepsTheNumber() throws Exception {
        man();
        Activity page = student("20190101", "张小明", "1001");
        list(page, R.id.lv, 2).getChildAt(0).findViewById(R.id.bt1).performClick();
        Activity edit = go(awaitStarted(page));
        tap(edit, R.id.rl);
        pick(1);
        // A phone that is not a number is refused, and the toast carries the server's wording.
        type(edit, R.id.phone, "爸爸的手机");
        tap(edit, R.id.goning);
        awaitToast("请输入正确的电话号码");
        // A reopened page still shows the original number.
        ListView lv = list(student("20190101", "张小明", "1001"), R.id.lv, 2);
        assertEquals("爸爸13900001001", row(lv, 0, R.id.time) + row(lv, 0, R.id.money));
    }

    private static void list(final ListView lv, final int count) {
        // No null check on the adapter, so this is only used on lists that have already loaded.
        await(() -> lv.getAdapter().getCount() == count);
    }
}
