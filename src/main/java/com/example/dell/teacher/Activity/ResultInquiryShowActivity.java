/*
 * Shows the scores on one score sheet for one student. initView reads the class id and student id
 * from preferences and the sheet id from the launching intent, then posts all three to the server.
 * Gson parses the JSON reply, and its info items are copied into footlist and bound to the
 * ListView through ResultQueryShowAdapter. An empty result shows a "no scores uploaded yet"
 * message instead of a list.
 */
package com.example.dell.teacher.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.dell.teacher.Adapter.ResultQueryShowAdapter;
import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.Bean.ResultQueryShowBean;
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

public class ResultInquiryShowActivity extends BaseActivity {

    private ListView rv;
    private Gson gson;
    private SharedPreferencesUtil perferncesUtils;
    private String cid;
    private RelativeLayout setting;
    private List<ResultQueryShowBean.InfoBean> cateList;
    private List<ResultQueryShowBean.InfoBean> footlist;
    private ResultQueryShowAdapter adapter;
    private String studentid;
    private String orderId;


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
        }
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_result_show;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(ResultInquiryShowActivity.this);
        cid = perferncesUtils.getValue("classid", "");
        studentid = perferncesUtils.getValue("studentid", "");
        // The launching intent must carry extras with orderId, as ResultInquiryActivity supplies;
        // getExtras returns null when an intent has no extras.
        orderId = getIntent().getExtras().getString("orderId");
        rv = ((ListView) findViewById(R.id.rv));
        setting = ((RelativeLayout) findViewById(R.id.setting));
        // The load runs on every creation, even when cid or studentid is empty; those are then
        // sent as empty strings.
        loadScores();
    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void initParms(Bundle parms) {
    }

    private void loadScores() {
        cateList = new ArrayList<>();
        footlist = new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("cjdid", orderId);
        params.put("cid", cid);
        params.put("stu_id", studentid);
        OkGo.post("https://api.school.example/apiperson/scoreview")
                .tag(this)
                .params(params)
                .isMultipart(true)  // 强制使用 multipart/form-data 形式提交
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        ResultQueryShowBean meet = gson.fromJson(result, ResultQueryShowBean.class);
                        cateList = meet.getInfo();
                        // For the list Gson builds, toString of an empty list is "[]", so this is
                        // an emptiness test. Zero items shows the toast and leaves the ListView
                        // without an adapter.
                        if(!cateList.toString().equals("[]")){
                        for (int j = 0; j < cateList.size(); j++) {
                            footlist.add(cateList.get(j));
                        }
                        // A new adapter is built for each reply and bound to footlist, the copy
                        // owned by this activity.
                        adapter = new ResultQueryShowAdapter(ResultInquiryShowActivity.this, footlist);
                        rv.setAdapter(adapter);
                        adapter.notifyDataSetChanged();}
                        else{
                            Toast.makeText(ResultInquiryShowActivity.this,"成绩暂无上传！",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network error only shows a "cannot connect" message, and the list
                        // stays empty.
                        Toast.makeText(ResultInquiryShowActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
