/*
 * Fills one grid of ScoreDetaileActivity, one cell per PaperItem: the question and item number
 * ("3-2") and the score the student got for that item. The caller's list is held by reference and
 * refilled in place before notifyDataSetChanged. Cells are recycled through a ViewHolder kept in
 * the tag.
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
import com.renletix.ggjztea.model.PaperItem;
import com.renletix.ggjztea.uitls.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ScoreDetaileGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<PaperItem> data = new ArrayList<>();

    public ScoreDetaileGridAdapter(Context context, List<PaperItem> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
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
            convertView = inflater.inflate(R.layout.score_detaile_grid_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PaperItem item = data.get(position);
        // 题号-小题号
        holder.tvNumber.setText(item.getQuestionNumber() + "-" + item.getQuestionItemNumber());
        // 未给分的小题显示为空
        if (StringUtil.isNotEmpty(item.getScore())) {
            holder.tvScore.setText(item.getScore() + "分");
        } else {
            holder.tvScore.setText("");
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tvNumber)
        TextView tvNumber;
        @Bind(R.id.tvScore)
        TextView tvScore;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
