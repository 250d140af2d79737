/*
 * Binds ParentBean records to two-text rows inflated from activity_parent1. Each row shows the
 * record's creation time and title. Count and items come from the constructor's list, and the size
 * is logged under tag "0907" each time getCount runs.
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

import com.example.dell.teacher.Bean.ParentBean;
import com.example.dell.teacher.R;

import java.util.ArrayList;

public class ParentOneAdapter extends BaseAdapter {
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
    private final ArrayList<ParentBean.InfoBean> footlist;

    public ParentOneAdapter(FragmentActivity mActivity, ArrayList<ParentBean.InfoBean> footlist ) {
        this.inflater = LayoutInflater.from(mActivity);
        this.mActivity = mActivity;
        this.footlist = footlist;
    }

    @Override
    public int getCount() {
        // This runs on every count request from the list view, so the log repeats.
        Log.i("0907",footlist.size()+"");
        return footlist.size();
    }

    @Override
    public Object getItem(int position) {
        return footlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      View views = inflater.inflate(R.layout.activity_parent1, null);
        time= (TextView) views.findViewById(R.id.time);
        money= (TextView) views.findViewById(R.id.money);
        // + "" converts each getter result to text, so a missing time or title appears as "null".
        time.setText(footlist.get(position).getCtime()+"");
        money.setText(footlist.get(position).getTitle()+"");

        return views;
    }

}
