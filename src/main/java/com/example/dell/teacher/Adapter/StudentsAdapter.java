/*
 * Renders one row per student with the name and four status icons. Each icon is picked from three
 * images by a per-student flag string. getView inflates a fresh row, reads the four flags into
 * fields and picks each background with the same rule. The flag fields are shared by all rows, so
 * between calls they hold only the last built row's values.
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

import com.example.dell.teacher.Bean.HomePagessBean;
import com.example.dell.teacher.R;

import java.util.List;

public class StudentsAdapter extends BaseAdapter {
    private FragmentActivity mActivity;
    private List<HomePagessBean.InfoBean> footlist;
    private LayoutInflater inflater;
    private ImageView iv;
    private View convertView;
    private TextView name;
    private TextView see;
    private RelativeLayout rl;
    private TextView adress;
    private  TextView tv;
    private TextView quan1;
    private TextView quan2;
    private TextView quan3;
    private TextView quan4;
    private String Is_jx;
    private String Is_ck;
    private String Is_pa;
    private String Is_qq;

    public StudentsAdapter(FragmentActivity activity, List<HomePagessBean.InfoBean> footlist) {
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


        // Every row is freshly inflated, so every icon background is set explicitly below and none
        // is inherited from another student's row.
        View convertView = inflater.inflate(R.layout.studentsadd,null);

         iv = (ImageView) convertView.findViewById(R.id.iv);
        name = (TextView) convertView.findViewById(R.id.name);
        quan1 = (TextView) convertView.findViewById(R.id.quan1);
        quan2 = (TextView) convertView.findViewById(R.id.quan2);
        quan3 = (TextView) convertView.findViewById(R.id.quan3);
        quan4 = (TextView) convertView.findViewById(R.id.quan4);

        // Each flag must be non-null, because the checks below call equals on it and a null flag
        // throws NullPointerException while the row is drawn.
        Is_jx = footlist.get(i).getIs_jx();
        Is_ck = footlist.get(i).getIs_ck();
        Is_pa = footlist.get(i).getIs_pa();
        Is_qq = footlist.get(i).getIs_qq();


        // Each flag picks one of three images. Exactly y gives the _paid image, exactly 0 gives
        // the plain one, and every other value, such as Y, n or 1, gives the _no image.
        if (Is_jx.equals("y")){
            quan1.setBackgroundResource(R.mipmap.ic_open_home_school_paid);
        }else if (Is_jx.equals("0")){
            quan1.setBackgroundResource(R.mipmap.ic_open_home_school);
        }else {
            quan1.setBackgroundResource(R.mipmap.ic_open_home_school_no);
        }

        // The second, third and fourth icons use the same three-way rule, and the comparison is
        // case-sensitive.
        if (Is_ck.equals("y")){
            quan2.setBackgroundResource(R.mipmap.ic_open_school_consume_paid);
        }else if (Is_ck.equals("0")){
            quan2.setBackgroundResource(R.mipmap.ic_open_school_consume);
        }else {
            quan2.setBackgroundResource(R.mipmap.ic_open_school_consume_no);
        }
        if (Is_pa.equals("y")){
            quan3.setBackgroundResource(R.mipmap.ic_open_safety_notice_paid);
        }else if (Is_pa.equals("0")){
            quan3.setBackgroundResource(R.mipmap.ic_open_safety_notice);
        }else {
            quan3.setBackgroundResource(R.mipmap.ic_open_safety_notice_no);
        }
        if (Is_qq.equals("y")){
            quan4.setBackgroundResource(R.mipmap.ic_open_kinship_phone_paid);
        }else if (Is_qq.equals("0")){
            quan4.setBackgroundResource(R.mipmap.ic_open_kinship_phone);
        }else {
            quan4.setBackgroundResource(R.mipmap.ic_open_kinship_phone_no);
        }

        name.setText(footlist.get(i).getStu_name());

        return convertView;
    }

}
