package com.example.dell.teacher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.example.dell.teacher.Activity.LogingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stub.server.StubServer;

/** Runs the app against a freshly seeded server stand-in on loopback, as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class TestBase {

    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start(0);
        System.setProperty("teacher.server", server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty("teacher.server");
        server.stop();
    }

    /** Idles the main looper until the condition holds: answers arrive from the HTTP threads. */
    protected static void await(Callable<Boolean> condition) {
        for (int i = 0; i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.call()) {
                    return;
                }
            } catch (Exception notYet) {
                // not there yet
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("the app never got there");
    }

    protected static <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        for (int i = 0; i < extras.length; i += 2) {
            bundle.putString(extras[i], extras[i + 1]);
        }
        intent.putExtras(bundle);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the toast with this text. */
    protected static void awaitToast(final String text) {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    /** Waits until the activity starts another one, and returns its intent. */
    protected static Intent awaitStarted(final Activity activity) {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Logs in through the log-in screen; the app's preferences are then set as after a real log-in. */
    protected static Intent logIn(String tel, String pwd) {
        LogingActivity login = open(LogingActivity.class);
        type(login, R.id.name, tel);
        type(login, R.id.password, pwd);
        tap(login, R.id.login);
        Intent next = awaitStarted(login);
        return next;
    }

    protected static void assertStarts(Class<?> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }
}
