/*
 * Shows each student's check-in state. Every row holds the student's name and the check-in text
 * from the record at that position. The check-in text turns red when it is exactly "未打卡". getCount
 * reads the caller's list and logs its size under tag "0907" on each call.
 */
package com.example.dell.teacher.Adapter;

import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dell.teacher.Bean.ParentSend6Bean;
import com.example.dell.teacher.R;

import java.util.ArrayList;

/**
 * 学生打卡记录
 */

public class ParentAdapter8 extends BaseAdapter {
    private final LayoutInflater inflater;
    private final FragmentActivity mActivity;
    private View convertView;

    private ImageView iv;
    private TextView name;
    private TextView tv;
    private TextView adress;
    private TextView see;
    private TextView time;
    private TextView money;
    private TextView balance;
    private RelativeLayout rl;
    private TextView address;
    private final ArrayList<ParentSend6Bean.InfoBean.AllstuBean> footlist;

    public ParentAdapter8(FragmentActivity mActivity, ArrayList<ParentSend6Bean.InfoBean.AllstuBean> footlist ) {
        this.inflater = LayoutInflater.from(mActivity);
        this.mActivity = mActivity;
        this.footlist = footlist;
    }

    @Override
    public int getCount() {
        // The list view calls getCount often, so this log line repeats many times per screen.
        Log.i("0907",footlist.size()+"");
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
      View views = inflater.inflate(R.layout.activity_parent8_add, null);
        time= (TextView) views.findViewById(R.id.time);
        money= (TextView) views.findViewById(R.id.money);
        time.setText(footlist.get(position).getName());
        // Colour is set only for the not-checked-in case. Other rows keep the colour defined in
        // the layout.
        if(footlist.get(position).getDktime().equals("未打卡")==true){
            money.setTextColor(mActivity.getResources().getColor(R.color.red));
        }
        // The check-in text is shown exactly as received, so for absent students the red text is
        // "未打卡" itself.
        money.setText(footlist.get(position).getDktime());

        return views;
    }

}
