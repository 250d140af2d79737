/*
 * Food-card record list built on BaseListActivity: it posts the stored student id as stu_id and
 * shows each returned record through FoodCardServiceAdapter.
 */
package com.example.dell.teacher.Activity;

import com.example.dell.teacher.Adapter.FoodCardServiceAdapter;
import com.example.dell.teacher.Base.BaseListActivity;
import com.example.dell.teacher.Bean.FoodCardServiceBean;
import com.example.dell.teacher.URL.Url;

import java.util.HashMap;

/**
 * 饭卡记录
 */
public class FoodCardServiceActivity extends BaseListActivity {

    @Override
    protected String title() {
        return "饭卡记录";
    }

    @Override
    protected String url() {
        return Url.FRAGMENT__FOODCARD;
    }

    @Override
    protected HashMap<String, String> params() {
        HashMap<String, String> params = new HashMap<>();
        // "studentid" defaults to "" when it is not stored, so the request then carries an empty
        // stu_id.
        params.put("stu_id", perferncesUtils.getValue("studentid", ""));
        return params;
    }

    @Override
    protected void show(String s) {
        FoodCardServiceBean meet = gson.fromJson(s, FoodCardServiceBean.class);
        // refused has already shown the server message when status is positive, and in that case
        // the list stays empty.
        if (!refused(meet.getStatus(), meet.getMsg())) {
            rv.setAdapter(new FoodCardServiceAdapter(this, meet.getInfo()));
        }
    }
}
