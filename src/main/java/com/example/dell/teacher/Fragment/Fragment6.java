/*
 * Shows the inbox list for the stored user. loadInbox posts userId as uid with type 0 and parses
 * the reply with Gson into ParentBean. When status is not above 0, it refills footlist in place
 * and tells the single ParentOneAdapter bound in initView to redraw. Loads start from initView,
 * onResume and onLazyLoad, and each of them sends its own request. Tapping a row opens
 * InBoxShowActivity with that entry's id as orderId.
 */
package com.example.dell.teacher.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.dell.teacher.Activity.InBoxShowActivity;
import com.example.dell.teacher.Adapter.ParentOneAdapter;
import com.example.dell.teacher.Base.BaseFragment;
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

public class Fragment6 extends BaseFragment {
    private ListView rv;
    private List<ParentBean.InfoBean> cateList;
    private Gson gson;
    private SharedPreferencesUtil perferncesUtils;
    private String userId;
    /**
     * The one list the adapter reads for the fragment's whole life. It is only cleared and added
     * to, never replaced, so notifyDataSetChanged sees every refill.
     */
    private ArrayList<ParentBean.InfoBean> footlist;
    private ParentOneAdapter adapter;

    @Override
    protected void initView(View mRootView) {
        // gson is created here, before loadInbox, so the callback always has it.
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(mActivity);
        userId = perferncesUtils.getValue("userId", "");
        rv = (ListView) mRootView.findViewById(R.id.rv);
        cateList = new ArrayList<>();
        footlist = new ArrayList<>();
        // Bound once here, before any reply, so the ListView starts empty and later loads only
        // change footlist's contents.
        adapter = new ParentOneAdapter(mActivity, footlist);
        rv.setAdapter(adapter);
        loadInbox();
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

    }


    /**
     * 请求后台
     */
    private void loadInbox() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", userId);
        params.put("type", "0");
        OkGo.<String>post("https://api.school.example/teafuwu/inbox")
                .tag(this).params(params).isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ParentBean meet = gson.fromJson(s, ParentBean.class);
                        // A status above 0, for example 1, shows the reply's msg and leaves the
                        // current rows in place.
                        if (meet.getStatus() > 0) {
                            Toast.makeText(mActivity, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            // loadInbox runs from initView, onResume and onLazyLoad. Clearing first
                            // makes each response replace the rows instead of piling up
                            // duplicates.
                            cateList.clear();
                            footlist.clear();
                            // cateList now refers to the reply's own list. Only footlist is shared
                            // with the adapter, so copying into it is what changes the rows.
                            cateList = meet.getInfo();
                            for (int j = 0; j < cateList.size(); j++) {
                                footlist.add(cateList.get(j));
                            }
                            // Needed because the adapter already holds footlist; without it the
                            // ListView keeps drawing the old rows.
                            adapter.notifyDataSetChanged();
                            Log.i("0907", "刷新数据，总数" + footlist.size());
                            // Set again on each reply. position indexes footlist, so tapping the
                            // first row sends footlist.get(0).getId() as orderId.
                            rv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(mActivity, InBoxShowActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderId", footlist.get(position).getId());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            });

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Connection failures show a fixed toast and leave the list unchanged.
                        Toast.makeText(mActivity, "无法连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, so returning from InBoxShowActivity fetches the
        // list again.
        loadInbox();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // Shows a fixed toast before starting another load.
        Toast.makeText(mActivity, "走了5！", Toast.LENGTH_SHORT).show();
        loadInbox();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Toast.makeText(mActivity, "走了3!", Toast.LENGTH_SHORT).show();
        // Chooses between two toasts depending on whether initView has already created the adapter
        // by this point.
        if(adapter==null){
            Toast.makeText(mActivity, "走了1！", Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(mActivity, "走了2！", Toast.LENGTH_SHORT).show();
        }
    }
}
