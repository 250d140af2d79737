/*
 * Tests log-in, binding a new teacher to a class, and leaving from the log-in screen, by driving
 * LogingActivity, AddSchoolsActivity and Man through TestBase helpers against the test server.
 * pref reads back what the app stored through SharedPreferencesUtil, so the tests can check the
 * profile kept after log-in. pick works the wheel dialogs of the binding screen one row at a time,
 * and the rows must be filled in order because a later row is refused until an earlier one is set.
 * The back-press test depends on the app reading Robolectric's clock, which its Config line
 * arranges, so the looper's idle time counts as real time.
 */
package com.example.dell.teacher.jobs;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.NumberPicker;

import com.example.dell.teacher.Activity.AddSchoolsActivity;
import com.example.dell.teacher.Activity.LogingActivity;
import com.example.dell.teacher.Activity.SettingActivity;
import com.example.dell.teacher.Man;
import com.example.dell.teacher.R;
import com.example.dell.teacher.TestBase;
import com.example.dell.teacher.Utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** Jobs 1, 4 and 5: log in, bind to a class, leave from the log-in screen. */
public class LogInTest extends TestBase {

    static String pref(String key) {
        // Reads through the app's own util with "" as the default, so a key that was never saved
        // compares as empty.
        return new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).getValue(key, "");
    }

    @Test
    public void boundTeacherLandsOnManAfterAnEmptyFieldAndAWrongPassword() {
        LogingActivity login = open(LogingActivity.class);
        type(login, R.id.name, "13800000001");
        tap(login, R.id.login);
        // A password left empty is refused with the empty-field message, even though the name is
        // filled in.
        awaitToast("用户名和密码不能为空！");
        type(login, R.id.password, "654321");
        tap(login, R.id.login);
        awaitToast("账号或密码错误");
        // A wrong password starts no screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        type(login, R.id.password, "123456");
        tap(login, R.id.login);
        assertStarts(Man.class, awaitStarted(login));
        // The log-in screen finishes after success, so back does not return to it.
        assertTrue(login.isFinishing());
        awaitToast("登录成功"); // the IM stand-in signed in as this phone
        // Holds key/value pairs stepped through two at a time; the key is passed as the assertion
        // message, so a failure names the field that differs.
        String[] saved = {"userId", "1", "schoolid", "1", "classid", "101", "username", "王丽", "phone", "13800000001",
                "classname", "三年级(1)班", "studentname", "南京市实验小学", "Is_bzr", "y", "IMtoken", "im:13800000001"};
        for (int i = 0; i < saved.length; i += 2) {
            assertEquals(saved[i], saved[i + 1], pref(saved[i]));
        }
    }

    @Test
    public void unboundTeacherPicksSchoolTooEarlyThenBindsAndNextLandsOnMan() {
        // An account not yet bound to any class is sent to the binding screen instead of Man.
        Intent next = logIn("13800000003", "123456");
        assertStarts(AddSchoolsActivity.class, next);
        assertEquals("1", next.getStringExtra("type"));
        AddSchoolsActivity bind = Robolectric.buildActivity(AddSchoolsActivity.class, next).setup().get();
        // Tapping the school row before a city is chosen is refused.
        tap(bind, R.id.ll2);
        awaitToast("请先选择城市！");
        // Rows are filled in the order city, school, class, role, and the index is the wheel
        // position; index 1 on the class row picks the second class, which is why classid reads
        // "102" below.
        pick(bind, R.id.ll1, 0);
        pick(bind, R.id.ll2, 0);
        pick(bind, R.id.ll3, 1);
        pick(bind, R.id.ll4, 0);
        assertEquals("南京市 南京市实验小学 三年级(2)班 班主任", text(bind, R.id.tv1) + " " + text(bind, R.id.tv2) + " "
                + text(bind, R.id.tv3) + " " + text(bind, R.id.tv4));
        tap(bind, R.id.tv);
        // Submitting sends the teacher back to log-in while the binding awaits approval.
        assertStarts(LogingActivity.class, awaitStarted(bind));
        awaitToast("资料正在审核中！");
        // A second log-in now reaches Man, so the server has accepted the binding.
        assertStarts(Man.class, logIn("13800000003", "123456"));
        assertEquals("102", pref("classid"));
        assertEquals("y", pref("Is_bzr"));
    }

    /** Taps a picker row, waits for its wheel dialog, turns the wheel to index and confirms. */
    private static void pick(Activity activity, int row, int index) {
        // Kept so the wait below can tell the wheel dialog this tap opens from an older one.
        final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        tap(activity, row);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) dialog.getWindow().getDecorView().findViewWithTag("item")).setValue(index);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the confirm button posted, so the row shows its
        // choice before the caller reads it.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    @Config(instrumentedPackages = "com.example.dell.teacher.Activity") // the app then reads Robolectric's clock
    public void oneBackPressClearsWhatLogOutLeftTwoWithinTwoSecondsClose() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // a device's clock shows the date
        // Man is built from the log-in result, so it exists to be finished when the user logs out.
        Activity man = Robolectric.buildActivity(Man.class, logIn("13800000001", "123456")).setup().get();
        SettingActivity settings = open(SettingActivity.class);
        // The sj7 row logs out and starts the log-in screen, whose intent is opened next.
        tap(settings, R.id.sj7);
        LogingActivity login = Robolectric.buildActivity(LogingActivity.class, awaitStarted(settings)).setup().get();
        login.onBackPressed();
        awaitToast("再点击一次退出登陆");
        // The first back press finishes the Man screen left open by log-out, while log-in stays
        // open and only warns.
        assertTrue(man.isFinishing());
        assertFalse(login.isFinishing());
        // After 2.1 s the two-second window has passed, so the next press only warns again.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        login.onBackPressed();
        assertFalse(login.isFinishing());
        // The next press comes 1.9 s after the previous one, inside two seconds, so it closes the
        // screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900));
        login.onBackPressed();
        assertTrue(login.isFinishing());
    }
}
