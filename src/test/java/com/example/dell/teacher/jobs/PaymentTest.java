/*
 * Tests paying fees and topping up meal and water cards for the current student; the server builds
 * the order and a PayTask whose result the test controls pays it. pickStudent runs before each
 * test and makes a student current by opening his page, and unpaid resets PayTask afterwards. Each
 * test first shows an empty amount refused, then an unpaid attempt failing, then a paid one
 * succeeding. assertPaidOrder reads the last "msp" log line the app wrote and checks that the
 * order string holds the student, the teacher and the expected amount and body.
 */
package com.example.dell.teacher.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.example.dell.teacher.Activity.MealCardRechargeActivity;
import com.example.dell.teacher.Activity.SchoolStudentsActivity;
import com.example.dell.teacher.Activity.TuitionActivity;
import com.example.dell.teacher.Activity.TuitionFeeActivity;
import com.example.dell.teacher.R;
import com.example.dell.teacher.TestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Job 25: fees and meal/water card top-up for the current student; the server makes the order, billing pays it. */
public class PaymentTest extends TestBase {

    /** Logs in and opens 张小明's page from the roster's extras: he becomes the current student. */
    @Before
    public void pickStudent() {
        logIn("13800000001", "123456");
        // Opening the student page with the roster's extras makes this student current, and the
        // payment screens read him from there for the order.
        SchoolStudentsActivity page = open(SchoolStudentsActivity.class, "stuno2", "20190101", "cid", "张小明", "stu_id", "1001");
        // The page is ready only once its name field shows the student.
        await(() -> text(page, R.id.name).equals("张小明"));
    }

    @After
    public void unpaid() {
        // Resets PayTask to unpaid after each test, so a paid flag set in one test does not carry
        // into the next.
        PayTask.setPaidForTest(false);
    }

    /** Fees: empty amount refused; unpaid order → 支付失败; paid → 支付成功 for the server's order of that amount. */
    @Test
    public void tuitionIsOrderedAndHandedToBilling() {
        TuitionFeeActivity fees = open(TuitionFeeActivity.class);
        tap(fees, R.id.sj);
        TuitionActivity pay = follow(fees, TuitionActivity.class);
        assertEquals("学费", text(pay, R.id.tv6));
        tap(pay, R.id.tv1);
        // With no amount typed the payment is refused before any order.
        awaitToast("金额不为空！");
        type(pay, R.id.tv3, "1200");
        tap(pay, R.id.tv1);
        // With PayTask unpaid, the order is still made but the payment reports failure.
        awaitToast("支付失败");
        PayTask.setPaidForTest(true);
        tap(pay, R.id.tv1);
        awaitToast("支付成功");
        // The amount is sent with two decimals: typing 1200 gives total_amount=1200.00.
        assertPaidOrder("total_amount=1200.00", "body=xuefei");
    }

    /** Meal card: no amount chosen → 金额不为空！; a preset unpaid → 支付失败; own amount paid. */
    @Test
    public void mealCardTopUpWithPresetAndOwnAmount() {
        MealCardRechargeActivity card = open(MealCardRechargeActivity.class, "type", "1");
        // Extra type "1" makes this the meal-card screen.
        assertEquals("餐卡充值", text(card, R.id.tv_title));
        // Choosing the own-amount option with nothing typed is refused.
        tap(card, R.id.tv6);
        tap(card, R.id.tv_pay);
        awaitToast("金额不为空！");
        // tv2 is a preset amount, which goes through to PayTask and fails while unpaid.
        tap(card, R.id.tv2);
        tap(card, R.id.tv_pay);
        awaitToast("支付失败");
        PayTask.setPaidForTest(true);
        tap(card, R.id.tv6);
        // Back to the own-amount option; typing 35 yields total_amount=35.00.
        type(card, R.id.tv7, "35");
        tap(card, R.id.tv_pay);
        awaitToast("支付成功");
        assertPaidOrder("total_amount=35.00", "body=canka");
    }

    /** Water card goes to the water order with its preset amount. */
    @Test
    public void waterCardTopUp() {
        PayTask.setPaidForTest(true);
        // Extra type "2" makes the same screen the water card.
        MealCardRechargeActivity card = open(MealCardRechargeActivity.class, "type", "2");
        assertEquals("水卡充值", text(card, R.id.tv_title));
        // The tv5 preset is sent as total_amount=100.00.
        tap(card, R.id.tv5);
        tap(card, R.id.tv_pay);
        awaitToast("支付成功");
        assertPaidOrder("total_amount=100.00", "body=water");
    }

    /** The billing answer the app logs holds the order string the server made for the current student. */
    private static void assertPaidOrder(String... parts) {
        // The app logs PayTask's answer under the tag "msp", and the last entry belongs to the
        // latest payment.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("msp");
        String order = logs.get(logs.size() - 1).msg;
        // The trailing & in "uid=1&" keeps a uid such as 12 from matching; stu_id comes from the
        // student made current before the test.
        assertTrue(order, order.contains("stu_id=1001") && order.contains("uid=1&"));
        for (String part : parts) {
            assertTrue(order, order.contains(part));
        }
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Builds the screen the tap started, once the test has checked it is the expected type.
        Intent next = awaitStarted(from);
        assertStarts(type, next);
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
