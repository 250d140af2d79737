/*
 * Binds card transaction records to a list view. The constructor keeps an inflater made from the
 * activity, plus the caller's list. getCount and getItem read that list directly. getView inflates
 * the row layout and copies four fields of the record at the given position into its text views.
 * Because the list is held by reference, edits to it appear only after notifyDataSetChanged is
 * called.
 */
package com.example.dell.teacher.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dell.teacher.Activity.FoodCardServiceActivity;
import com.example.dell.teacher.Bean.FoodCardServiceBean;
import com.example.dell.teacher.R;

import java.util.List;

/**
 * 我的饭卡Adapter
 */

public class FoodCardServiceAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final FoodCardServiceActivity activity;
    private TextView time;
    private TextView address;
    private TextView money;
    private TextView balance;
    private View convertView;

    private ImageView iv;
    private TextView name;
    private TextView tv;
    private TextView adress;
    private TextView see;
    private RelativeLayout rl;
    /**
     * This is the caller's own list, not a copy. Every position passed in must be below its
     * current size.
     */
    private final List<FoodCardServiceBean.InfoBean> footlist;

    public FoodCardServiceAdapter(FoodCardServiceActivity activity, List<FoodCardServiceBean.InfoBean> footlist) {
        this.inflater = LayoutInflater.from(activity);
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
        // The row position serves as its id, so ids shift whenever an item is inserted or removed
        // ahead of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View views = inflater.inflate(R.layout.activity_foodcardd, null);
        time = (TextView) views.findViewById(R.id.time);
        address = (TextView) views.findViewById(R.id.address);
        money = (TextView) views.findViewById(R.id.money);
        balance = (TextView) views.findViewById(R.id.balance);
        // Appending "" turns each getter result into text. A null value therefore shows as the
        // word "null" instead of throwing.
        time.setText(footlist.get(position).getTime() + "");
        address.setText(footlist.get(position).getDidian() + "");
        money.setText(footlist.get(position).getJine() + "");
        balance.setText(footlist.get(position).getYue() + "");

        return views;
    }

}
