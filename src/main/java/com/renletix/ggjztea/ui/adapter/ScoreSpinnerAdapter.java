/*
 * Adapter over a list of ready-made score strings: getView shows the string at each position as it
 * is in a score_spinner_item row, and getItem hands back that same String. The list passed in is
 * kept by reference and read on each call, so changes made to it show after notifyDataSetChanged.
 * Rows are inflated once and then recycled, with the ButterKnife-bound holder stored in each row's
 * tag.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 批阅分数的下拉列表（及横屏的分数列表），每项为一个分数，如 "0.5"
 */
public class ScoreSpinnerAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<String> data = new ArrayList<>();

    public ScoreSpinnerAdapter(Context context, List<String> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        // The list must not be null; an empty one gives a count of 0.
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
            convertView = inflater.inflate(R.layout.score_spinner_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // No formatting is applied, so each string must already be the exact text to show.
        holder.tvScore.setText(data.get(position));
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tvScore)
        TextView tvScore;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
