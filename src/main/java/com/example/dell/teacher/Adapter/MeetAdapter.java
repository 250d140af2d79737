/*
 * Fills the home-page article rows. For each position, getView inflates the row, hides the
 * RelativeLayout block and shows the image view. It then loads the picture and three text fields
 * from the item. Where the server sent the literal string "null", it substitutes a default
 * drawable or the placeholder "暂无内容". Images go through static helpers on App.
 */
package com.example.dell.teacher.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dell.teacher.AppLication.App;
import com.example.dell.teacher.Bean.HomePageBean;
import com.example.dell.teacher.R;
import com.example.dell.teacher.Utils.MLImageView;

import java.util.List;

/**
 * 首页列表Adapter
 */

public class MeetAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * Any Context works here; it is used only to build the inflater.
     */
    private final Context mActivity;
    private View convertView;

    private MLImageView iv;
    private TextView name;
    private TextView tv;
    private TextView adress;
    private TextView see;
    private RelativeLayout rl;
    private final List<HomePageBean.InfoBean.FootBean> cateList;


    public MeetAdapter(Context mActivity, List<HomePageBean.InfoBean.FootBean> cateList ) {
        this.inflater = LayoutInflater.from(mActivity);
        this.mActivity = mActivity;
        this.cateList = cateList;
    }

    @Override
    public int getCount() {
        return cateList.size();
    }

    @Override
    public Object getItem(int position) {
        return cateList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View views = inflater.inflate(R.layout.home_add, null);
        name = (TextView) views.findViewById(R.id.name);
        tv = (TextView) views.findViewById(R.id.tv);
        adress = (TextView) views.findViewById(R.id.address);
        see = (TextView) views.findViewById(R.id.see);
        iv= (MLImageView) views.findViewById(R.id.iv);

        rl = (RelativeLayout) views.findViewById(R.id.rl);


        Log.v("name",cateList.get(position).getFctytitle());

        // The same visibility is set on every row: the rl block is hidden and the image is shown,
        // whatever the data.
        rl.setVisibility(View.GONE);
        iv.setVisibility(View.VISIBLE);
        // A missing value arrives as the text "null", not a JSON null, so each field is compared
        // with that string. A real null would throw in equals. For example, an fcpicurl of "null"
        // shows the default column image instead of loading a URL.
        if(cateList.get(position).getFcpicurl().equals("null")==false) {
            App.loadImage(cateList.get(position).getFcpicurl(), iv);

        }else {
            App.displayFromDrawable(R.mipmap.img_common_columnr_default, iv);

        }
        // The title, headline and summary each get the same check, and each falls back to "暂无内容".
        if(cateList.get(position).getFctytitle().equals("null")==false) {
            tv.setText(cateList.get(position).getFctytitle());
        }else {
            tv.setText("暂无内容");
        }
        if(cateList.get(position).getFcwztitle().equals("null")==false) {
            name.setText(cateList.get(position).getFcwztitle());
        }else {
            name.setText("暂无内容");
        }
        if(cateList.get(position).getFcwzjianjie().equals("null")==false) {
            see.setText(cateList.get(position).getFcwzjianjie());
        } else {
            see.setText("暂无内容");
           }
        return views;
    }

}
