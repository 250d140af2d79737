/*
 * Lists students and lets each row delete its student on the server. getView fills a row with the
 * name, school, class, bzr value and phone, and wires the bt2 button to deleteStudent.
 * deleteStudent posts the id with OkGo. On acceptance the callback removes the bean from footlist
 * and calls notifyDataSetChanged, so the list view asks getCount and getView again. footlist is
 * the very list object the activity passed in, so the removal changes the activity's list too.
 */
package com.example.dell.teacher.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.teacher.Activity.MyStudentsActivity;
import com.example.dell.teacher.Bean.PostStudentBean;
import com.example.dell.teacher.Bean.StudenListBean;
import com.example.dell.teacher.R;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class StudentListAdapter extends BaseAdapter {
    private MyStudentsActivity mActivity;
    private List<StudenListBean.InfoBean> footlist;
    private LayoutInflater inflater;
    private ImageView iv;
    private View convertView;
    private TextView name;
    private TextView see;
    private TextView address;
    private RelativeLayout rl;
    private TextView adress;
    private TextView tv;
    private TextView time;
    private TextView money;
    private TextView balance;
    private TextView schoolname;
    private TextView classname;
    private TextView classbossname;
    private TextView phone;
    private TextView bt1;
    private TextView bt2;
    private Gson gson;

    public StudentListAdapter(MyStudentsActivity activity, List<StudenListBean.InfoBean> footlist) {
        inflater = LayoutInflater.from(activity);
        mActivity = activity;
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
    public View getView(final int i, View c, ViewGroup viewGroupq) {


        // Each row is inflated anew, so the click listener below goes onto a new view and never
        // onto a recycled one that carries another row's listener.
        View convertView = inflater.inflate(R.layout.activity_student_list,null);
        time = (TextView) convertView.findViewById(R.id.time);
        money = (TextView) convertView.findViewById(R.id.money);
        schoolname = (TextView) convertView.findViewById(R.id.schoolname);
        classname = (TextView) convertView.findViewById(R.id.classname);
        classbossname = (TextView) convertView.findViewById(R.id.classbossname);
        phone = (TextView) convertView.findViewById(R.id.phone);
        bt2 = (TextView) convertView.findViewById(R.id.bt2);
        // The view with id money shows the student's name. Ids and values do not line up, so check
        // the layout before moving fields.
        money.setText(footlist.get(i).getName());
        schoolname.setText(footlist.get(i).getSchool());
        classname.setText(footlist.get(i).getClassX());
        classbossname.setText(footlist.get(i).getBzr());
        phone.setText(footlist.get(i).getTel());
        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position i is fixed when the row is built. The click uses it for the id it sends
                // and for the student the later removal takes out.
                String id = ""+footlist.get(i).getId();
                deleteStudent(i,id);
            }
        });
       return convertView;
    }
    /**
     * Sends the delete for the student at position i. The request is asynchronous and the list may
     * change before the callback, so the bean is captured now rather than looked up by index
     * later.
     */
    private void deleteStudent(final int i, String id){

        //网络请求
        HashMap<String, String> params = new HashMap<>();
        params.put("id",id);

        // The id travels as a form field named id in a POST tagged with this adapter.
        PostRequest post = OkGo.post("https://api.teacherapp.example/apiperson/delstu")
                .tag(this)
                .isMultipart(true)       //这里表示是以表单的形式上传输入流，默认false
                .params(params);
        // List.remove(Object) matches by equals. If this bean is already gone, remove returns
        // false and the list stays as it is.
        final StudenListBean.InfoBean student = footlist.get(i);

        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // An accepted delete removes that student, wherever an earlier removal has moved
                // it; a refusal only shows the server's msg. Because getItemId returns positions,
                // every later row's id shifts by one.
                PostStudentBean meet = new Gson().fromJson(s, PostStudentBean.class);
                // For example, status 1 shows msg and keeps the row, while status 0 or any
                // negative value falls through to the removal.
                if (meet.getStatus() > 0) {
                    Toast.makeText(mActivity, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                footlist.remove(student);
                notifyDataSetChanged();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On a connection or HTTP failure only a short toast appears, and the list stays
                // unchanged.
                Toast.makeText(mActivity,"无法连接",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {


            }
        });

    }

}
