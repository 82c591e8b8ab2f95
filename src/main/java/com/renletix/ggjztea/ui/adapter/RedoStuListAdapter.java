/*
 * Feeds the redo student list of RedoStuListActivity, one row per RedoUser showing the student's
 * name. The adapter keeps the caller's list rather than a copy, so the activity clears and fills
 * it in place and calls notifyDataSetChanged. getItem returns the RedoUser that the activity hands
 * on to RedoMarkListActivity.
 */
package com.renletix.ggjztea.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renletix.ggjztea.R;
import com.renletix.ggjztea.model.RedoUser;

import java.util.ArrayList;
import java.util.List;

public class RedoStuListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<RedoUser> data = new ArrayList<>();

    public RedoStuListAdapter(Context context, List<RedoUser> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.isEmpty() ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.isEmpty() ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.redo_stu_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RedoUser info = data.get(position);
        holder.tvName.setText(info.getUserName());
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tvName)
        TextView tvName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
