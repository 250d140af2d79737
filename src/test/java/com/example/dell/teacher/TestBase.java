/*
 * Gives every UI test a stub server on a free loopback port, plus helpers that act on the app only
 * once it is idle. startServer runs before each test: it publishes the server's base URL and hooks
 * OkGo's client so that every POST sent over plain HTTP is recorded. stopServer clears the
 * property, stops the server, and then fails the test if anything was recorded. await drives the
 * main looper and checks OkHttp's dispatcher until a condition holds. type, tap and text call
 * awaitIdle first, so each step sees the replies to the one before it.
 */
package com.example.dell.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.example.dell.teacher.Activity.LogingActivity;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Dispatcher;
import okhttp3.Request;

import stub.server.StubServer;

/** Runs the app against a freshly seeded server stand-in on loopback, as a user would: acting and reading only once the app is idle. */
@RunWith(RobolectricTestRunner.class)
public abstract class TestBase {

    /**
     * Started anew for each test; subclasses read from it the codes it texted and its base URL.
     */
    protected StubServer server;

    /** The addresses of the app's posts that would travel in clear text. */
    private final List<String> cleartext = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() {
        // Port 0 lets the server take any free port, so the base URL differs between runs and must
        // be read back rather than fixed.
        server = StubServer.start(0);
        System.setProperty("teacher.server", server.baseUrl());
        OkGo.getInstance().addInterceptor(chain -> {
            // The call's own request is the one the app wrote, and it is checked even if other
            // interceptors change what travels down the chain.
            Request written = chain.call().request();
            // Written on OkHttp's dispatcher threads and read on the test thread, hence the
            // copy-on-write list.
            if (written.method().equals("POST") && !written.isHttps()) cleartext.add(written.url().toString());
            return chain.proceed(chain.request());
        });
    }

    @After
    public void stopServer() {
        System.clearProperty("teacher.server");
        // Stopped before the assertion, so a test that fails on clear text still frees its port.
        server.stop();
        // Only POSTs are recorded; a plain-HTTP GET leaves the list empty.
        assertTrue("sent in clear text: " + cleartext, cleartext.isEmpty());
    }

    /** Idles the main looper until the condition holds, checking it only while the app is idle. */
    protected static void await(Callable<Boolean> condition) {
        // 2000 rounds with a 5 ms sleep each give at least ten seconds before failing, and more
        // when idling itself takes time.
        for (int i = 0; i < 2000; i++) {
            try {
                // The condition is called only after idle returns true. An exception from it, such
                // as a failed cast or a view not there yet, counts as not yet, and the loop tries
                // again.
                if (idle() && condition.call()) {
                    return;
                }
            } catch (Exception notYet) {
                // not there yet
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure instead of continuing.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("the app never got there");
    }

    /** Waits until no request is in flight and nothing is due on the main looper. */
    protected static void awaitIdle() {
        await(() -> true);
    }

    /**
     * Runs what is due on the main looper; true when the app is idle. A reply is posted to the main looper before its
     * call leaves the dispatcher, so the dispatcher is read before the looper.
     */
    private static boolean idle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Runs every task due now, which may deliver replies and start new requests.
        main.idle();
        Dispatcher http = OkGo.getInstance().getOkHttpClient().dispatcher();
        // If a reply is posted after the idle call, isIdle is false and await simply runs another
        // round.
        return http.runningCallsCount() + http.queuedCallsCount() == 0 && main.isIdle();
    }

    protected static <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Extras come as key, value pairs: open(X, "type", "4") puts type=4. An odd count fails on
        // extras[i + 1].
        for (int i = 0; i < extras.length; i += 2) {
            bundle.putString(extras[i], extras[i + 1]);
        }
        intent.putExtras(bundle);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        // Waiting first means the field is filled only after earlier requests have answered and
        // changed the screen.
        awaitIdle();
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void tap(Activity activity, int id) {
        awaitIdle();
        activity.findViewById(id).performClick();
    }

    protected static String text(Activity activity, int id) {
        awaitIdle();
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the toast with this text. */
    protected static void awaitToast(final String text) {
        await(new Callable<Boolean>() {
            public Boolean call() {
                // showedToast looks at every toast shown so far in the test, so an earlier toast
                // with the same text also ends the wait.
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
        // peek leaves the intent in place while waiting; get then consumes it, so the next
        // awaitStarted waits for a later start.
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
        // Matches on the class name of the intent's component, so an intent without a component
        // fails with an exception rather than a message.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }
}
