/*
 * Shows safety notices, one row per notice, each with the notice time and text from the list given
 * to the constructor. getView builds every row from scratch and fills two text views. The list is
 * read live, so edits to it show after a refresh.
 */
package com.example.dell.teacher.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dell.teacher.Activity.SafetyNoticeActivity;
import com.example.dell.teacher.Bean.SafetyNoticeBean;
import com.example.dell.teacher.R;

import java.util.List;

public class SafeNoticeAdapter extends BaseAdapter {
    private SafetyNoticeActivity activity;
    private List<SafetyNoticeBean.InfoBean> footlist;
    private LayoutInflater inflater;
    private ImageView iv;
    private View convertView;
    private TextView name;
    private TextView see;
    private TextView address;
    private RelativeLayout rl;
    private TextView adress;
    private  TextView tv;
    private TextView time;
    private TextView money;
    private TextView balance;

    public SafeNoticeAdapter(SafetyNoticeActivity activity, List<SafetyNoticeBean.InfoBean> footlist) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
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


        // A fresh row is built per call, and the recycled view c is not used.
        View convertView = inflater.inflate(R.layout.activity_safenotice,null);
        time = (TextView) convertView.findViewById(R.id.time);
        address = (TextView)convertView.findViewById(R.id.address);
        // Concatenating with an empty string turns the value into text. A null time shows as the
        // word null instead of throwing, and if the value is a number it shows as digits rather
        // than being taken by setText as a resource id.
        time.setText(""+footlist.get(i).getTime());
        address.setText(""+footlist.get(i).getInfos());
        return convertView;
    }

}
