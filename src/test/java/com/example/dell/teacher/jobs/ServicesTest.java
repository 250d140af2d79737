/*
 * Tests the function tab's screens (exam scores, meal-card records, safety notices, my students,
 * class contacts) and a failed connection, using the helpers in StudentsTest. fn taps a row of the
 * TabFragment2 tab in Man and builds the screen it starts; student makes a pupil current by
 * opening his page, and several screens read that choice. list waits for an exact row count and
 * lays the rows out, so row can read any cell. Dates the server gives relative to today are
 * rebuilt with LocalDate.now, so the tests pass on any day.
 */
package com.example.dell.teacher.jobs;

import static com.example.dell.teacher.jobs.StudentsTest.go;
import static com.example.dell.teacher.jobs.StudentsTest.list;
import static com.example.dell.teacher.jobs.StudentsTest.man;
import static com.example.dell.teacher.jobs.StudentsTest.replied;
import static com.example.dell.teacher.jobs.StudentsTest.row;
import static com.example.dell.teacher.jobs.StudentsTest.student;
import static com.example.dell.teacher.jobs.StudentsTest.tab;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.example.dell.teacher.Activity.SafetyNoticeActivity;
import com.example.dell.teacher.Fragment.TabFragment2;
import com.example.dell.teacher.Man;
import com.example.dell.teacher.R;
import com.example.dell.teacher.TestBase;

import org.junit.Test;

import java.time.LocalDate;

/** Jobs 24 and 26: scores, meal-card records, safety notices, my students, class contacts. */
public class ServicesTest extends TestBase {

    /** Taps a row of the 功能 tab and opens the screen it starts. */
    private static Activity fn(Man man, int id) throws Exception {
        // The row is tapped on the tab's own view; go builds whatever screen that tap started.
        tab(man, TabFragment2.class).findViewById(id).performClick();
        return go(awaitStarted(man));
    }

    @Test
    public void scoresOfTheCurrentStudentPerExam() throws Exception {
        Man man = man();
        student("20190103", "王浩然", "1003"); // has no mid-term scores
        Activity exams = fn(man, R.id.sj4);
        // The student has two exams.
        ListView lv = list(exams, R.id.rv, 2);
        assertEquals("期中考试", row(lv, 0, R.id.tv1));
        // The release time is relative to the day the test runs: twelve days before today at
        // 17:00:00.
        assertEquals("发布时间：" + LocalDate.now().minusDays(12) + " 17:00:00", row(lv, 0, R.id.tv3));
        assertEquals("第一次月考", row(lv, 1, R.id.tv1));
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        go(awaitStarted(exams));
        // Opening the mid-term for a student with no scores shows the no-scores toast.
        awaitToast("成绩暂无上传！");
        student("20190101", "张小明", "1001");
        // With a student made current, the same exam row now opens his scores.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        ListView scores = list(go(awaitStarted(exams)), R.id.rv, 3);
        // Subject and score are concatenated, e.g. "语文" + "92".
        assertEquals("语文92", row(scores, 0, R.id.tv1) + row(scores, 0, R.id.tv2));
        assertEquals("英语90", row(scores, 2, R.id.tv1) + row(scores, 2, R.id.tv2));
    }

    @Test
    public void mealCardSafetyNoticesAndContacts() throws Exception {
        Man man = man();
        fn(man, R.id.sj8); // before any student is chosen
        awaitToast("请先选择学生");
        student("20190101", "张小明", "1001");
        ListView meals = list(fn(man, R.id.sj8), R.id.rv, 4);
        // The record's time is yesterday at 12:05, computed from today.
        assertEquals(LocalDate.now().minusDays(1) + " 12:05", row(meals, 0, R.id.time));
        assertEquals("第一食堂 8.50 56.30", row(meals, 0, R.id.address) + " " + row(meals, 0, R.id.money)
                + " " + row(meals, 0, R.id.balance));
        // Rows are newest first, so row 1's balance is row 0's balance plus its spend: 56.30 +
        // 8.50 = 64.80.
        assertEquals("64.80", row(meals, 1, R.id.balance));
        // the last 7 days of check-ins of class 101, newest first
        ListView notices = list(fn(man, R.id.sj10), R.id.rv, 27);
        assertEquals("王浩然于07:46刷卡进校，已安全到校", row(notices, 0, R.id.address));
        ListView contacts = list(fn(man, R.id.sj12), R.id.rv, 5);
        // The contacts screen shows the parent in its time field.
        assertEquals("张建国（张小明家长）", row(contacts, 0, R.id.time));
    }

    @Test
    public void myStudentsDeleteRemovesTheStudent() throws Exception {
        Man man = man();
        Activity mine = fn(man, R.id.sj11);
        ListView lv = list(mine, R.id.rv, 5);
        assertEquals("张小明 南京市实验小学 三年级(1)班 王丽 13900001001", row(lv, 0, R.id.money) + " "
                + row(lv, 0, R.id.schoolname) + " " + row(lv, 0, R.id.classname) + " "
                + row(lv, 0, R.id.classbossname) + " " + row(lv, 0, R.id.phone));
        // Deletes the first student on the list.
        lv.getChildAt(0).findViewById(R.id.bt2).performClick();
        // The same screen reloads to four rows.
        list(mine, R.id.rv, 4);
        // A freshly opened screen shows the server state, now headed by the next student.
        assertEquals("李思雨", row(list(fn(man, R.id.sj11), R.id.rv, 4), 0, R.id.money));
        lv = list(mine, R.id.rv, 4); // the last two deleted at once, the upper one answered first
        lv.getChildAt(2).findViewById(R.id.bt2).performClick();
        // The server has answered the first delete before the second is tapped, and row 3 is still
        // taken from the old list.
        replied();
        lv.getChildAt(3).findViewById(R.id.bt2).performClick();
        // Both deletes took effect: two rows remain.
        assertEquals("王浩然", row(list(mine, R.id.rv, 2), 1, R.id.money));
    }

    @Test
    public void unreachableServerSaysSo() {
        System.setProperty("teacher.server", "http://127.0.0.1:1"); // nothing listens there
        open(SafetyNoticeActivity.class);
        // A failed connection shows the can't-connect toast.
        awaitToast("无法连接");
    }
}
