/*
 * Lists safety notices for the stored class. BaseListActivity posts classid as cid, and show hands
 * the parsed info list to SafeNoticeAdapter.
 */
package com.example.dell.teacher.Activity;

import com.example.dell.teacher.Adapter.SafeNoticeAdapter;
import com.example.dell.teacher.Base.BaseListActivity;
import com.example.dell.teacher.Bean.SafetyNoticeBean;
import com.example.dell.teacher.URL.Url;

import java.util.HashMap;

/**
 * 安全通知
 */
public class SafetyNoticeActivity extends BaseListActivity {

    @Override
    protected String title() {
        return "安全通知";
    }

    @Override
    protected String url() {
        return Url.FRAGMENT__SAFENOTICE;
    }

    @Override
    protected HashMap<String, String> params() {
        HashMap<String, String> params = new HashMap<>();
        // The class id comes from the "classid" preference, which the class phone list also reads;
        // it is "" when missing.
        params.put("cid", perferncesUtils.getValue("classid", ""));
        return params;
    }

    @Override
    protected void show(String s) {
        SafetyNoticeBean meet = gson.fromJson(s, SafetyNoticeBean.class);
        // On a positive status, refused shows the message and no adapter is set, so the list stays
        // blank.
        if (!refused(meet.getStatus(), meet.getMsg())) {
            rv.setAdapter(new SafeNoticeAdapter(this, meet.getInfo()));
        }
    }
}
