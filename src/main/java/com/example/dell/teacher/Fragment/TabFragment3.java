/*
 * Shows the students of the teacher's class and lets the teacher filter them by name. The class id
 * comes from shared preferences. At start, one request fetches the student list and another
 * fetches the class totals. Every edit of the search box sends a new list request, with the
 * literal "null" as the name when the box is empty. The current search term is kept in the name
 * field, and a reply is applied only if the name it was requested with still matches that field,
 * so late replies for older keystrokes are dropped. Tapping a row opens SchoolStudentsActivity for
 * that student.
 */
package com.example.dell.teacher.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.teacher.Activity.SchoolStudentsActivity;
import com.example.dell.teacher.Adapter.StudentsAdapter;
import com.example.dell.teacher.Base.BaseFragment;
import com.example.dell.teacher.Bean.AllStudentBean;
import com.example.dell.teacher.Bean.HomePagessBean;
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
 * 功能：学生
 */

public class TabFragment3 extends BaseFragment implements View.OnClickListener, TextWatcher {

    private ListView lv;
    private EditText input;
    /**
     * Holds the student entries of the latest accepted reply.
     */
    private List<HomePagessBean.InfoBean> hdList;
    /**
     * Backs the adapter. It is cleared and refilled on each accepted reply, and row clicks read
     * from it by position.
     */
    private List<HomePagessBean.InfoBean> footlist = new ArrayList<>();
    private Gson gson;
    private SharedPreferencesUtil perferncesUtils;
    private StudentsAdapter adapter;
    private String classid;
    /**
     * The number of entries in the latest accepted reply.
     */
    private int studentCount;
    private String studentid;
    private TextView tv1, tv2, tv3, tv4, tv_all;
    private LinearLayout ll1, ll2, ll3, ll4;
    /**
     * The current search term. It starts as "null", the value sent when no name is typed, and each
     * reply's requested name is compared against it.
     */
    private String name = "null";

    @Override
    protected void initView(View mRootView) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(mActivity);
        // A missing class id becomes an empty string and is still sent as cid.
        classid = perferncesUtils.getValue("classid", "");
        lv = (ListView) findViewById(R.id.lv);
        input = (EditText) findViewById(R.id.input);
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);

        // Both requests start with the "null" term. loadClassTotals does not use its name
        // argument.
        searchStudents(name);
        loadClassTotals(name);
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity3;
    }

    @Override
    protected void setListener() {
        input.addTextChangedListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initDatas(Bundle arguments) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed, so whitespace-only input counts as empty. The field is assigned
        // before the request so the reply check sees the newest term. For example, typing "Li" and
        // then clearing the box sets name to "null", so a late reply for "Li" fails the match and
        // is ignored.
        name = input.getText().toString().trim();
        if (!name.equals("")) {
            searchStudents(name);
        } else {
            name = "null";
            searchStudents(name);
        }
    }

    //搜索界面的下拉默认显示的信息
    private void searchStudents(String name) {
        // hdList is replaced by the reply's own list once a reply is accepted.
        hdList = new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", classid);
        params.put("stu_name", name);


        OkGo.post("https://api.campus.example/teaclass/stulist").tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("SSSSS", s);
                        HomePagessBean meet = gson.fromJson(s, HomePagessBean.class);
                        // name here is the parameter captured when the request was sent, while
                        // TabFragment3.this.name is the latest term. Both must match and the
                        // status must be zero or below for the list to change. A reply with a
                        // positive status is dropped without any message.
                        if (meet.getStatus() <= 0 && name.equals(TabFragment3.this.name)) {
                            studentCount = meet.getInfo().size();
                            footlist.clear();
                            hdList.clear();
                            hdList = meet.getInfo();
                            // With zero entries, the list gets an adapter over the empty list, so
                            // earlier results disappear.
                            if (studentCount > 0) {
                                for (int j = 0; j < studentCount; j++) {
                                    footlist.add(hdList.get(j));
                                }
                                adapter = new StudentsAdapter(mActivity, footlist);
                                lv.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        footlist.get(position).getStuno2();
                                        // Rows with an empty stuno2 do nothing. Other rows pass on
                                        // stuno2, the student's name under the key "cid", and
                                        // stu_id.
                                        if (!footlist.get(position).getStuno2().equals("")) {
                                            Intent intent = new Intent(mActivity, SchoolStudentsActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("stuno2", footlist.get(position).getStuno2());
                                            bundle.putString("cid", footlist.get(position).getStu_name());
                                            bundle.putString("stu_id", footlist.get(position).getStu_id());
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    }
                                });
                            } else {
                                footlist.clear();
                                adapter = new StudentsAdapter(mActivity, footlist);
                                lv.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        }


                    }


                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(mActivity, "无法连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }

    /**
     * Fetches only the class-level counts, and only the class id is sent.
     */
    private void loadClassTotals(String name) {

        HashMap<String, String> params = new HashMap<>();
        params.put("cid", classid);

        OkGo.post("https://api.campus.example/teaclass/totalstu").tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("SSSSS", s);
                        AllStudentBean meet = gson.fromJson(s, AllStudentBean.class);
                        // On a status above zero, the server message is toasted. Otherwise the
                        // class total and the four per-service opening counts fill tv_all and tv1
                        // to tv4, each followed by the person unit.
                        if (meet.getStatus() > 0) {
                            Toast.makeText(mActivity, meet.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            tv_all.setText("班级总人数：" + meet.getInfo().getTj().getTotal() + "人");
                            tv1.setText("家校沟通开通：" + meet.getInfo().getTj().getTotal_jx() + "人");
                            tv2.setText("校园消费开通：" + meet.getInfo().getTj().getTotal_ck() + "人");
                            tv3.setText("平安通知开通：" + meet.getInfo().getTj().getTotal_pa() + "人");
                            tv4.setText("亲情电话开通：" + meet.getInfo().getTj().getTotal_qq() + "人");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(mActivity, "无法连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }


}
