/*
 * Lists reviewed leave requests on the same row layout as the request list, with an extra state
 * label. getView fills the heading, approval time, date range and name from the record at the
 * position. It then sets the state text and colour from the record's flag, looking the colour up
 * through the activity's resources.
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

import com.example.dell.teacher.Activity.ApplyGorLeaveActivity2;
import com.example.dell.teacher.Bean.GorLeaveBean2;
import com.example.dell.teacher.R;

import java.util.ArrayList;

/**
 * 请假Adapter
 */

public class GorLeaveAdapter2 extends BaseAdapter {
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
    private TextView state;
    private RelativeLayout rl;
    private final ArrayList<GorLeaveBean2.InfoBean> footlist;

    /**
     * Accepts only ApplyGorLeaveActivity2 but stores it as a FragmentActivity. The adapter uses it
     * only for the inflater and for colour resources.
     */
    public GorLeaveAdapter2(ApplyGorLeaveActivity2 mActivity, ArrayList<GorLeaveBean2.InfoBean> footlist ) {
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
        //审批时间
        start_time = (TextView) views.findViewById(R.id.start_time);
         name = (TextView) views.findViewById(R.id.name);
        // 开始于结束时间
        startAndEnd = (TextView) views.findViewById(R.id.startAndEnd);
        name = (TextView) views.findViewById(R.id.name);
        name = (TextView) views.findViewById(R.id.name);
        state = (TextView) views.findViewById(R.id.state);
      // An empty name blanks the heading. A null name would throw, because equals is called on it.
      if (footlist.get(position).getName().equals("")==true) {
          all_name.setText("");
      }else {
          all_name.setText(footlist.get(position).getName()+"的请假申请");
      }
        // The approval time takes the place of the application time. The single-argument
        // setTextSize then shrinks it to 12 scaled pixels.
        start_time.setText("审批时间:"+footlist.get(position).getOktime());
        start_time.setTextSize(12);
        startAndEnd.setText(footlist.get(position).getSta_time()+" 至 "+footlist.get(position).getSto_time());
        name.setText(footlist.get(position).getName());
            // Only the exact flag "0" counts as refused and turns red-labelled "已拒绝". Any other
            // value, including "", is shown as "已通过" in blue. A null flag would throw.
            if(footlist.get(position).getFlag().equals("0")){
                state.setText("已拒绝");
                state.setTextColor(mActivity.getResources().getColor(R.color.color_item_press));
            }else {
                state.setText("已通过");
                state.setTextColor(mActivity.getResources().getColor(R.color.blue));
            }

        return views;
    }

}
