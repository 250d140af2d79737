/*
 * Tests the settings screen with its update badge, and the customer-service feedback form. The
 * badge test changes the versionCode that Robolectric's package manager reports, then opens a
 * fresh settings screen, so the app compares that version with the server's and shows either the
 * update mark or the "latest" label. The feedback test checks that whitespace-only text is refused
 * and leaves the screen open, while real text is sent and finishes it.
 */
package com.example.dell.teacher.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.example.dell.teacher.Activity.CustomerServiceActivity;
import com.example.dell.teacher.Activity.SettingActivity;
import com.example.dell.teacher.R;
import com.example.dell.teacher.TestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 18 and 21: the settings screen with its update badge, and customer-service feedback. */
public class SettingsTest extends TestBase {

    @Test
    public void settingsShowNameAndPhoneAndBadgeOnlyForANewerVersion() {
        logIn("13800000001", "123456");
        final SettingActivity a = open(SettingActivity.class);
        assertEquals("王丽", text(a, R.id.tv1));
        assertEquals("13800000001", text(a, R.id.tv2));
        await(() -> a.findViewById(R.id.updatas).getVisibility() == View.VISIBLE); // server 2, app 1
        // When an update exists, the latest-version label stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.tv_top).getVisibility());

        // the app already at the server's version: no badge, "已是最新版本"; checking anyway says so
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(a.getPackageName()).versionCode = 2;
        final SettingActivity b = open(SettingActivity.class);
        await(() -> b.findViewById(R.id.tv_top).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, b.findViewById(R.id.updatas).getVisibility());
        // sj6 checks for updates by hand.
        tap(b, R.id.sj6);
        awaitToast("已经是最新版本!");
    }

    @Test
    public void feedbackIsSentAndEmptyFeedbackRefused() {
        logIn("13800000002", "123456");
        CustomerServiceActivity a = open(CustomerServiceActivity.class);
        // Whitespace-only text counts as empty.
        type(a, R.id.content, "  ");
        tap(a, R.id.confirm);
        awaitToast("反馈内容不能为空！");
        // A refused submission keeps the screen open.
        assertFalse(a.isFinishing());
        type(a, R.id.content, "希望增加成绩导出功能");
        tap(a, R.id.confirm);
        awaitToast("提交成功！");
        // A successful submission finishes the screen.
        assertTrue(a.isFinishing());
    }
}
