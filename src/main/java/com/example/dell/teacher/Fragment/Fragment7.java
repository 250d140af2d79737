/*
 * Shows the outbox list for the stored user. On initView and on each onLazyLoad, loadOutbox posts
 * userId as uid with type 0 and parses the reply with Gson into ParentSendBean. When status is not
 * above 0, it copies info into footlist and binds a new ParentTwoAdapter to the ListView. Tapping
 * a row opens InBoxShowSendActivity with that entry's id as orderId. The callback relies on the
 * gson field made in initDatas, so that setup must come before any reply.
 */
package com.example.dell.teacher.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.dell.teacher.Activity.InBoxShowSendActivity;
import com.example.dell.teacher.Adapter.ParentTwoAdapter;
import com.example.dell.teacher.Base.BaseFragment;
import com.example.dell.teacher.Bean.ParentSendBean;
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

public class Fragment7 extends BaseFragment{
    private ListView rv;
    private List<ParentSendBean.InfoBean> cateList;
    private Gson gson;
    private SharedPreferencesUtil perferncesUtils;
    private String  userId;
    /**
     * Created once with the fragment and given to every new adapter; the click listener reads from
     * it by position.
     */
    private ArrayList<ParentSendBean.InfoBean> footlist = new ArrayList<>();
    private ParentTwoAdapter adapter;
    @Override
    protected void initView(View mRootView) {
        perferncesUtils = new SharedPreferencesUtil(mActivity);
        userId = perferncesUtils.getValue("userId", "");
        rv = (ListView) findViewById(R.id.rv);
        // First load. onLazyLoad calls loadOutbox again, and each call sends its own request.
        loadOutbox();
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
    private void loadOutbox() {
        // footlist stays the list the shown adapter holds until a reply refills it, so each load
        // starts from no rows rather than adding to the last result.
        cateList = new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", userId);
        params.put("type", "0");
        // A multipart form post tagged with this fragment, so its requests share one tag.
        OkGo.<String>post("https://api.school.example/teafuwu/outbox")
                .tag(this).params(params).isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ParentSendBean meet = gson.fromJson(s, ParentSendBean.class);
                        // A status above 0, for example 1, toasts the reply's msg and keeps the
                        // rows already shown.
                        if (meet.getStatus() > 0) {
                            Toast.makeText(mActivity, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            // There is no size check here, so an empty info list still clears
                            // footlist and installs an adapter with no rows.
                            cateList = meet.getInfo();
                            footlist.clear();
                            for (int j = 0; j < cateList.size(); j++) {
                                footlist.add(cateList.get(j));
                            }
                            // A new adapter is built and set on every accepted reply, replacing
                            // the one from the last load.
                            adapter = new ParentTwoAdapter(mActivity, footlist);
                            rv.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            rv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(mActivity, InBoxShowSendActivity.class);
                                    Bundle bundle = new Bundle();
                                    // position indexes footlist, so tapping the second row sends
                                    // footlist.get(1).getId() as orderId.
                                    bundle.putString("orderId", footlist.get(position).getId());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On failure only a fixed connection-failure toast appears; footlist and
                        // the adapter stay as they were.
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
        loadOutbox();
    }



}
