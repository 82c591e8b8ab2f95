/*
 * Backs the subject and grade pickers of UserModifyActivity (shown in a ListDialog): one row per
 * SubjectInfo showing its name; getItem returns the SubjectInfo, whose code the screen keeps.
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
import com.renletix.ggjztea.model.SubjectInfo;

import java.util.List;

public class SubjectListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The caller's list, held by reference; it may be null, which getCount reports as zero rows.
     */
    private List<SubjectInfo> data;

    public SubjectListAdapter(Context context, List<SubjectInfo> data) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows and getItem and getView
        // are not reached.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // No null or range check here, so the position must lie within the list.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false keeps the layout params from
            // subject_list_item while leaving the list view to attach the row itself.
            convertView = inflater.inflate(R.layout.subject_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rewritten on each call so a recycled row does not keep the previous subject's name.
        holder.tvName.setText(data.get(position).getName());
        return convertView;
    }

    /**
     * Fields stay package-private so the binder in this package can assign them.
     */
    static class ViewHolder {
        @Bind(R.id.tvName)
        TextView tvName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
