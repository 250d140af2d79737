/*
 * Shows the logged-in teacher's inbox. initView reads the stored userId from shared preferences,
 * sets the title and calls loadInbox. loadInbox posts uid and type "0" as a multipart form through
 * OkGo and parses the JSON reply with Gson into a ParentBean. A positive status only shows the
 * server message; otherwise the info list is copied into footlist, bound to the ListView through a
 * ParentOneAdapter, and a tapped row opens InBoxShowActivity with that entry's id. Tapping the
 * view with id setting finishes the activity.
 */
package com.example.dell.teacher.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.teacher.Adapter.ParentOneAdapter;
import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.Bean.ParentBean;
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

public class GetLetterActivity extends BaseActivity {

    private RelativeLayout setting;
    private TextView tile;
    private ListView rv;
    /**
     * The adapter and the item-click listener both read footlist, so a position passed to
     * onItemClick indexes into this list.
     */
    private ArrayList<ParentBean.InfoBean> footlist;
    private Gson gson;
    private List<ParentBean.InfoBean> cateList;
    private ParentOneAdapter adapter;
    private SharedPreferencesUtil perferncesUtils;
    private String userId;

    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    public void widgetClick(View v) {
        // Only the setting view is handled; any other clicked view falls through with no action.
        switch (v.getId()) {
            case R.id.setting:
                finish();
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
        return R.layout.activity_fragmenys;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        // An empty string is returned when no userId was stored, and that empty value is still
        // sent as uid.
        userId = perferncesUtils.getValue("userId", "");

        rv = (ListView) mContextView.findViewById(R.id.rv);
        // tile and setting are looked up on the activity rather than on mContextView, so they must
        // belong to the layout shown as the content view.
        tile = (TextView) findViewById(R.id.tv);
        setting = (RelativeLayout) findViewById(R.id.setting);
        tile.setText("收件箱");
        loadInbox();
    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);


    }

    @Override
    public void doBusiness(Context mContext) {

    }

    private void loadInbox() {
        // Both lists are recreated on each call, so a reload starts from empty lists before the
        // response arrives.
        cateList = new ArrayList<>();
        footlist = new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", userId);
        params.put("type", "0");
        //上传表单数据(普通的键值对)
        OkGo.<String>post("https://api.edu-portal.example/teafuwu/inbox").tag(this)
                .params(params)
                .isMultipart(true)       // 强制使用multipart/form-data表单上传
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        //上传成功
                        ParentBean meet = gson.fromJson(s, ParentBean.class);
                        // Only a status of 0 or below is treated as success; with status 1, for
                        // example, only msg is shown and the list is left unchanged.
                        if (meet.getStatus() > 0) {
                            Toast.makeText(GetLetterActivity.this, meet.getMsg() + "", Toast.LENGTH_SHORT).show();
                        } else {
                            cateList.clear();
                            footlist.clear();
                            // cateList is replaced by the server's list, and each element is then
                            // added to footlist, so the adapter works on footlist rather than on
                            // the parsed list.
                            cateList = meet.getInfo();
                            for (int j = 0; j < cateList.size(); j++) {
                                footlist.add(cateList.get(j));
                            }
                            // A new adapter is built on every successful load;
                            // notifyDataSetChanged then redraws the rows from footlist.
                            adapter = new ParentOneAdapter(GetLetterActivity.this, footlist);
                            rv.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            Log.i("0907", "刷新数据，总数" + footlist.size());

                            rv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(GetLetterActivity.this,InBoxShowActivity.class);
                                    Bundle bundle = new Bundle();
                                    // The entry's id travels to the next screen under the extra
                                    // key "orderId".
                                    bundle.putString("orderId",footlist.get(position).getId());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            });


                        }

                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        //上传过程中回调上传进度参数

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Any network or HTTP failure only shows a toast; the list keeps whatever
                        // it showed before.
                        Toast.makeText(GetLetterActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
