/*
 * Lists ClassShowOtherBean items with the same row layout the notice list uses, but with a yellow
 * background and its own fixed label. Each row shows the item's title and its time text as given,
 * with no date formatting.
 */
package com.example.dell.teacher.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dell.teacher.Activity.TopSchoolShowActivity;
import com.example.dell.teacher.Bean.ClassShowOtherBean;
import com.example.dell.teacher.R;

import java.util.List;

public class TopClassAdapter extends BaseAdapter {
    private ImageView iv;
    private TextView name;
    private TextView address;
    private TextView label_name;
    private RelativeLayout rls;
    private List<ClassShowOtherBean.InfoBean> footlists;
    private final LayoutInflater inflater;
    private final TopSchoolShowActivity activity;

    /**
     * The type argument is not kept, so rows look the same whatever is passed.
     */
    public TopClassAdapter(TopSchoolShowActivity activity, List<ClassShowOtherBean.InfoBean> footlists, String type) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.footlists = footlists;
    }

    @Override
    public int getCount() {
        return footlists.size();
    }

    @Override
    public Object getItem(int position) {
        return footlists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View c, ViewGroup viewGroupq) {
        View convertView = inflater.inflate(R.layout.home_add_school_shows,null);


        name = (TextView) convertView.findViewById(R.id.name);
        address = (TextView) convertView.findViewById(R.id.address);
        rls = (RelativeLayout)convertView.findViewById(R.id.rls);
        // Background and label are set on every row because each row is freshly inflated.
        // TopSchoolAdapter shares this layout but sets a black background and a different label.
        rls.setBackgroundResource(R.drawable.backdrop_right_angle_yellow);
        label_name = (TextView)convertView.findViewById(R.id.label_name);
        label_name.setText("动态");
        name.setText(footlists.get(i).getDttitle());
        address.setText(footlists.get(i).getDtctime());

        return convertView;
    }
}
