/*
 * Tests the inbox, the outbox and their message pages, and composing a message to one parent or to
 * the whole class, against the test server. tapRow waits for a box to list exactly the given
 * titles, taps one row and builds the message page it starts; follow builds whatever screen an
 * activity just started, and clickRow lays rows out before clicking one. Composing goes compose
 * screen, then contact picker, then back to compose, and the compose controller is paused and
 * resumed by hand to match that flow. inbox posts to the server directly, so a test can see what a
 * parent received without opening that parent's app.
 */
package com.example.dell.teacher.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.dell.teacher.Activity.GetLetterActivity;
import com.example.dell.teacher.Activity.InBoxShowActivity;
import com.example.dell.teacher.Activity.InBoxShowSendActivity;
import com.example.dell.teacher.Activity.ParentommunicationShowActivity;
import com.example.dell.teacher.Activity.SelectContactActivity;
import com.example.dell.teacher.Activity.SendLetterActivity;
import com.example.dell.teacher.Fragment.Fragment7;
import com.example.dell.teacher.R;
import com.example.dell.teacher.TestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Jobs 22 and 23: inbox, outbox, message pages; writing to one parent or the whole class. */
public class MessagesTest extends TestBase {

    /** Job 22: both boxes list newest first; a tapped row opens its message with correspondent and content. */
    @Test
    public void inboxAndOutboxOpenTheirMessages() throws Exception {
        logIn("13800000001", "123456");
        // The inbox lists its two messages newest first, and row 0 is opened.
        InBoxShowActivity in = (InBoxShowActivity) tapRow(open(GetLetterActivity.class), 0, "请假说明", "关于孩子作业的问题");
        // The message body loads after the page opens, so the test waits for it before checking
        // the other fields.
        await(() -> text(in, R.id.content).contains("思雨今天发烧"));
        assertEquals("请假说明", text(in, R.id.title));
        assertEquals("发件人：刘芳（李思雨家长）", text(in, R.id.name));
        assertEquals("收件箱", text(in, R.id.tile));

        // The outbox's second row is opened; the cast succeeding shows its page is also an
        // InBoxShowActivity.
        InBoxShowActivity out = (InBoxShowActivity) tapRow(open(SendLetterActivity.class), 1, "回复：作业问题", "家长会提醒");
        assertTrue(out instanceof InBoxShowSendActivity);
        // Waits for the body to load, as for the inbox page.
        await(() -> text(out, R.id.content).contains("周六上午九点"));
        assertEquals("收件人：王志刚（王浩然家长）", text(out, R.id.name));
        assertEquals("发件箱", text(out, R.id.tile));
    }

    /** The outbox as a page (Fragment7, hosted alone): loaded again while its first load is pending, it lists each message once. */
    @Test
    public void outboxPageLoadedTwiceListsEachMessageOnce() {
        logIn("13800000001", "123456");
        // A plain FragmentActivity hosts the page, so only the fragment's own loading runs.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment7 page = new Fragment7();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        // Becoming visible triggers a second load while the one from creation may still be
        // pending; the list must hold 2 rows, not 4.
        page.setUserVisibleHint(true);
        ListView lv = page.getView().findViewById(R.id.rv);
        await(() -> lv.getAdapter() != null);
        assertEquals(2, lv.getAdapter().getCount());
    }

    /** Job 23, one parent: sending before a recipient is picked is refused; picked by name search, it arrives. */
    @Test
    public void messageToOneParentShowsInOutboxAndHerInbox() throws Exception {
        logIn("13800000001", "123456");
        ActivityController<ParentommunicationShowActivity> compose =
                Robolectric.buildActivity(ParentommunicationShowActivity.class).setup();
        Activity screen = compose.get();
        // Title and content are filled but no recipient is picked, so sending is refused with the
        // empty-field message.
        type(screen, R.id.tv2, "运动会通知");
        type(screen, R.id.content, "周五运动会，请穿运动服。");
        tap(screen, R.id.settings);
        awaitToast("输入框不能为空！");

        tap(screen, R.id.ll);
        SelectContactActivity select = follow(screen, SelectContactActivity.class);
        // Paused as Android would pause it while the picker covers it, so a later resume runs the
        // screen's resume code.
        compose.pause();
        ListView lv = (ListView) select.findViewById(R.id.lv);
        // The class has five parents before any search.
        await(() -> lv.getAdapter().getCount() == 5);
        type(select, R.id.input, "思雨");
        await(() -> lv.getAdapter().getCount() == 1);
        // The search has narrowed the list to one row, so row 0 is the searched parent.
        clickRow(lv, 0);
        Intent back = awaitStarted(select);
        // Android brings back the open compose screen when the manifest makes it singleTask
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(back.getComponent(), 0);
        if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            select.finish();
            compose.resume();
        } else {
            // Otherwise the compose screen is built anew from the returned intent.
            screen = Robolectric.buildActivity(ParentommunicationShowActivity.class, back).setup().get();
        }
        // The compose screen's tile shows the picked recipient.
        assertEquals("李思雨", text(screen, R.id.tile));
        tap(screen, R.id.settings);
        awaitToast("发送成功！");
        assertTrue(screen.isFinishing());

        // The new message heads the outbox, ahead of the two seeded ones.
        tapRow(open(SendLetterActivity.class), 0, "运动会通知", "回复：作业问题", "家长会提醒");
        // Asking the server directly shows the picked parent received the message and another
        // parent did not.
        assertTrue(inbox("5002").contains("运动会通知"));
        assertFalse(inbox("5001").contains("运动会通知"));
    }

    /** Job 23, whole class: every parent of the class gets it; an empty content is refused first. */
    @Test
    public void messageToWholeClassReachesEveryParent() throws Exception {
        logIn("13800000001", "123456");
        ActivityController<ParentommunicationShowActivity> compose =
                Robolectric.buildActivity(ParentommunicationShowActivity.class).setup();
        ParentommunicationShowActivity screen = compose.get();
        tap(screen, R.id.ll);
        SelectContactActivity select = follow(screen, SelectContactActivity.class);
        compose.pause();
        // Picking the whole class finishes the picker without starting a screen, so compose is
        // resumed by hand.
        tap(select, R.id.tv_all);
        await(select::isFinishing);
        compose.resume();
        assertEquals("全班同学", text(screen, R.id.tile));
        type(screen, R.id.tv2, "期末考试安排");
        tap(screen, R.id.settings);
        // With a title but no content, sending is refused.
        awaitToast("输入框不能为空！");
        type(screen, R.id.content, "下周一开始期末考试。");
        tap(screen, R.id.settings);
        awaitToast("发送成功！");
        // Every uid in this set must have the message in its inbox, and the uid name is the
        // failure message.
        for (String parent : new String[] {"5001", "5002", "5003", "5004", "5005"}) {
            assertTrue(parent, inbox(parent).contains("期末考试安排"));
        }
        // A uid outside that set did not receive it.
        assertFalse(inbox("5011").contains("期末考试安排"));
    }

    /** Job 23: a row tapped while a name search is on its way picks the parent that row shows. */
    @Test
    public void rowTappedDuringASearchPicksThatRow() {
        logIn("13800000001", "123456");
        ActivityController<ParentommunicationShowActivity> compose =
                Robolectric.buildActivity(ParentommunicationShowActivity.class).setup();
        tap(compose.get(), R.id.ll);
        SelectContactActivity select = follow(compose.get(), SelectContactActivity.class);
        compose.pause();
        ListView lv = (ListView) select.findViewById(R.id.lv);
        await(() -> lv.getAdapter().getCount() == 5);
        // The row's name is read before the search begins.
        String shown = AttendanceTest.cell(lv, 2, R.id.name);
        ((EditText) select.findViewById(R.id.input)).setText("思雨");
        clickRow(lv, 2);
        assertStarts(ParentommunicationShowActivity.class, awaitStarted(select));
        compose.resume();
        assertEquals(shown, text(compose.get(), R.id.tile));
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = awaitStarted(from);
        assertStarts(type, next);
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static void clickRow(ListView lv, int pos) {
        // populateItems lays the rows out so getChildAt returns a view; without it the child can
        // be null.
        shadowOf(lv).populateItems();
        lv.performItemClick(lv.getChildAt(pos), pos, lv.getItemIdAtPosition(pos));
    }

    /** Waits for a box's rows (titles, in order), taps one and opens the message page it starts. */
    private static Activity tapRow(Activity box, int pos, String... titles) {
        ListView lv = (ListView) box.findViewById(R.id.rv);
        // Waiting for an exact count means an extra or missing message times out instead of
        // passing.
        await(() -> lv.getAdapter().getCount() == titles.length);
        shadowOf(lv).populateItems();
        for (int i = 0; i < titles.length; i++) {
            // Titles are compared in order, so this also checks newest-first sorting.
            assertEquals(titles[i], ((TextView) lv.getChildAt(i).findViewById(R.id.money)).getText().toString());
        }
        clickRow(lv, pos);
        Intent next = awaitStarted(box);
        // A row in the inbox screen opens InBoxShowActivity; a row in any other box opens
        // InBoxShowSendActivity.
        Class<? extends Activity> type = box instanceof GetLetterActivity ? InBoxShowActivity.class : InBoxShowSendActivity.class;
        assertStarts(type, next);
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** What the server lists in a parent's inbox. */
    private String inbox(String uid) throws Exception {
        // Posts the uid and type "0" to the server's inbox endpoint and returns the raw body,
        // which the callers search for a title.
        Request req = new Request.Builder().url(server.baseUrl() + "/teafuwu/inbox")
                .post(new FormBody.Builder().add("uid", uid).add("type", "0").build()).build();
        return new OkHttpClient().newCall(req).execute().body().string();
    }
}
