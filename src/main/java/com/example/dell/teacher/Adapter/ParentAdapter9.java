/*
 * Lists ShowTodaysActivity records from ParentSend9Bean. Each row is inflated from
 * activity_parent8 and shows the student name, a time and an info text from the entry at that
 * position. Count and items read the list passed in, and getCount logs its size under tag "0907".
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

import com.example.dell.teacher.Activity.ShowTodaysActivity;
import com.example.dell.teacher.Bean.ParentSend9Bean;
import com.example.dell.teacher.R;

import java.util.ArrayList;

public class ParentAdapter9 extends BaseAdapter {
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
    private final ArrayList<ParentSend9Bean.InfoBean> footlist;

    /**
     * Requires ShowTodaysActivity, but the adapter uses it only as a FragmentActivity to build the
     * inflater.
     */
    public ParentAdapter9(ShowTodaysActivity mActivity, ArrayList<ParentSend9Bean.InfoBean> footlist ) {
        this.inflater = LayoutInflater.from(mActivity);
        this.mActivity = mActivity;
        this.footlist = footlist;
    }

    @Override
    public int getCount() {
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
      View views = inflater.inflate(R.layout.activity_parent8, null);

        time= (TextView) views.findViewById(R.id.time);
        money= (TextView) views.findViewById(R.id.money);
        address= (TextView) views.findViewById(R.id.address);
        // The views named time, money and address receive the student name, the time and the info
        // text. The field names follow the layout ids, not the data they hold.
        time.setText(footlist.get(position).getStu_name());
        money.setText(footlist.get(position).getTime());
        address.setText(footlist.get(position).getInfos());

        return views;
    }

}
