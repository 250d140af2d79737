package com.example.dell.teacher.jobs;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.example.dell.teacher.Activity.AddSchoolsActivity;
import com.example.dell.teacher.Man;
import com.example.dell.teacher.TestBase;
import com.example.dell.teacher.Utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 1: log in. */
public class LogInTest extends TestBase {

    @Test
    public void boundTeacherLandsOnManWithPreferencesSaved() {
        assertStarts(Man.class, logIn("13800000001", "123456"));
        SharedPreferencesUtil prefs = new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
        assertEquals("1", prefs.getValue("userId", ""));
        assertEquals("101", prefs.getValue("classid", ""));
        assertEquals("y", prefs.getValue("Is_bzr", ""));
    }

    @Test
    public void unboundTeacherIsSentToBindAClass() {
        Intent next = logIn("13800000003", "123456");
        assertStarts(AddSchoolsActivity.class, next);
        assertEquals("1", next.getStringExtra("type"));
    }
}
