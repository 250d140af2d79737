/*
 * Shows the contacts for a student phone list, one row each, with the contact's name in the text
 * view whose id is time. Rows are built fresh on each getView call from the list given to the
 * constructor, which is kept by reference and read on every call.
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

import com.example.dell.teacher.Activity.StudentPhoneListActivity;
import com.example.dell.teacher.Bean.PhoneListBean;
import com.example.dell.teacher.R;

import java.util.List;

public class StudentPhoneListAdapter extends BaseAdapter {
    /**
     * The field is typed as FragmentActivity while the constructor takes StudentPhoneListActivity,
     * so that activity must extend FragmentActivity for the assignment to compile.
     */
    private FragmentActivity mActivity;
    private List<PhoneListBean.InfoBean.PainfoBean> footlist;
    private LayoutInflater inflater;
    private ImageView iv;
    private View convertView;
    private TextView name;
    private TextView see;
    private RelativeLayout rl;
    private TextView adress;
    private  TextView tv;
    private TextView time;
    private TextView quan1;
    private TextView quan2;
    private TextView quan3;
    private TextView quan4;
    private String Is_jx;
    private String Is_ck;
    private String Is_pa;
    private String Is_qq;

    public StudentPhoneListAdapter(StudentPhoneListActivity activity, List<PhoneListBean.InfoBean.PainfoBean> footlist) {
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


        // Each call inflates a new row, so no old text stays on a reused view. The image view is
        // looked up but gets nothing here, so it shows what the layout defines.
        View convertView = inflater.inflate(R.layout.activity_contacts_add,null);
        iv = (ImageView) convertView.findViewById(R.id.iv);


        time = (TextView) convertView.findViewById(R.id.time);
        time.setText(footlist.get(i).getName());

        return convertView;
    }

}
