/*
 * Backs a list of result records, one row per record, showing its name and a formatted creation
 * time. The constructor keeps the caller's list by reference, so getCount and getItem read that
 * list on every call and follow its changes once the list view refreshes.
 */
package com.example.dell.teacher.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dell.teacher.Activity.ResultInquiryActivity;
import com.example.dell.teacher.Bean.ResultQueryBean;
import com.example.dell.teacher.R;
import com.example.dell.teacher.Utils.TimeUtil;

import java.util.List;

public class ResultQueryAdapter extends BaseAdapter {
    private ResultInquiryActivity activity;
    private List<ResultQueryBean.InfoBean> footlist;
    private LayoutInflater inflater;
    private ImageView iv;
    private View convertView;
    private TextView name;
    private TextView see;
    private TextView address;
    private RelativeLayout rl;
    private TextView adress;
    private  TextView tv;
    private String time;
    private TextView money;
    private TextView balance;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;

    /**
     * The inflater is built from the activity once and reused for every row getView creates.
     */
    public ResultQueryAdapter(ResultInquiryActivity activity, List<ResultQueryBean.InfoBean> footlist) {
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
        // The id is the position, so an item's id changes when an item before it is inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(final int i, View c, ViewGroup viewGroupq) {


        // A new row is inflated on every call and the recycled view c is not used, so nothing from
        // an earlier row survives. With a null root, the XML root's layout params are not resolved
        // against a parent.
        View convertView = inflater.inflate(R.layout.activity_result_query_add,null);
        tv1 = (TextView) convertView.findViewById(R.id.tv1);
        tv2 = (TextView) convertView.findViewById(R.id.tv2);
        tv3 = (TextView) convertView.findViewById(R.id.tv3);
        tv1.setText(footlist.get(i).getCjdname());
        time = TimeUtil.getDateTimeFromMillisecond(Long.parseLong(footlist.get(i).getCtime()));
        // getCtime must be decimal milliseconds, for example "1500000000000". Long.parseLong
        // throws NumberFormatException on null or non-numeric text, and that stops the row from
        // being drawn.
        tv3.setText("发布时间："+TimeUtil.getDateTimeFromMillisecond(Long.parseLong(footlist.get(i).getCtime())));
        return convertView;
    }

}
