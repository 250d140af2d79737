/*
 * Lists the score sheets for the class whose id is stored under "classid" in preferences. When
 * that id is set, initView posts it to the server. The returned info items are copied into
 * footlist and shown in a ListView through ResultQueryAdapter. Tapping a row opens
 * ResultInquiryShowActivity with that row's cjdid as orderId, which the detail screen uses to load
 * the scores of that one sheet.
 */
package com.example.dell.teacher.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.dell.teacher.Adapter.ResultQueryAdapter;
import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.Bean.ResultQueryBean;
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

public class ResultInquiryActivity extends BaseActivity {

    private ListView rv;
    private Gson gson;
    private SharedPreferencesUtil perferncesUtils;
    /**
     * The class id from preferences; an empty value means none was stored, and then no request is
     * made.
     */
    private String cid;
    private RelativeLayout setting;
    private List<ResultQueryBean.InfoBean> cateList;
    private List<ResultQueryBean.InfoBean>  footlist;
    private ResultQueryAdapter adapter;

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
        return R.layout.activity_result;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(ResultInquiryActivity.this);
        cid = perferncesUtils.getValue("classid", "");
        setting = ((RelativeLayout) findViewById(R.id.setting));
        rv = ((ListView) findViewById(R.id.rv));
        // With no class id the list stays empty and no message is shown.
        if (!cid.equals("")) {
            loadScoreSheets();
        }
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

    private void loadScoreSheets() {
        // Both lists are replaced at the start of each load, so a repeated load does not append to
        // earlier rows.
        cateList = new ArrayList<>();
        footlist = new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", cid);
        OkGo.post("https://api.school.example/apiperson/scorequery")
                .tag(this)
                .params(params)
                .isMultipart(true)  // 强制使用 multipart/form-data 形式提交
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        ResultQueryBean meet = gson.fromJson(result, ResultQueryBean.class);
                        cateList = meet.getInfo();
                        for (int j = 0; j < cateList.size(); j++) {
                            // Items are copied into footlist, so the adapter and the click
                            // listener index one list owned by this activity.
                            footlist.add(cateList.get(j));
                        }
                        adapter = new ResultQueryAdapter(ResultInquiryActivity.this, footlist);
                        rv.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        rv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Intent intent = new Intent(ResultInquiryActivity.this, ResultInquiryShowActivity.class);
                                Bundle bundle = new Bundle();
                                // cjdid is passed on as orderId, and ResultInquiryShowActivity
                                // sends it back to the server as cjdid to fetch that sheet's
                                // scores.
                                bundle.putString("orderId",footlist.get(i).getCjdid());
                                bundle.putString("type", "3");
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // onError only shows a toast; the list keeps whatever it showed before,
                        // which is nothing on the first load.
                        Toast.makeText(ResultInquiryActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
