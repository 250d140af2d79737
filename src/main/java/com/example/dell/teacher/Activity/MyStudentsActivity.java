/*
 * Lists the teacher's students. BaseListActivity posts the stored user id as uid, and show binds
 * the returned info list to StudentListAdapter.
 */
package com.example.dell.teacher.Activity;

import com.example.dell.teacher.Adapter.StudentListAdapter;
import com.example.dell.teacher.Base.BaseListActivity;
import com.example.dell.teacher.Bean.StudenListBean;
import com.example.dell.teacher.URL.Url;

import java.util.HashMap;

/**
 * 我的学生
 */
public class MyStudentsActivity extends BaseListActivity {

    @Override
    protected String title() {
        return "我的学生";
    }

    @Override
    protected String url() {
        return Url.FRAGMENT__STUDENT_INFORMATION;
    }

    @Override
    protected HashMap<String, String> params() {
        HashMap<String, String> params = new HashMap<>();
        // Uses the "userId" preference, the same one the feedback screen sends; it is "" when
        // unset.
        params.put("uid", perferncesUtils.getValue("userId", ""));
        return params;
    }

    @Override
    protected void show(String s) {
        StudenListBean meet = gson.fromJson(s, StudenListBean.class);
        // The adapter is set only when refused returns false, that is, when status is 0 or below.
        if (!refused(meet.getStatus(), meet.getMsg())) {
            rv.setAdapter(new StudentListAdapter(this, meet.getInfo()));
        }
    }
}
