/*
 * Backs the grade spinner of the school error node screen with Grade entries, each row showing the
 * grade's name. The caller's list is kept by reference, so spinner positions index it directly.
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
import com.renletix.ggjztea.model.Grade;

import java.util.ArrayList;
import java.util.List;

public class GradeListAdapter extends BaseAdapter {

    private Context context;
    private List<Grade> data = new ArrayList<>();
    private LayoutInflater inflater;

    /**
     * The inflater is built once here; the list must not be null, because getCount and getItem
     * call isEmpty on it.
     */
    public GradeListAdapter(Context context, List<Grade> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        // An empty list gives 0, the same as size() would.
        return data.isEmpty() ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Null only for an empty list; any other out-of-range position fails in List.get.
        return data.isEmpty() ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // No recycled row: inflate one without a parent, bind a holder to it and store the holder
        // in the tag, which the else branch reads back on later calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dict_spinner_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every call, since a recycled row still shows the previous grade's name.
        holder.tvName.setText(data.get(position).getGradeName());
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
