/*
 * Shows ParentSendBean9 records as rows inflated from activity_parent9. The only data written is
 * each student's name, placed in the view with id money. Count and items come straight from the
 * list handed to the constructor.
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

import com.example.dell.teacher.Bean.ParentSendBean9;
import com.example.dell.teacher.R;

import java.util.ArrayList;

public class ParentTwoAdapter9 extends BaseAdapter {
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
     * The caller's own list; getView indexes into it by position.
     */
    private final ArrayList<ParentSendBean9.InfoBean> footlist;

    public ParentTwoAdapter9(FragmentActivity mActivity, ArrayList<ParentSendBean9.InfoBean> footlist ) {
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
        // Position-based ids change whenever the list is reordered or shortened.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      View views = inflater.inflate(R.layout.activity_parent9, null);
        time= (TextView) views.findViewById(R.id.time);
        money= (TextView) views.findViewById(R.id.money);
        // + "" turns the name into text, so a missing name appears as "null".
        money.setText(footlist.get(position).getStu_name()+"");

        return views;
    }

}
