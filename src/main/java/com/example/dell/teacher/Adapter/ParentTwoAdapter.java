/*
 * Binds ParentSendBean records to two-text rows inflated from activity_parent1. The time view gets
 * the record's ctime and the money view gets its title. Count and items read the caller's list
 * directly.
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

import com.example.dell.teacher.Bean.ParentSendBean;
import com.example.dell.teacher.R;

import java.util.ArrayList;

public class ParentTwoAdapter extends BaseAdapter {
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
    /**
     * Shared with the caller; every position passed in must be below its current size.
     */
    private final ArrayList<ParentSendBean.InfoBean> footlist;

    public ParentTwoAdapter(FragmentActivity mActivity, ArrayList<ParentSendBean.InfoBean> footlist ) {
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
        // The position doubles as the id, so ids shift when items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      View views = inflater.inflate(R.layout.activity_parent1, null);
        time= (TextView) views.findViewById(R.id.time);
        money= (TextView) views.findViewById(R.id.money);
        // Concatenation with "" makes a null ctime or title show as "null" instead of throwing.
        time.setText(footlist.get(position).getCtime()+"");
        money.setText(footlist.get(position).getTitle()+"");

        return views;
    }

}
