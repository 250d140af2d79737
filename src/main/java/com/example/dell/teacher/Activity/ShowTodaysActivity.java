/*
 * Lists one student's records for either a week or a month, fetched from the safacont endpoint.
 * The launching Intent supplies the student id under "orderId" and a period flag under "type",
 * which initView turns into the text sent to the server. loadRecords posts those two values, and a
 * successful non-empty reply is copied into footlist and shown through a new ParentAdapter9. The
 * back area is the only click handled.
 */
package com.example.dell.teacher.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.dell.teacher.Adapter.ParentAdapter9;
import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.Bean.ParentSend9Bean;
import com.example.dell.teacher.R;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ShowTodaysActivity extends BaseActivity {

    private RelativeLayout setting;
    private Gson gson;
    /**
     * Student id taken from the "orderId" extra and sent as stu_id.
     */
    private String stuid;
    private ParentAdapter9 adapter;
    private List<ParentSend9Bean.InfoBean> cateList;
    private ArrayList<ParentSend9Bean.InfoBean> footlist;
    private ListView lv;
    private String type;
    /**
     * Period sent to the server: "week" when type is "1", "monty" for any other value.
     */
    private String mytype;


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
    public void initParms(Bundle parms) {

    }


    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_show_list;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        // The launching Intent must carry extras with a non-null "type", since both the bundle and
        // type are dereferenced here.
        Bundle bundle=getIntent().getExtras();
        stuid=bundle.getString("orderId");
        type=bundle.getString("type");
        // For example, type "1" sends week, while "2" or "" sends monty.
        if (type.equals("1")){
            mytype="week";
        }else{
            mytype="monty";
        }
        setting = (RelativeLayout) findViewById(R.id.setting);
        lv = (ListView) findViewById(R.id.lv);
        // Called after lv is found because the success callback sets the adapter on it.
        loadRecords();
    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * Resets both lists, then posts stu_id and type as multipart form data and fills the list from
     * the reply.
     */
    private void loadRecords() {
        cateList = new ArrayList<>();
        footlist = new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("stu_id", stuid);
        params.put("type", mytype);

        OkGo.<String>post("https://api.school-portal.example/teaperson/safacont").tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ParentSend9Bean meet = gson.fromJson(s, ParentSend9Bean.class);
                        // A status above zero shows the server's msg and leaves the list
                        // unchanged.
                        if (meet.getStatus() > 0) {
                            Toast.makeText(ShowTodaysActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                                meet.getInfo();
                            // An empty info list changes nothing, so the screen stays empty with
                            // no message.
                            if (meet.getInfo().size()>0){
                                // Clearing first means a reload shows only the new reply, not old
                                // rows plus new ones.
                                cateList.clear();
                                footlist.clear();
                                cateList= meet.getInfo();
                                for (int j=0;j<cateList.size();j++){
                                    footlist.add(cateList.get(j));
                                }
                                // A fresh adapter is built on every successful load rather than
                                // reusing the previous one.
                                adapter = new ParentAdapter9(ShowTodaysActivity.this, footlist);
                                lv.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On a network failure only the toast appears and any rows already shown
                        // stay in place.
                        Toast.makeText(ShowTodaysActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(final long currentSize, final long totalSize, final float progress, final long networkSpeed) {

                    }
                });
    }
}
