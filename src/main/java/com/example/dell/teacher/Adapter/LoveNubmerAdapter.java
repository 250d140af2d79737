/*
 * Lists a student's family contact numbers. Each row shows the relation and phone number, with an
 * edit button and a delete button. Edit opens ModifyLoveNumberActivity, passing the row id under
 * "orderId". Delete posts the id through OkGo and, when the reply's status is not above zero,
 * removes that record from the shared list and refreshes the adapter. The click handlers capture
 * the row's position when the row is built.
 */
package com.example.dell.teacher.Adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.teacher.Activity.ModifyLoveNumberActivity;
import com.example.dell.teacher.Activity.SchoolStudentsActivity;
import com.example.dell.teacher.Bean.ModifyLoveNumberUpDataBean;
import com.example.dell.teacher.Bean.StudentsBean;
import com.example.dell.teacher.R;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 *
 * 亲情号
 */

public class LoveNubmerAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final SchoolStudentsActivity mActivity;
    private View convertView;

    private ImageView iv;
    private TextView name;
    private TextView tv;
    private TextView adress;
    private TextView see;
    private RelativeLayout rl;
    private TextView tvs;
    private TextView time;
    private TextView money;
    private TextView bt1;
    private TextView bt2;
    private LinearLayout ll;
    private final List<StudentsBean.InfoBean.LxrBean> footlist;

    /**
     * The activity supplies both the inflater and the context for intents and toasts.
     */
    public LoveNubmerAdapter(SchoolStudentsActivity mActivity, List<StudentsBean.InfoBean.LxrBean> footlist) {
        this.inflater = LayoutInflater.from(mActivity);
        this.mActivity = mActivity;
        this.footlist = footlist;
    }

    @Override
    public int getCount() {
        return footlist.size();
    }

    @Override
    public Object getItem(int position) {
        return footlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View views = inflater.inflate(R.layout.activity_add_love_number, null);

        time = (TextView) views.findViewById(R.id.time);
        money = (TextView) views.findViewById(R.id.money);
        bt1 = (TextView) views.findViewById(R.id.bt1);
        bt2 = (TextView) views.findViewById(R.id.bt2);
        tvs = (TextView) views.findViewById(R.id.tv);
        ll = (LinearLayout) views.findViewById(R.id.ll);
        String relation = footlist.get(position).getRelation();
        String tel = footlist.get(position).getTel();
        time.setText(footlist.get(position).getRelation());
        money.setText(footlist.get(position).getTel());

        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ModifyLoveNumberActivity.class);
                Bundle bundle = new Bundle();
                // + "" turns the id into text. A numeric id of 42, for example, is passed as "42".
                String orderId = footlist.get(position).getId() + "";
                bundle.putString("orderId", orderId);
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }
        });


        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is declared final so this listener can capture it. The id is read
                // when the button is pressed, not when the row was drawn.
                String id = footlist.get(position).getId() + "";
                deleteLoveNumber(position, id);

            }
        });

        return views;
    }

    // 删除亲情号，成功后从列表中移除
    private void deleteLoveNumber(final int positions, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id",id);


        PostRequest request = OkGo.post("https://api.school-app.example/teaclass/delqqh")
                .tag(this)
                .params(params)
                .isMultipart(true);
        // Read before sending, so the callback keeps a reference to the record itself. An index
        // alone could point past the end by the time the reply arrives.
        final StudentsBean.InfoBean.LxrBean row = footlist.get(positions);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // This removes from the activity's own list, because the adapter holds that
                // reference. The row pressed is removed by itself, not by its index, which an
                // earlier removal may have shifted; a refusal only shows the server's msg.
                ModifyLoveNumberUpDataBean meet = new Gson().fromJson(s, ModifyLoveNumberUpDataBean.class);
                // A status above zero is a refusal: the server's msg is shown and the list is left
                // as it is. A status of zero or below falls through to removal. For example,
                // status 1 shows the message, while status 0 deletes the row.
                if (meet.getStatus() > 0) {
                    Toast.makeText(mActivity, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                footlist.remove(row);
                // Qualified with the outer class because a plain this inside the callback would
                // mean the StringCallback.
                LoveNubmerAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Runs the library's default error handling first, then shows a fixed "无法连接"
                // toast. The list is left unchanged.
                super.onError(call, response, e);
                Toast.makeText(mActivity, "无法连接", Toast.LENGTH_SHORT).show();

            }


        });
    }
}
