/*
 * Walks the account screens end to end against the seeded server, each test starting from the
 * log-in screen or a fresh log-in. Screens are reached by tapping, and the started activity is
 * then built from its intent with start, so each screen gets the extras the app put there. SMS
 * codes are read back with server.lastSms. Each change is proved by logging in again: refused
 * checks that the old credentials now fail, and logIn and pref check what the new ones give.
 */
package com.example.dell.teacher.jobs;

import static com.example.dell.teacher.jobs.LogInTest.pref;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.example.dell.teacher.Activity.AboutActivity;
import com.example.dell.teacher.Activity.AddSchoolsActivity;
import com.example.dell.teacher.Activity.LogingActivity;
import com.example.dell.teacher.Activity.ModifyingUsernameActivity;
import com.example.dell.teacher.Activity.ModifypasswordActivity;
import com.example.dell.teacher.Activity.NewPasswordActivity;
import com.example.dell.teacher.Activity.PhoneNumberActivity;
import com.example.dell.teacher.Activity.RegisterActivity;
import com.example.dell.teacher.Activity.SettingActivity;
import com.example.dell.teacher.Man;
import com.example.dell.teacher.R;
import com.example.dell.teacher.TestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.file.Files;
import java.nio.file.Paths;

/** Jobs 2, 3, 19 and 20: sign up, reset the password, change name, phone and password, about, update, log out. */
public class AccountTest extends TestBase {

    /**
     * Checks that the intent targets the expected class before building from it, so a wrong screen
     * fails here rather than later.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertStarts(type, intent);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A log-in the server refuses: its message shows and the log-in screen stays. */
    private static void refused(String tel, String pwd) {
        LogingActivity login = open(LogingActivity.class);
        type(login, R.id.name, tel);
        type(login, R.id.password, pwd);
        tap(login, R.id.login);
        awaitToast("账号或密码错误");
        assertFalse(login.isFinishing());
    }

    /** A finger's tap: unlike performClick, it does nothing on a view that is not clickable. */
    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // Down and up share one time and the point (1, 1), which lies inside the view, so they
        // read as a short tap rather than a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void signUpWithAWrongCodeFirstThenTheNewAccountGoesToBindAClass() {
        LogingActivity login = open(LogingActivity.class);
        tap(login, R.id.zc);
        RegisterActivity page = start(RegisterActivity.class, awaitStarted(login));
        type(page, R.id.phone, "13800000009");
        tap(page, R.id.msg_time);
        awaitToast("发送成功请等待！");
        // The code the server texted to this number; appending a digit makes a code that cannot
        // match.
        String code = server.lastSms("13800000009");
        type(page, R.id.name, "孙磊");
        type(page, R.id.pwd, "abc123");
        type(page, R.id.pwd2, "abc123");
        type(page, R.id.phone_num, code + "1");
        tap(page, R.id.login);
        awaitToast("验证码错误");
        type(page, R.id.phone_num, code);
        tap(page, R.id.login);
        // The new account is sent to bind a class with extra type set to "1", and the sign-up
        // screen closes.
        assertEquals("1", start(AddSchoolsActivity.class, awaitStarted(page)).getIntent().getStringExtra("type"));
        assertTrue(page.isFinishing());
        // Logging in with the new account leads to the class-binding screen rather than the main
        // screen, and stores the name given at sign-up.
        assertStarts(AddSchoolsActivity.class, logIn("13800000009", "abc123"));
        assertEquals("孙磊", pref("username"));
    }

    @Test
    public void resetPasswordAfterAMismatchThenOnlyTheNewOneLogsIn() {
        LogingActivity login = open(LogingActivity.class);
        tap(login, R.id.newpassword);
        NewPasswordActivity page = start(NewPasswordActivity.class, awaitStarted(login));
        type(page, R.id.phone, "13800000002");
        tap(page, R.id.msg);
        awaitToast("发送成功请等待！");
        String code = server.lastSms("13800000002");
        touch(page.findViewById(R.id.msg)); // while the countdown runs, a second touch texts no new code
        // Lets any request the touch may have sent finish before the server's last code is
        // compared.
        awaitIdle();
        assertEquals(code, server.lastSms("13800000002"));
        type(page, R.id.phone_num, code);
        tap(page, R.id.login);
        // With only the code filled in, the empty-field toast shows.
        awaitToast("不能为空！");
        type(page, R.id.pwd, "abc123");
        type(page, R.id.pwds, "abc124");
        tap(page, R.id.login);
        awaitToast("两次输入的密码不一致");
        // Nothing was started after the mismatch, so getNextStartedActivity returns null.
        assertNull(shadowOf(page).getNextStartedActivity());
        type(page, R.id.pwds, "abc123");
        tap(page, R.id.login);
        assertStarts(LogingActivity.class, awaitStarted(page));
        // The reset must replace the seeded password: the old one is refused, and the new one
        // reaches the main screen.
        refused("13800000002", "123456");
        assertStarts(Man.class, logIn("13800000002", "abc123"));
    }

    @Test
    public void changeNameAfterAnEmptyTry() {
        // Logging in first leaves the preferences holding this account before the settings screen
        // is opened on its own.
        logIn("13800000002", "123456");
        SettingActivity settings = open(SettingActivity.class);
        tap(settings, R.id.sj1);
        ModifyingUsernameActivity page = start(ModifyingUsernameActivity.class, awaitStarted(settings));
        // Saving with the name field still empty must show the empty-name toast.
        tap(page, R.id.settings);
        awaitToast("名字不能为空！");
        type(page, R.id.tv, "李强强");
        tap(page, R.id.settings);
        awaitToast("修改成功！");
        assertTrue(page.isFinishing());
        // A fresh log-in sets the preferences again from the server's reply, so the stored name
        // must already be the new one there.
        logIn("13800000002", "123456");
        assertEquals("李强强", pref("username"));
    }

    @Test
    public void changePhoneWithTheCodeTextedToTheNewNumberAfterAWrongCode() {
        logIn("13800000002", "123456");
        SettingActivity settings = open(SettingActivity.class);
        tap(settings, R.id.sj2);
        PhoneNumberActivity page = start(PhoneNumberActivity.class, awaitStarted(settings));
        type(page, R.id.phone, "13800000022");
        // The code goes to the new number, so lastSms reads it under that number.
        tap(page, R.id.msg_time);
        awaitToast("发送成功请耐心等待！");
        String code = server.lastSms("13800000022");
        type(page, R.id.phone_num, code + "1");
        tap(page, R.id.pay);
        awaitToast("验证码错误");
        // A fresh screen, with no second text requested, so the code from the first request must
        // still be accepted after the wrong try.
        page = open(PhoneNumberActivity.class);
        type(page, R.id.phone, "13800000022");
        type(page, R.id.phone_num, code);
        tap(page, R.id.pay);
        awaitToast("success");
        assertTrue(page.isFinishing());
        // The old number no longer logs in. The new one does with the unchanged password, and it
        // becomes the stored phone.
        refused("13800000002", "123456");
        assertStarts(Man.class, logIn("13800000022", "123456"));
        assertEquals("13800000022", pref("phone"));
    }

    @Test
    public void changePasswordAfterAWrongOldOne() {
        logIn("13800000001", "123456");
        SettingActivity settings = open(SettingActivity.class);
        tap(settings, R.id.sj3);
        ModifypasswordActivity page = start(ModifypasswordActivity.class, awaitStarted(settings));
        type(page, R.id.ordpassword, "654321");
        // With only the old password filled in, the empty-field toast shows.
        tap(page, R.id.confirm);
        awaitToast("输入框不能为空！");
        type(page, R.id.newpassword, "abc123");
        type(page, R.id.confirm_number, "abc123");
        tap(page, R.id.confirm);
        awaitToast("原密码错误");
        // A wrong old password keeps the screen open for another try.
        assertFalse(page.isFinishing());
        type(page, R.id.ordpassword, "123456");
        tap(page, R.id.confirm);
        awaitToast("发送成功请耐心等待！");
        // With the right old password, the screen closes after its toast.
        assertTrue(page.isFinishing());
        refused("13800000001", "123456");
        assertStarts(Man.class, logIn("13800000001", "abc123"));
    }

    @Test
    public void aboutThenUpdateDownloadsThePackageForTheInstallerThenLogOutClearsEverything() throws Exception {
        logIn("13800000001", "123456");
        SettingActivity settings = open(SettingActivity.class);
        tap(settings, R.id.sj5);
        AboutActivity about = start(AboutActivity.class, awaitStarted(settings));
        assertEquals("智慧校园教师端", text(about, R.id.name));
        assertEquals("版本号：1.0", text(about, R.id.version));
        // Settings stays alive under the about screen, so its update row can still be tapped.
        tap(settings, R.id.sj6);
        Intent install = awaitStarted(settings);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The intent's data must be a local file holding exactly the bytes the server serves; the
        // stub path is read relative to the test run's working directory.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/files/teacher.apk")),
                Files.readAllBytes(Paths.get(install.getData().getPath())));
        tap(settings, R.id.sj7);
        assertStarts(LogingActivity.class, awaitStarted(settings));
        assertTrue(settings.isFinishing());
        // Concatenation turns a null into "null", so this passes only when all four stored values
        // are empty strings.
        assertEquals("", pref("userId") + pref("phone") + pref("classid") + pref("IMtoken"));
    }
}
