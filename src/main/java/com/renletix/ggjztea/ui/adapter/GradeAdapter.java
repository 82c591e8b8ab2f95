/*
 * Lists GradePaper rows for the admin and leader grade lists: the grade name and a count line
 * whose number, the papers published that month, is drawn in red. Rows are recycled through a
 * ViewHolder kept in each row's tag; the caller's list is read on every call.
 */
package com.renletix.ggjztea.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renletix.ggjztea.R;
import com.renletix.ggjztea.model.GradePaper;

import java.util.ArrayList;
import java.util.List;

/**
 * Requires a non-null list, kept by reference; getItem returns null only when that list is empty.
 */
public class GradeAdapter extends BaseAdapter {

    private Context context;
    private List<GradePaper> data = new ArrayList<>();
    private LayoutInflater inflater;

    public GradeAdapter(Context context, List<GradePaper> data) {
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
            // Rows are inflated only when no recycled view is offered; the holder in the tag lets
            // reused rows skip the view lookup.
            convertView = inflater.inflate(R.layout.grade_paper_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GradePaper info = data.get(position);
        holder.tvName.setText(info.getGradeName());
        // 数量标红，前面的文字保持默认颜色
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("本月发布卷子：");
        // Appending "" turns the int into text, so 12 becomes "12" and a count of 0 shows as "0"
        // rather than blank.
        SpannableString count = new SpannableString(info.getPaperCount() + "");
        // The span covers 0 to count.length() of the number alone, 0 to 2 for "12"; appending
        // moves it past the 7-character prefix, so characters 7 and 8 of "本月发布卷子：12" are red.
        count.setSpan(new ForegroundColorSpan(Color.RED), 0, count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(count);
        // A fresh builder is made on every call, so a recycled row never keeps an earlier grade's
        // count or colour span.
        holder.tvCount.setText(builder);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tvName)
        TextView tvName;
        @Bind(R.id.tvCount)
        TextView tvCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
