/*
 * Tests approving, refusing, searching and deleting leave requests by driving the pending screen
 * (ApplyGorLeaveActivity) and the processed screen (ApplyGorLeaveActivity2) against the test
 * server. rows turns a screen's ListView into a bracketed string, and awaitRows polls that string
 * through AttendanceTest.awaitShows. details taps a row and returns the dialog it opens, and
 * reloads runs an action that makes the screen swap in a new adapter, then waits for it. Each test
 * logs in, waits for the seeded rows, acts in a dialog, then reopens the screens to check what the
 * server now holds. A row is only tapped once the list it belongs to has landed, so its index
 * names the intended leave.
 */
package com.example.dell.teacher.jobs;

import static com.example.dell.teacher.jobs.AttendanceTest.awaitShows;
import static com.example.dell.teacher.jobs.AttendanceTest.cell;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.example.dell.teacher.Activity.ApplyGorLeaveActivity;
import com.example.dell.teacher.Activity.ApplyGorLeaveActivity2;
import com.example.dell.teacher.R;
import com.example.dell.teacher.TestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Jobs 16 and 17: pending and processed leave of class 101 (seed: 李思雨, 刘子轩 pending; 王浩然 refused, 张小明 approved). */
public class LeaveTest extends TestBase {

    /** Each row: heading, and for processed leave the state shown at the right. */
    static String rows(Activity a) {
        // The rows are read through the adapter rather than laid-out child views, so every row
        // counts even if it has not been drawn.
        ListView lv = a.findViewById(R.id.lv);
        // Before the first load the adapter is null; returning fixed text lets awaitRows keep
        // polling instead of throwing, and a list that never loads fails with a readable message.
        if (lv.getAdapter() == null) return "not loaded";
        List<String> r = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            r.add(cell(lv, i, R.id.all_name) + (a instanceof ApplyGorLeaveActivity2 ? " " + cell(lv, i, R.id.state) : ""));
        // List.toString gives "[a, b]", and "[]" when there are no rows, which is the exact form
        // the tests compare against.
        return r.toString();
    }

    static void awaitRows(Activity a, String expected) throws Exception {
        awaitShows(expected, () -> rows(a));
    }

    /** Taps the row and waits for its details dialog, checking the student and reason it shows. */
    static AlertDialog details(Activity a, int row, String expected) throws Exception {
        // Kept so the wait below can tell the new dialog from any older one, since the latest
        // dialog persists across screens.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        ListView lv = a.findViewById(R.id.lv);
        // A fresh row view is built from the adapter for the click, so the row need not be laid
        // out; the row index serves as both position and id.
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        // Polls until a different dialog becomes the latest; if the tap opens no dialog, this
        // times out.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's start_time view holds the student and its state view holds the reason, so
        // the expected text is "<student> 请假事由:<reason>".
        assertEquals(expected, AttendanceTest.text(d.getWindow().getDecorView(), R.id.start_time) + " "
                + AttendanceTest.text(d.getWindow().getDecorView(), R.id.state));
        return d;
    }

    static void tapIn(AlertDialog d, int id) {
        // The id is looked up inside the dialog, so it must belong to the dialog's layout, not the
        // activity's.
        d.findViewById(id).performClick();
    }

    /** Does what makes the screen load its list again, and waits for the new list (rows tapped before it lands are stale). */
    static void reloads(Activity a, Runnable action) {
        ListView lv = a.findViewById(R.id.lv);
        // A reload is detected as a new adapter instance; a screen that refilled the same adapter
        // object would make the wait below time out.
        Object before = lv.getAdapter();
        // The action runs before the wait, and any row tapped between the two would still belong
        // to the old list.
        action.run();
        await(() -> lv.getAdapter() != before);
    }

    @Test
    public void headTeacherApprovesAndTheLeaveMovesToProcessed() throws Exception {
        // Logs in with the head teacher's account, the only one allowed to decide.
        logIn("13800000001", "123456");
        ApplyGorLeaveActivity pending = open(ApplyGorLeaveActivity.class);
        awaitRows(pending, "[李思雨的请假申请, 刘子轩的请假申请]");
        // the slip: the wrong request opened first, then closed
        AlertDialog wrong = details(pending, 1, "刘子轩 请假事由:家中有事，请假一天");
        // Dismissing the dialog alone makes the screen reload; the unchanged rows afterwards show
        // that closing it decided nothing.
        reloads(pending, wrong::dismiss);
        awaitRows(pending, "[李思雨的请假申请, 刘子轩的请假申请]");
        AlertDialog d = details(pending, 0, "李思雨 请假事由:发烧，需要去医院检查");
        // Approving reloads the list; the toast confirms the server accepted it, and the approved
        // request then drops out of the pending rows.
        reloads(pending, () -> tapIn(d, R.id.yes));
        awaitToast("操作成功！");
        awaitRows(pending, "[刘子轩的请假申请]");
        AlertDialog d2 = details(pending, 0, "刘子轩 请假事由:家中有事，请假一天");
        // Cleared so that the awaitToast below waits for the reply to the refusal, not the earlier
        // success toast.
        ShadowToast.reset();
        // refused twice before the reply: the second tap acts on the same leave only
        reloads(pending, () -> { tapIn(d2, R.id.no); tapIn(d2, R.id.no); });
        awaitToast("操作成功！");
        awaitRows(pending, "[]");
        // A freshly opened pending screen shows the server, not just this screen's copy, holds no
        // pending leave.
        awaitRows(open(ApplyGorLeaveActivity.class), "[]");
        // The processed list shows the two requests just decided ahead of the seeded ones, each
        // with its new state.
        awaitRows(open(ApplyGorLeaveActivity2.class), "[刘子轩的请假申请 已拒绝, 李思雨的请假申请 已通过, 王浩然的请假申请 已拒绝, 张小明的请假申请 已通过]");
    }

    @Test
    public void processedLeaveIsSearchedByNameAndDeleted() throws Exception {
        logIn("13800000001", "123456");
        ApplyGorLeaveActivity2 done = open(ApplyGorLeaveActivity2.class);
        // Only the two seeded processed requests show at first.
        awaitRows(done, "[王浩然的请假申请 已拒绝, 张小明的请假申请 已通过]");
        // the slip: a name with no processed leave (李思雨's is still pending)
        type(done, R.id.input, "李");
        // The letter matches only a request still pending, so an empty result shows the search
        // covers processed leave only.
        awaitRows(done, "[]");
        type(done, R.id.input, "张");
        awaitRows(done, "[张小明的请假申请 已通过]");
        AlertDialog d = details(done, 0, "张小明 请假事由:感冒在家休息");
        // delete tapped twice before the reply
        reloads(done, () -> { tapIn(d, R.id.no); tapIn(d, R.id.no); });
        awaitToast("操作成功！");
        awaitRows(done, "[王浩然的请假申请 已拒绝]");
        // Reopening the screen confirms the deletion reached the server.
        awaitRows(open(ApplyGorLeaveActivity2.class), "[王浩然的请假申请 已拒绝]");
    }

    /** A row tapped while the list loads again (screen resumed, name typed) opens the leave that row shows. */
    @Test
    public void rowTappedWhileTheListReloadsOpensItsLeave() throws Exception {
        logIn("13800000001", "123456");
        // Built through a controller instead of open, so the test can pause and resume this same
        // instance.
        ActivityController<ApplyGorLeaveActivity> pending = Robolectric.buildActivity(ApplyGorLeaveActivity.class).setup();
        awaitRows(pending.get(), "[李思雨的请假申请, 刘子轩的请假申请]");
        // Resuming makes the screen load its list again; the tap below may land while that load is
        // in flight and must still open row 1 as shown.
        pending.pause().resume();
        details(pending.get(), 1, "刘子轩 请假事由:家中有事，请假一天");
        ApplyGorLeaveActivity2 done = open(ApplyGorLeaveActivity2.class);
        awaitRows(done, "[王浩然的请假申请 已拒绝, 张小明的请假申请 已通过]");
        ((EditText) done.findViewById(R.id.input)).setText("张");
        details(done, 0, "王浩然 请假事由:外出旅游");
    }

    /** Only the head teacher may decide: others get the refusal and nothing changes on the server. */
    @Test
    public void onlyTheHeadTeacherMayDecide() throws Exception {
        // Logs in with an account that is not head teacher.
        logIn("13800000002", "123456");
        ApplyGorLeaveActivity pending = open(ApplyGorLeaveActivity.class);
        awaitRows(pending, "[李思雨的请假申请, 刘子轩的请假申请]");
        AlertDialog d = details(pending, 0, "李思雨 请假事由:发烧，需要去医院检查");
        ShadowToast.reset();
        // The assertion follows the tap without any wait, so the refusal toast is shown at once,
        // before any reply.
        tapIn(d, R.id.yes);
        assertEquals("抱歉，您没有操作权限！", ShadowToast.getTextOfLatestToast());
        tapIn(d, R.id.no);
        // Exactly two toasts since the reset, one per tap, so neither tap produced a success
        // toast.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("抱歉，您没有操作权限！", ShadowToast.getTextOfLatestToast());
        awaitRows(open(ApplyGorLeaveActivity.class), "[李思雨的请假申请, 刘子轩的请假申请]");
        ApplyGorLeaveActivity2 done = open(ApplyGorLeaveActivity2.class);
        awaitRows(done, "[王浩然的请假申请 已拒绝, 张小明的请假申请 已通过]");
        tapIn(details(done, 1, "张小明 请假事由:感冒在家休息"), R.id.no);
        // The delete refusal on the processed screen has its own wording (无 rather than 没有), and
        // each message is pinned separately.
        assertEquals("抱歉，您无操作权限！", ShadowToast.getTextOfLatestToast());
        // Both processed leaves remain on a reopened screen, so the server deleted nothing.
        awaitRows(open(ApplyGorLeaveActivity2.class), "[王浩然的请假申请 已拒绝, 张小明的请假申请 已通过]");
    }
}
