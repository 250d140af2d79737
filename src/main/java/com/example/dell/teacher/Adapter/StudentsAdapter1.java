/*
 * Lists students by name for the SelectContactActivity that creates the adapter, with each row
 * inflated fresh on every getView call. The list is kept by reference from the constructor, and
 * ids are plain positions.
 */
package com.example.dell.teacher.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dell.teacher.Activity.SelectContactActivity;
import com.example.dell.teacher.Bean.HomePagesBeans;
import com.example.dell.teacher.R;

import java.util.List;

public class StudentsAdapter1 extends BaseAdapter {
    private SelectContactActivity mActivity;
    private List<HomePagesBeans.InfoBean> footlist;
    private LayoutInflater inflater;
    private ImageView iv;
    private View convertView;
    private TextView name;
    private TextView see;
    private RelativeLayout rl;
    private TextView adress;
    private  TextView tv;

    public StudentsAdapter1(SelectContactActivity activity, List<HomePagesBeans.InfoBean> footlist) {
        inflater = LayoutInflater.from(activity);
        mActivity = activity;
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


        // The recycled view c is ignored and a new row is inflated. The image view is looked up
        // but no image is set here, so it shows what the layout defines.
        View convertView = inflater.inflate(R.layout.homes_add,null);

         iv = (ImageView) convertView.findViewById(R.id.iv);
        name = (TextView) convertView.findViewById(R.id.name);

        // getStuname goes in as it is, and since TextView.setText shows null as empty text, a null
        // name leaves the row blank.
        name.setText(footlist.get(i).getStuname());

        return convertView;
    }

}
