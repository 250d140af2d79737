/*
 * Shows the month's safety-card attendance for the class stored under "classid" as a list, and
 * opens ShowTodaysActivity for the tapped student. loadMonthlyAttendance posts the class id and
 * parses the reply with the gson made in initDatas. It copies the entries into footlist, binds a
 * new ParentTwoAdapter9 and installs the item click listener. It runs from initView and again from
 * onLazyLoad, so every lazy load refetches.
 */
package com.example.dell.teacher.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.dell.teacher.Activity.ShowTodaysActivity;
import com.example.dell.teacher.Adapter.ParentTwoAdapter9;
import com.example.dell.teacher.Base.BaseFragment;
import com.example.dell.teacher.Bean.ParentSendBean9;
import com.example.dell.teacher.R;
import com.example.dell.teacher.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 月度安全卡考勤
 */
public class Fragment9 extends BaseFragment {

    private ListView rv;
    private SharedPreferencesUtil perferncesUtils;
    private String userId,classid,schoolid;
    private List<ParentSendBean9.InfoBean> cateList;
    /**
     * Bound to the adapter and read by the click handler, so a click position indexes the same
     * entries the list shows; created once and cleared on each non-empty reply.
     */
    private ArrayList<ParentSendBean9.InfoBean> footlist = new ArrayList<>();
    private ParentTwoAdapter9 adapter;
    private Gson gson;
    @Override
    protected void initView(View mRootView) {

        perferncesUtils = new SharedPreferencesUtil(mActivity);
        userId = perferncesUtils.getValue("userId", "");
        classid = perferncesUtils.getValue("classid", "");
        schoolid = perferncesUtils.getValue("schoolid", "");
        rv = (ListView) findViewById(R.id.rv);

       loadMonthlyAttendance();
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_fragmeny6;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initDatas(Bundle arguments) {
        gson = new Gson();
    }


    /**
     * 请求月度安全卡考勤
     */
    private void loadMonthlyAttendance() {
        cateList = new ArrayList<>();

            HashMap<String, String> params = new HashMap<>();
            params.put("cid",classid);
            OkGo.<String>post("https://api.teacher.example/teaperson/monthsafa")
                    .tag(this)
                    .params(params)
                    .isMultipart(true)
                    .execute(new StringCallback() {

                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            ParentSendBean9 meet = gson.fromJson(s, ParentSendBean9.class);
                            // A positive status shows the server's message and keeps the current
                            // list.
                            if (meet.getStatus() > 0) {
                                Toast.makeText(mActivity, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                            } else {
                                // An empty result leaves the previously bound adapter and listener
                                // untouched.
                                if (meet.getInfo().size() > 0) {
                                    cateList = meet.getInfo();
                                    footlist.clear();
                                    for (int j = 0; j < cateList.size(); j++) {
                                        footlist.add(cateList.get(j));
                                    }
                                    adapter = new ParentTwoAdapter9(mActivity, footlist);
                                    rv.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();

                                    //条目点击事件
                                    rv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            Intent intent = new Intent(mActivity, ShowTodaysActivity.class);
                                            Bundle bundle = new Bundle();
                                            // The student id is passed under the key "orderId"
                                            // together with type "1".
                                            bundle.putString("orderId", footlist.get(position).getStu_id());
                                            bundle.putString("type", "1");
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    });
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // A transport failure only shows a toast; the list stays as it was.
                            Toast.makeText(mActivity, "无法连接", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        }
                    });
        }

    //切换fragment加载数据
    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // Refetch with the same class id each time lazy loading fires.
        loadMonthlyAttendance();
    }
}
