/*
 * Drives the main screen after a log-in, and the pages it opens, using seeded schools that differ
 * in pictures, notices and dynamics. man holds the main activity built from the intent that logIn
 * returns; page reads a pager page's view, and tab finds the bottom bar's tabs. Clicks that open a
 * page are checked through the started intent, whose type and orderId extras select what
 * SchoolShowActivity shows. show opens that screen directly and waits for its title. Started
 * intents are mostly read right after each click, without waiting.
 */
package com.example.dell.teacher.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.dell.teacher.Activity.ApplyGorLeaveActivity;
import com.example.dell.teacher.Activity.ApplyGorLeaveActivity2;
import com.example.dell.teacher.Activity.CustomerServiceActivity;
import com.example.dell.teacher.Activity.ParentommunicationActivity;
import com.example.dell.teacher.Activity.SchoolShowActivity;
import com.example.dell.teacher.Activity.SettingActivity;
import com.example.dell.teacher.Activity.TopSchoolShowActivity;
import com.example.dell.teacher.Fragment.TabFragment1;
import com.example.dell.teacher.Fragment.TabFragment2;
import com.example.dell.teacher.Fragment.TabFragment3;
import com.example.dell.teacher.Fragment.TabFragment4;
import com.example.dell.teacher.Man;
import com.example.dell.teacher.R;
import com.example.dell.teacher.TestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;

/** Jobs 6, 7, 8, 9, 13: the main screen, home page, notices, dynamics, articles and the Me page. */
public class HomeTest extends TestBase {

    /**
     * Set by each test before page or tab is used; both read from it.
     */
    private Man man;

    private View page(int i) {
        ViewPager vp = man.findViewById(R.id.vp);
        // Reads the view of the fragment that the pager's adapter gives for position i.
        return ((FragmentPagerAdapter) vp.getAdapter()).getItem(i).getView();
    }

    private View home(String tel) {
        // Each call replaces the main screen, so later lookups read the school of the account just
        // logged in.
        man = Robolectric.buildActivity(Man.class, logIn(tel, "123456")).setup().get();
        final TextView school = page(0).findViewById(R.id.tv);
        // The title starts as 首页 and changes once the school's data arrives.
        await(() -> !school.getText().toString().equals("首页"));
        return page(0);
    }

    private static String shown(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static Intent click(Activity a, ListView list, int pos) {
        // Lays out the list's children, so getChildAt(pos) returns a row instead of null.
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(pos), pos, pos);
        // Consumes the started intent, so each click is checked against its own start.
        return shadowOf(a).getNextStartedActivity();
    }

    private static void assertOpens(String type, String id, Intent intent) {
        assertStarts(SchoolShowActivity.class, intent);
        assertEquals(type, intent.getStringExtra("type"));
        assertEquals(id, intent.getStringExtra("orderId"));
    }

    /** The bottom bar's tab (the roster page has views with the same ids). */
    private TextView tab(int id) {
        // The bar is taken as the second child of the pager's parent, so this depends on that
        // layout order.
        return ((ViewGroup) man.findViewById(R.id.vp).getParent()).getChildAt(1).findViewById(id);
    }

    @Test
    public void fourTabsSwitchPages() {
        man = Robolectric.buildActivity(Man.class, logIn("13800000001", "123456")).setup().get();
        ViewPager vp = man.findViewById(R.id.vp);
        Class<?>[] pages = {TabFragment1.class, TabFragment2.class, TabFragment3.class, TabFragment4.class};
        int[] tabs = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4};
        tab(R.id.tv1).performClick(); // the tab already shown: nothing moves
        // Visits the tabs out of order; after each one, the pager position, the fragment shown and
        // the colour of all four tabs are checked.
        for (int i : new int[]{0, 3, 1, 2}) {
            tab(tabs[i]).performClick();
            Fragment f = ((FragmentPagerAdapter) vp.getAdapter()).getItem(vp.getCurrentItem());
            assertEquals(i, vp.getCurrentItem());
            assertEquals(pages[i], f.getClass());
            assertTrue(f.getUserVisibleHint() && f.getView().isShown());
            for (int t = 0; t < 4; t++)
                assertEquals(man.getColor(t == i ? R.color.blue : R.color.black_home), tab(tabs[t]).getCurrentTextColor());
        }
        vp.setCurrentItem(0); // a swipe back marks the first tab
        assertEquals(man.getColor(R.color.blue), tab(R.id.tv1).getCurrentTextColor());
    }

    @Test
    public void homeShowsSchoolBannersNewsAndArticles() {
        View p = home("13800000001"); // school 1: three banner pictures
        View banner = p.findViewById(R.id.convenientBanner);
        assertEquals("南京市实验小学", shown(p, R.id.tv));
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.iv).getVisibility());
        // Three pictures mean the banner's inner pager holds three pages, while the single image
        // view stays hidden.
        assertEquals(3, ((ViewPager) ((ViewGroup) banner).getChildAt(0)).getAdapter().getCount());
        assertEquals("关于国庆节放假的通知", shown(p, R.id.gg));
        assertEquals("三年级(1)班获得红旗班级", shown(p, R.id.dt));
        ListView list = p.findViewById(R.id.rv);
        assertEquals(3, list.getAdapter().getCount());
        shadowOf(list).populateItems();
        assertEquals("数学思维课堂开放日", shown(list.getChildAt(1), R.id.name));
        // A row without content shows 暂无内容 in its see field.
        assertEquals("暂无内容", shown(list.getChildAt(2), R.id.see));
        // Row 1 opens type 3, the article page, for orderId 2.
        assertOpens("3", "2", click(man, list, 1));
        p.findViewById(R.id.sj2).performClick();
        // The notice line opens type 1 and the dynamics line type 2, each with orderId 1.
        assertOpens("1", "1", shadowOf(man).getNextStartedActivity());
        p.findViewById(R.id.sj3).performClick();
        assertOpens("2", "1", shadowOf(man).getNextStartedActivity());
        p.findViewById(R.id.ll1).performClick();
        // The two links open the list screen with type 4 for notices and 3 for dynamics, codes
        // that differ from the page types.
        assertEquals("4", shadowOf(man).getNextStartedActivity().getStringExtra("type"));
        p.findViewById(R.id.ll2).performClick();
        assertEquals("3", shadowOf(man).getNextStartedActivity().getStringExtra("type"));

        p = home("13800000005"); // school 2: one picture, a notice, no dynamics
        final ImageView iv = p.findViewById(R.id.iv);
        assertEquals("鼓楼区育才中学", shown(p, R.id.tv));
        assertEquals(View.GONE, p.findViewById(R.id.convenientBanner).getVisibility());
        assertEquals(View.VISIBLE, iv.getVisibility());
        // The image view starts on the default picture, and the wait ends once a drawable not made
        // from it is set.
        await(() -> shadowOf(iv.getDrawable()).getCreatedFromResId() != R.mipmap.banner_pic_default); // the picture arrived
        assertEquals("期中考试安排", shown(p, R.id.gg));
        assertEquals("暂无动态", shown(p, R.id.dt));
        assertEquals(1, ((ListView) p.findViewById(R.id.rv)).getAdapter().getCount());

        p = home("13800000006"); // school 3: nothing published
        ImageView none = p.findViewById(R.id.iv);
        assertEquals(View.VISIBLE, none.getVisibility());
        // With nothing published, the default picture stays, and both lines show their empty
        // texts.
        assertEquals(R.mipmap.banner_pic_default, shadowOf(none.getDrawable()).getCreatedFromResId());
        assertEquals("暂无公告", shown(p, R.id.gg));
        assertEquals("暂无动态", shown(p, R.id.dt));
        assertEquals(0, ((ListView) p.findViewById(R.id.rv)).getAdapter().getCount());
    }

    private SchoolShowActivity show(String type, String id, final String title) {
        // Extras follow TestBase.open's key, value pairs.
        final SchoolShowActivity a = open(SchoolShowActivity.class, "type", type, "orderId", id);
        await(() -> text(a, R.id.tv).equals(title));
        // The con field must show the same title as the header.
        assertEquals(title, text(a, R.id.con));
        return a;
    }

    private static String body(SchoolShowActivity a) {
        // The HTML last loaded into the web view, read from its shadow.
        return shadowOf((WebView) a.findViewById(R.id.text_view)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void articleNoticeAndDynamicPagesShowTitleTimeAndHtml() {
        SchoolShowActivity a = show("3", "1", "我校合唱团荣获市一等奖");
        // The image address starts with the server's base URL, which changes with the free port on
        // each run.
        assertTrue(body(a).contains("<p>我校合唱团在市中小学艺术节中荣获一等奖。</p><img src=\"" + server.baseUrl() + "/files/art1.png\"/>"));
        tap(a, R.id.setting); // back, then the next page
        assertTrue(a.isFinishing());
        a = show("1", "2", "秋季运动会报名通知");
        // Times are seeded relative to today, so the expected date is computed.
        assertEquals(LocalDate.now().minusDays(6) + " 10:30", text(a, R.id.times));
        assertTrue(body(a).contains("请各班于本周五前上报参赛名单"));
        a = show("2", "2", "班级读书分享会");
        assertEquals(LocalDate.now().minusDays(8) + " 14:30", text(a, R.id.times));
        assertTrue(body(a).contains("<p>同学们分享了各自喜爱的图书。</p>"));
    }

    @Test
    public void noticeAndDynamicListsOpenTheirPages() {
        logIn("13800000001", "123456");
        final TopSchoolShowActivity notices = open(TopSchoolShowActivity.class, "type", "4");
        final ListView list = notices.findViewById(R.id.rv);
        // Waits on the row count rather than on the adapter, so the reply must already have filled
        // the list.
        await(() -> list.getAdapter().getCount() == 3);
        // List type 4 shows the slx title string.
        assertEquals(notices.getString(R.string.slx), text(notices, R.id.tile));
        shadowOf(list).populateItems();
        assertEquals("秋季运动会报名通知", shown(list.getChildAt(1), R.id.name));
        assertEquals(LocalDate.now().minusDays(6) + " 10:30", shown(list.getChildAt(1), R.id.address));
        Intent next = click(notices, list, 1);
        assertOpens("1", "2", next);
        // Builds the page from the started intent to check that its extras lead to the right
        // notice.
        final SchoolShowActivity page = Robolectric.buildActivity(SchoolShowActivity.class, next).setup().get();
        await(() -> text(page, R.id.tv).equals("秋季运动会报名通知"));

        TopSchoolShowActivity dynamics = open(TopSchoolShowActivity.class, "type", "3");
        final ListView list2 = dynamics.findViewById(R.id.rv);
        await(() -> list2.getAdapter().getCount() == 2);
        // List type 3 shows the bjdt title string.
        assertEquals(dynamics.getString(R.string.bjdt), text(dynamics, R.id.tile));
        shadowOf(list2).populateItems();
        assertEquals("三年级(1)班获得红旗班级", shown(list2.getChildAt(0), R.id.name));
        assertOpens("2", "1", click(dynamics, list2, 0));
    }

    @Test
    public void meShowsNameAndSchoolAndOpensItsRows() {
        man = Robolectric.buildActivity(Man.class, logIn("13800000002", "123456")).setup().get();
        tab(R.id.tv3).performClick(); // the wrong tab first
        tab(R.id.tv4).performClick();
        View me = page(3);
        assertEquals("李强", shown(me, R.id.name));
        assertEquals("南京市实验小学", shown(me, R.id.address));
        // The rows and the activities they open, paired by index.
        int[] rows = {R.id.sj, R.id.sj1, R.id.sj2, R.id.sj3, R.id.sj4};
        Class<?>[] opens = {ParentommunicationActivity.class, ApplyGorLeaveActivity.class, ApplyGorLeaveActivity2.class,
                SettingActivity.class, CustomerServiceActivity.class};
        for (int i = 0; i < rows.length; i++) {
            me.findViewById(rows[i]).performClick();
            // getNextStartedActivity consumes each start, so every row is checked against only its
            // own.
            assertStarts(opens[i], shadowOf(man).getNextStartedActivity());
        }
    }
}
