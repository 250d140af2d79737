/*
 * ListView adapter for family phone numbers; each row shows one InfoBean's relation and tel. Rows
 * are recycled through convertView. A ViewHolder stored in the view's tag keeps the looked-up
 * TextViews, so findViewById runs only when a row is first inflated. The list is kept as passed,
 * and getCount reads its size on every call.
 */
package com.example.dell.teacher.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.dell.teacher.Activity.AddLoveNumberActivity;
import com.example.dell.teacher.Bean.AddLoveNumberBean;
import com.example.dell.teacher.R;

import java.util.List;

/**
 * 亲情号码列表：关系和电话
 */
public class AddLoveNumberAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<AddLoveNumberBean.InfoBean> footlist;

    public AddLoveNumberAdapter(AddLoveNumberActivity activity, List<AddLoveNumberBean.InfoBean> footlist) {
        this.inflater = LayoutInflater.from(activity);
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
        // The position doubles as the id, so an entry's id changes if entries before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is available for reuse, so a new row is inflated and its
        // holder is created and tagged; otherwise the tagged holder is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_love_number, null);
            holder = new ViewHolder();
            holder.relation = (TextView) convertView.findViewById(R.id.relation);
            holder.tel = (TextView) convertView.findViewById(R.id.tel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // "" is appended so that a null relation or tel shows as "null" instead of null being
        // passed to setText.
        holder.relation.setText(footlist.get(position).getRelation() + "");
        holder.tel.setText(footlist.get(position).getTel() + "");
        return convertView;
    }

    static class ViewHolder {
        TextView relation;
        TextView tel;
    }
}
