/*
 * Feeds a list view with one row per subject score, showing the subject name in one text view and
 * the score in another. The caller's list is kept by reference and read on every call, so counts
 * and rows follow that list after a refresh.
 */
package com.example.dell.teacher.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dell.teacher.Activity.ResultInquiryShowActivity;
import com.example.dell.teacher.Bean.ResultQueryShowBean;
import com.example.dell.teacher.R;

import java.util.List;

public class ResultQueryShowAdapter extends BaseAdapter {
    private ResultInquiryShowActivity activity;
    private List<ResultQueryShowBean.InfoBean> footlist;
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

    public ResultQueryShowAdapter(ResultInquiryShowActivity activity, List<ResultQueryShowBean.InfoBean> footlist) {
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


        // Each call inflates a fresh row from the layout and ignores the recycled view c, so the
        // text views found below always belong to this row.
        View convertView = inflater.inflate(R.layout.activity_result_query_show_add,null);
        tv1 = (TextView) convertView.findViewById(R.id.tv1);
        tv2 = (TextView) convertView.findViewById(R.id.tv2);
        tv1.setText(footlist.get(i).getKmname());
        // Position i indexes straight into footlist. It must be below getCount, or get throws
        // IndexOutOfBoundsException.
        tv2.setText(footlist.get(i).getScore());
        return convertView;
    }

}
