/*
 * Lists school notices in a shared row layout, giving each row a black background, a fixed label,
 * and the notice title and creation time text. Any Activity can host it.
 */
package com.example.dell.teacher.Adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dell.teacher.Bean.TopSchoolBean;
import com.example.dell.teacher.R;

import java.util.List;

public class TopSchoolAdapter extends BaseAdapter {
    private ImageView iv;
    private TextView name;
    private TextView address;
    private TextView label_name;
    private RelativeLayout rls;
    private List<TopSchoolBean.InfoBean> footlist;
    private final LayoutInflater inflater;
    private final Activity activity;
    private View convertView;
    private final String type;
    /**
     * ggid is overwritten for each row built, so it holds the id of whichever row getView handled
     * last, not a clicked or visible row.
     */
    private String ggid,jumpid;

    public TopSchoolAdapter(Activity activity, List<TopSchoolBean.InfoBean> footlist, String type) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.footlist = footlist;
        this.type = type;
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
        View convertView = inflater.inflate(R.layout.home_add_school_shows,null);
        ggid = footlist.get(i).getGgid();
        // Writes each row's notice id to the verbose log under the tag ggidsss. Android's Log
        // rejects a null message, so getGgid must not return null.
        Log.v("ggidsss",ggid);
        name = (TextView) convertView.findViewById(R.id.name);
        address = (TextView) convertView.findViewById(R.id.address);
        label_name = (TextView)convertView.findViewById(R.id.label_name);
        label_name.setText("公告");
        rls = (RelativeLayout)convertView.findViewById(R.id.rls);
        // Both the background and the label are set per row because rows are never reused, and
        // each differs from what TopClassAdapter sets on the same layout.
        rls.setBackgroundResource(R.drawable.backdrop_black);



        name.setText(footlist.get(i).getGgtitle());
        address.setText(footlist.get(i).getGgctime());

        return convertView;
    }
}
