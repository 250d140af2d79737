/*
 * Fetches the signed-in user's sent letters from the server and lists them, and tapping an entry
 * opens InBoxShowSendActivity for that letter. initView reads the stored userId, finds the views
 * and calls loadOutbox, so rv must already be assigned when the asynchronous reply arrives. On
 * success, the reply's entries are copied into footlist, which backs both the ParentTwoAdapter and
 * the item-click lookup, so list positions and footlist indices always match. The only other
 * interaction is the back area, which closes the screen.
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

import com.example.dell.teacher.Adapter.ParentTwoAdapter;
import com.example.dell.teacher.Base.BaseActivity;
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

public class SendLetterActivity extends BaseActivity{

    private RelativeLayout setting;
    private TextView tile;
    private Gson gson;
    private SharedPreferencesUtil perferncesUtils;
    private String userId;
    /**
     * Backs both the adapter and the click handler; the row at position i is footlist.get(i).
     */
    private ArrayList<ParentSendBean.InfoBean> footlist;
    private ParentTwoAdapter adapter;
    /**
     * Replaced wholesale by the server's info list in onSuccess, then copied entry by entry into
     * footlist.
     */
    private List<ParentSendBean.InfoBean> cateList;
    private ListView rv;



    @Override
    public void widgetClick(View v) {
        // Only the back area is wired to this activity as a click listener, so every other id
        // falls through untouched.
        switch (v.getId()){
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
        return R.layout.activity_fragmenys;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        // Falls back to an empty string when nothing is stored, and that value is still sent as
        // uid.
        userId =  perferncesUtils.getValue("userId", "");
        tile = (TextView) findViewById(R.id.tv);
        setting = (RelativeLayout) findViewById(R.id.setting);
        tile.setText("发件箱");
        rv = (ListView) findViewById(R.id.rv);
        // Called after rv is found because the success callback sets the adapter on it.
        loadOutbox();
    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * Both lists are recreated on every call, so a repeated load starts from empty instead of
     * appending to the previous entries. The request is a multipart POST with uid and a fixed type
     * of "0".
     */
    private void loadOutbox() {
        cateList = new ArrayList<>();
        footlist = new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", userId);
        params.put("type","0");
        // Tagging with the activity lets OkGo cancel the request by this tag.
        OkGo.<String>post("https://api.school-portal.example/teafuwu/outbox").tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ParentSendBean meet = gson.fromJson(s, ParentSendBean.class);
                        // Any status above zero counts as failure and shows the server's msg; zero
                        // or below is treated as success.
                        if (meet.getStatus() > 0) {
                            Toast.makeText(SendLetterActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            cateList= meet.getInfo();
                            // For example, 3 entries in the reply give footlist 3 rows, in the
                            // server's order.
                            for (int j=0;j<cateList.size();j++){
                                footlist.add(cateList.get(j));
                            }
                            adapter = new ParentTwoAdapter(SendLetterActivity.this, footlist);
                            rv.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            // The click listener is attached only after a successful load, so taps
                            // before then do nothing.
                            rv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    Intent intent=new Intent(SendLetterActivity.this,InBoxShowSendActivity.class);
                                    //用Bundle携带数据
                                    Bundle bundle=new Bundle();
                                    // The letter id travels under the key "orderId", which the
                                    // detail screen must read under the same name.
                                    bundle.putString("orderId", footlist.get(i).getId());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On a network error, the list keeps whatever it showed before and only a
                        // toast appears.
                        Toast.makeText(SendLetterActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(final long currentSize, final long totalSize, final float progress, final long networkSpeed) {

                    }
                });
    }
}
