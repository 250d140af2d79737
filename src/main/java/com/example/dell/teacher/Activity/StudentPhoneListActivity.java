/*
 * Class contact list: posts the stored classid as cid and shows the nested painfo list of the
 * reply through StudentPhoneListAdapter.
 */
package com.example.dell.teacher.Activity;

import com.example.dell.teacher.Adapter.StudentPhoneListAdapter;
import com.example.dell.teacher.Base.BaseListActivity;
import com.example.dell.teacher.Bean.PhoneListBean;
import com.example.dell.teacher.URL.Url;

import java.util.HashMap;

/**
 * 班级通讯录
 */
public class StudentPhoneListActivity extends BaseListActivity {

    @Override
    protected String title() {
        return "班级通讯录";
    }

    @Override
    protected String url() {
        return Url.FRAGMENT__SWITH_SCHOOL_SHOWLIST;
    }

    @Override
    protected HashMap<String, String> params() {
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", perferncesUtils.getValue("classid", ""));
        return params;
    }

    @Override
    protected void show(String s) {
        // Unlike the other list screens, info here is an object, and the rows come from its painfo
        // member.
        PhoneListBean meet = gson.fromJson(s, PhoneListBean.class);
        if (!refused(meet.getStatus(), meet.getMsg())) {
            // Set only when refused returns false, meaning status is zero or negative.
            rv.setAdapter(new StudentPhoneListAdapter(this, meet.getInfo().getPainfo()));
        }
    }
}
