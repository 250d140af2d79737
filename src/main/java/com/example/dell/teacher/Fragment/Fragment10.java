/*
 * Shows a list fetched for the stored class id. On initView and on each onLazyLoad,
 * loadMonthlyAttendance posts classid as cid and parses the string reply with Gson into
 * ParentSendBean9. When status is above 0 it shows the reply's msg; otherwise, for a non-empty
 * info list, it copies the entries into footlist and binds a new ParentTwoAdapter9 to the
 * ListView. Tapping a row opens ShowTodaysActivity with that row's stu_id as orderId and type 2.
 * The callback uses the gson field created in initDatas, so that setup must have run before a
 * reply is parsed.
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

public class Fragment10 extends BaseFragment{
    private ListView rv;
    private List<ParentSendBean9.InfoBean> cateList;
    private Gson gson;
    private SharedPreferencesUtil perferncesUtils;
    private String  userId;
    private String classid;
    private String schoolid;
    /**
     * Created once with the fragment and handed to each new adapter. The click listener indexes
     * into it, so it must match what the ListView shows.
     */
    private ArrayList<ParentSendBean9.InfoBean> footlist = new ArrayList<>();
    private ParentTwoAdapter9 adapter;
    @Override
    protected void initView(View mRootView) {
        perferncesUtils = new SharedPreferencesUtil(mActivity);
        userId = perferncesUtils.getValue("userId", "");
        // Of the three stored values, only classid is sent with the request.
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
    protected void initData() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initDatas(Bundle arguments) {
        gson = new Gson();
    }

    /**
     * 请求后台
     */
    private void loadMonthlyAttendance() {
        // footlist stays the list the shown adapter holds until a reply refills it, so each load
        // rebuilds the rows instead of appending to earlier ones.
        cateList = new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", classid);
        // Sent as a multipart form post and tagged with this fragment, so its requests share one
        // tag.
        OkGo.<String>post("https://api.school.example/teaperson/monthsafa")
                .tag(this).params(params).isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ParentSendBean9 meet = gson.fromJson(s, ParentSendBean9.class);
                        // Any status above 0 is treated as a failure: for status 1 the reply's msg
                        // is toasted and the rows already shown stay as they were.
                        if (meet.getStatus() > 0) {
                            Toast.makeText(mActivity, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            // An empty info list skips the refresh entirely, so the previous rows,
                            // adapter and listener remain.
                            if(meet.getInfo().size() > 0){
                                cateList = meet.getInfo();
                                footlist.clear();
                                for (int j = 0; j < cateList.size(); j++) {
                                    footlist.add(cateList.get(j));
                                }
                                // A fresh adapter is created and set on each non-empty reply,
                                // replacing the one from the last load.
                                adapter = new ParentTwoAdapter9(mActivity, footlist);
                                rv.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                rv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent intent = new Intent(mActivity, ShowTodaysActivity.class);
                                        Bundle bundle = new Bundle();
                                        // position indexes footlist, so tapping the third row
                                        // sends footlist.get(2).getStu_id().
                                        bundle.putString("orderId", footlist.get(position).getStu_id());
                                        bundle.putString("type","2");
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                });
                            }

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A failed request only shows a fixed connection-failure toast and leaves
                        // the list unchanged.
                        super.onError(call, response, e);
                        Toast.makeText(mActivity, "无法连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });

    }

    /**
     * 懒加载
     */
    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        loadMonthlyAttendance();
    }
}
