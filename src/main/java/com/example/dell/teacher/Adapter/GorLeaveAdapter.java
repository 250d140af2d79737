/*
 * Shows leave-request records in a list. For each position, getView inflates the request-row
 * layout and writes three things from that record: a heading built from the requester's name, the
 * application time with a fixed label, and a start-to-end range. Count and items come straight
 * from the list passed to the constructor.
 */
package com.example.dell.teacher.Adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dell.teacher.Bean.GorLeaveBean;
import com.example.dell.teacher.R;

import java.util.ArrayList;

/**
 * 请假记录
 */

public class GorLeaveAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final FragmentActivity mActivity;
    private View convertView;

    private ImageView iv;
    private TextView all_name;
    private TextView tv;
    private TextView adress;
    private TextView see;
    private TextView start_time;
    private TextView startAndEnd;
    private TextView name;
    private RelativeLayout rl;
    /**
     * The caller's list, indexed directly by position in every adapter method.
     */
    private final ArrayList<GorLeaveBean.InfoBean> footlist;

    public GorLeaveAdapter(FragmentActivity mActivity, ArrayList<GorLeaveBean.InfoBean> footlist ) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
      View views = inflater.inflate(R.layout.homes_gorleave, null);

        iv = (ImageView) views.findViewById(R.id.iv);
         all_name = (TextView) views.findViewById(R.id.all_name);
        //申请时间
        start_time = (TextView) views.findViewById(R.id.start_time);
         name = (TextView) views.findViewById(R.id.name);
        // 开始于结束时间
        startAndEnd = (TextView) views.findViewById(R.id.startAndEnd);
        name = (TextView) views.findViewById(R.id.name);
        name = (TextView) views.findViewById(R.id.name);
      // An empty name leaves the heading blank instead of showing the bare "的请假申请" suffix. A null
      // name would throw here, since equals is called on it.
      if (footlist.get(position).getName().equals("")==true) {
          all_name.setText("");
      }else {
          all_name.setText(footlist.get(position).getName()+"的请假申请");
      }
        // The creation time follows a fixed label. A missing value prints as "null" through string
        // concatenation.
        start_time.setText("申请时间:"+footlist.get(position).getCtime());
        // Joins the two times with " 至 ". For example, start "09:00" and stop "17:00" render as
        // "09:00 至 17:00".
        startAndEnd.setText(footlist.get(position).getSta_time()+" 至 "+footlist.get(position).getSto_time());
        // The plain name also goes into its own view, separate from the heading.
        name.setText(footlist.get(position).getName());

        return views;
    }

}
