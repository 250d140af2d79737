/*
 * Shows the family phone numbers stored for the current student and lets the user open
 * AddNumberActivity to add one. initView reads the student id from shared preferences, finds the
 * views and requests the list. onResume requests it again. Each request posts the id, parses the
 * JSON reply with Gson and shows the entries through a new AddLoveNumberAdapter. The back area
 * finishes the screen, and the add label starts the add screen.
 */
package com.example.dell.teacher.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.teacher.Adapter.AddLoveNumberAdapter;
import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.Bean.AddLoveNumberBean;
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

public class AddLoveNumberActivity extends BaseActivity {
    private RelativeLayout setting;
    private ListView rv;
    /**
     * Points to the list inside the most recently parsed reply.
     */
    private List<AddLoveNumberBean.InfoBean> cateList;
    /**
     * Copy of the reply's entries that the adapter displays.
     */
    private ArrayList<AddLoveNumberBean.InfoBean> footlist;
    private AddLoveNumberAdapter adapter;
    /**
     * Read once in initView; if nothing is stored the empty default is sent as stu_id.
     */
    private String studentid;
    private Gson gson;
    private String userId;
    private String classid;
    private TextView add;
    private SharedPreferencesUtil perferncesUtils;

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
        return R.layout.activity_lovenumber;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        studentid= perferncesUtils.getValue("studentid", "");
        setting= (RelativeLayout) mContextView.findViewById(R.id.setting);
        rv= (ListView) mContextView.findViewById(R.id.rv);
        add= (TextView) findViewById(R.id.add);
        loadFamilyNumbers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads whenever the screen returns to the foreground, so a number added in
        // AddNumberActivity appears once that screen finishes.
        loadFamilyNumbers();
    }

    @Override
    public void setListener() {
        // Both views send clicks to this activity; widgetClick tells them apart by view id.
        setting.setOnClickListener(this);
        add.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
            case R.id.add:
                Intent intent = new Intent(AddLoveNumberActivity.this, AddNumberActivity.class);
                startActivity(intent);
                break;
        }
    }

    // Loads the family numbers of the current student into the list
    private void loadFamilyNumbers() {
        // Both lists are recreated on every call, then cleared again in onSuccess before cateList
        // is replaced by the parsed list.
        cateList = new ArrayList<AddLoveNumberBean.InfoBean>();
        footlist = new ArrayList<AddLoveNumberBean.InfoBean>();

        HashMap<String, String> params = new HashMap<>();
        params.put("stu_id", studentid);
        // Sends stu_id as a multipart form field; tag(this) labels the request with this activity
        // so OkGo can look it up or cancel it by that tag.
        OkGo.<String>post("https://api.school.example/teafuwu/child")
                .tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The whole body is parsed as AddLoveNumberBean, and its info field holds
                        // the entries.
                        AddLoveNumberBean meet = gson.fromJson(s, AddLoveNumberBean.class);
                        cateList.clear();
                        footlist.clear();
                        cateList = meet.getInfo();
                        // Copies each entry in order, so a reply with 3 entries gives footlist a
                        // size of 3.
                        for (int j = 0; j < cateList.size(); j++) {
                            footlist.add(cateList.get(j));
                        }
                        // A fresh adapter replaces the previous one on each reply, so the list
                        // shows only the latest result.
                        adapter = new AddLoveNumberAdapter(AddLoveNumberActivity.this, footlist);
                        rv.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        rv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                            }
                        });
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Runs after the library's default error handling and leaves any list
                        // already shown as it is.
                        Toast.makeText(AddLoveNumberActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }

}
