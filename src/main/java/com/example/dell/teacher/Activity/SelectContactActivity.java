/*
 * Lets the user pick a contact of the class whose id is stored under "classid" in shared
 * preferences. The choice is passed back through shared preferences rather than an intent result.
 * searchContacts fetches the contacts whose name matches the typed text and lists them; tapping
 * one stores its uid and name under "ids" and "namess" and opens ParentommunicationShowActivity.
 * The "all" button calls selectAllContacts, which stores every uid comma-joined under "allname"
 * and closes the screen. Each edit of the search box triggers a new searchContacts request through
 * the TextWatcher methods.
 */
package com.example.dell.teacher.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.teacher.Adapter.StudentsAdapter1;
import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.Bean.HomePagesBeans;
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

import org.apache.commons.lang3.StringUtils;

public class SelectContactActivity extends BaseActivity implements TextWatcher{

    private   ListView lv;
    private   EditText input;
    private SharedPreferencesUtil perferncesUtils;
    private Gson gson;
    /**
     * Size of the last response's contact list, shared by both request callbacks.
     */
    private int contactCount;
    private String classid;
    private TextView tv_all;
    private StudentsAdapter1 adapter;
    private List<HomePagesBeans.InfoBean> hdList;
    private List<HomePagesBeans.InfoBean> footlist;
    /**
     * Search text sent to the server; the literal text "null" stands for "no filter" and is the
     * initial value.
     */
    private String name="null";
    /**
     * Non-null uids collected by selectAllContacts before joining.
     */
    private List<String> footlists;


    @Override
    public void widgetClick(View v) {
        switch (v.getId())    {
            case R.id.tv_all:
                // The "null" text asks for the whole class instead of a name match.
                selectAllContacts("null");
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
        return R.layout.activity_show_sele;
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(SelectContactActivity.this);
        classid = perferncesUtils.getValue("classid", "");
        // Clears any earlier single or all selection so a previous choice does not carry into this
        // one.
        perferncesUtils.setValue("namess","");
        perferncesUtils.setValue("allname","");
        lv=(ListView)findViewById(R.id.lv);
        input=(EditText)findViewById(R.id.input);
        tv_all=(TextView)findViewById(R.id.tv_all);
        // Initial unfiltered load, because name starts as "null".
        searchContacts(name);
    }

    @Override
    public void setListener() {
        input.addTextChangedListener(this);
        tv_all.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }
    // Selects every contact of the class: stores all uids comma-joined under "allname" and closes
    private void selectAllContacts(String name) {
        // Uses the same endpoint as searchContacts but only collects uids. Nothing is stored and
        // the screen stays open when the status check fails or the list is empty.
        hdList = new ArrayList<HomePagesBeans.InfoBean>();
        footlists = new ArrayList<String>();
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", classid);
        params.put("stu_name", name);
        OkGo
                .<String>post("https://api.teacher-app.example/teafuwu/gerlxr")
                .tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("SSSSS",s);
                        final HomePagesBeans meet = gson.fromJson(s, HomePagesBeans.class);
                        // A status of zero or below is treated as success; any other status leaves
                        // the screen unchanged.
                        if (meet.getStatus() <= 0) {
                            contactCount = meet.getInfo().size();
                            footlists.clear();
                            hdList.clear();
                            hdList = meet.getInfo();
                            if (contactCount > 0) {
                                for( int i = 0; i < contactCount; i++) {
                                    // Entries without a uid are skipped; for example, uids "12",
                                    // null and "35" produce "12,35".
                                    if(meet.getInfo().get(i).getUid()!=null){
                                        footlists.add(hdList.get(i).getUid());
                                    }
                                }
                                String[] array = footlists.toArray(new String[footlists.size()]);
                                String joined = StringUtils.join(array, ",");
                                // Clearing "namess" keeps a single-contact choice and the
                                // all-contacts choice from both being present.
                                perferncesUtils.setValue("namess","");
                                perferncesUtils.setValue("allname",""+joined);
                                Log.v("Tag666",""+array.toString());
                                finish();
                            }
                        }
                    }
                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(SelectContactActivity.this,"无法连接", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Fetches contacts matching name and rebinds the list. footlist is created once and reused, so
     * the item click listener always indexes the list the current adapter shows.
     */
    private void searchContacts(String name) {
        hdList = new ArrayList<HomePagesBeans.InfoBean>();
        if (footlist == null) footlist = new ArrayList<HomePagesBeans.InfoBean>();
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", classid);
        params.put("stu_name", name);
        OkGo
                .<String>post("https://api.teacher-app.example/teafuwu/gerlxr")
                .tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("SSSSS",s);
                        final HomePagesBeans meet = gson.fromJson(s, HomePagesBeans.class);
                        if (meet.getStatus() <= 0) {
                            contactCount = meet.getInfo().size();
                            // Old entries are dropped before copying the new response, so results
                            // from an earlier search never mix in.
                            footlist.clear();
                            hdList.clear();
                            hdList = meet.getInfo();
                            if (contactCount > 0) {
                                for(int i = 0; i < contactCount; i++) {
                                    footlist.add(hdList.get(i));
                                }
                                adapter = new StudentsAdapter1(SelectContactActivity.this, footlist );
                                lv.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                // The listener is set again after each non-empty result; position
                                // indexes footlist, which the adapter also shows.
                                lv.setOnItemClickListener(new AdapterView.OnItemClickListener()  {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        String ids = footlist.get(position).getUid();
                                        // Tapping an entry without a uid does nothing.
                                        if(ids!=null){
                                            perferncesUtils.setValue("ids",ids);
                                            perferncesUtils.setValue("namess",footlist.get(position).getStuname());
                                            Intent intent = new Intent(SelectContactActivity.this, ParentommunicationShowActivity.class);
                                            startActivity(intent);
                                        }


                                    }
                                });

                            }else {
                                // With no matches, an empty adapter replaces the old one so stale
                                // results disappear.
                                footlist.clear();
                                adapter = new StudentsAdapter1(SelectContactActivity.this,footlist);
                                lv.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(SelectContactActivity.this,"无法连接", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
    /**
     * Runs after every edit and sends one request per change. Cleared or blank text falls back to
     * "null", which reloads the whole class.
     */
    @Override
    public void afterTextChanged(Editable s) {
        name = input.getText().toString().trim();
        Toast.makeText(SelectContactActivity.this,""+name,Toast.LENGTH_SHORT).show();
        if(!name.equals("")){
            searchContacts(name);
        } else {
            name = "null";
            searchContacts(name);
        }

    }
}
