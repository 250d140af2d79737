/*
 * Shows one student's name, number and contact list, and lets the user open AddNumberActivity to
 * add a contact. The student keys come from the intent extras and are also written to shared
 * preferences. loadContacts posts them to the server and fills either the list or an empty-state
 * view. onResume calls loadContacts again, so returning from the add screen shows the updated
 * list.
 */
package com.example.dell.teacher.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.teacher.Adapter.LoveNubmerAdapter;
import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.Bean.StudentsBean;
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

public class SchoolStudentsActivity extends BaseActivity {
    private TextView name;
    private TextView no_phone;
    private TextView sud_number;
    /**
     * Student keys from the intent extras, sent unchanged with every contacts request.
     */
    private String stuno2,cid,stu_id;
    private RelativeLayout setting;
    private SharedPreferencesUtil perferncesUtils;
    private ListView lv;
    private Gson gson;
    /**
     * Holds the server's contact list; each response replaces it entirely.
     */
    private List<StudentsBean.InfoBean.LxrBean> cateList;
    private LoveNubmerAdapter adapter;
    /**
     * Copy of the contacts handed to the adapter, rebuilt from cateList on each response.
     */
    private List<StudentsBean.InfoBean.LxrBean> footlist;
    private TextView add;
    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.setting:
                finish();
                break;
            // Passes the same cid and stu_id on so the add screen refers to the same student.
            case R.id.add:
                Intent intent = new Intent(SchoolStudentsActivity.this, AddNumberActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("cid",cid);
                bundle.putString("stu_id",stu_id);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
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
        return R.layout.activity_student_show;
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(SchoolStudentsActivity.this);
        Bundle bundle = getIntent().getExtras();
        stuno2=bundle.getString("stuno2");
        cid=bundle.getString("cid");
        stu_id=bundle.getString("stu_id");
        // Stores stu_id under "studentid" and cid under "stuname" in shared preferences each time
        // the screen is created.
        perferncesUtils.setValue("studentid", stu_id);
        perferncesUtils.setValue("stuname", cid);
        name=(TextView)findViewById(R.id.name);
        sud_number=(TextView)findViewById(R.id.sud_number);
        setting = (RelativeLayout) findViewById(R.id.setting);
        lv=(ListView)findViewById(R.id.lv);
        add = (TextView) findViewById(R.id.add);
        no_phone=(TextView)findViewById(R.id.no_phone);
        loadContacts();
    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);
        add.setOnClickListener(this);

    }

    @Override
    public void doBusiness(Context mContext) {

    }
    /**
     * Posts the three student keys and, on success, shows the student's name and number, then
     * either the contact list or the empty-state view. Both lists are reset at the start so a new
     * call never reuses old entries.
     */
    private void loadContacts() {
        cateList = new ArrayList<StudentsBean.InfoBean.LxrBean>();
        footlist = new ArrayList<StudentsBean.InfoBean.LxrBean>();

        HashMap<String, String> params = new HashMap<>();
        // cid is sent under the parameter name "stuname", matching the key it was saved under in
        // initView.
        params.put("stuname", cid);
        params.put("stu_id", stu_id);
        params.put("stuno2", stuno2);
        OkGo
                .<String>post("https://api.teacher-app.example/teaclass/lxr")
                .tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        final StudentsBean meet = gson.fromJson(s, StudentsBean.class);
                        name.setText(meet.getInfo().getStu_name());
                        sud_number.setText(meet.getInfo().getStuno2());
                        cateList.clear();
                        footlist.clear();
                        // The cleared list is replaced by the server's list, so the clear above
                        // only affects the old object.
                        cateList = meet.getInfo().getLxr();
                        // Non-empty: for example, 3 contacts are copied into footlist and shown
                        // through a new adapter. Empty: the list is hidden and no_phone is shown
                        // instead.
                        if (cateList.size()>0){
                            lv.setVisibility(View.VISIBLE);
                            no_phone.setVisibility(View.GONE);
                            for (int i = 0; i < cateList.size(); i++) {
                                footlist.add(cateList.get(i));
                            }
                            // A fresh adapter is built on every load instead of updating the old
                            // one, so the list always matches the latest response.
                            adapter = new LoveNubmerAdapter(SchoolStudentsActivity.this,footlist);
                            lv.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else {
                            lv.setVisibility(View.GONE);
                            no_phone.setVisibility(View.VISIBLE);
                        }



                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(SchoolStudentsActivity.this,"无法连接", Toast.LENGTH_SHORT).show();
                    }


                });
    }

    /**
     * Refetches on every resume so contacts added on the add screen appear without manual refresh.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadContacts();
    }
}
