/*
 * Lists SubjectPaper entries with a subject icon, the subject name and a count line whose number
 * is drawn in red. A static map from nine subject names to drawables sub01 to sub09 picks the
 * icon, and all instances share it. Rows are recycled through a ViewHolder kept in each row's tag.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renletix.ggjztea.R;
import com.renletix.ggjztea.model.SubjectPaper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubjectRankAdapter extends BaseAdapter {
    /**
     * Filled once by the static block when the class loads. Names that are not in it get the sub09
     * drawable in getView.
     */
    private static HashMap<String, Integer> subjectMap = new HashMap<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * This empty list is replaced by the constructor's argument.
     */
    private List<SubjectPaper> data = new ArrayList<>();

    static {
        subjectMap.put("语文", R.drawable.sub01);
        subjectMap.put("数学", R.drawable.sub02);
        subjectMap.put("英语", R.drawable.sub03);
        subjectMap.put("物理", R.drawable.sub04);
        subjectMap.put("化学", R.drawable.sub05);
        subjectMap.put("生物", R.drawable.sub06);
        subjectMap.put("历史", R.drawable.sub07);
        subjectMap.put("地理", R.drawable.sub08);
        subjectMap.put("政治", R.drawable.sub09);
    }

    public SubjectRankAdapter(Context context, List<SubjectPaper> data) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Both branches give the same value, and an empty list gives 0 either way.
        return data.isEmpty()?0:data.size();
    }

    @Override
    public Object getItem(int i) {
        // An empty list gives null. Otherwise i must be in range, because List.get is called
        // directly.
        return data.isEmpty()?null:data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if(view==null) {
            view = inflater.inflate(R.layout.subject_paper_list_item, null);

            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        SubjectPaper info = data.get(position);
        // The map is looked up twice. An unknown or null name falls back to sub09, the same icon
        // as the last mapped subject.
        if (subjectMap.get(info.getSubjectName()) != null) {
            holder.imgSubject.setImageResource(subjectMap.get(info.getSubjectName()));
        } else {
            holder.imgSubject.setImageResource(R.drawable.sub09);
        }
        holder.tvName.setText(info.getSubjectName());
        // Builds fixed label text followed by the paper count, with a red ForegroundColorSpan over
        // the count's characters only. A count of 12 gets a span from 0 to 2 of the count string,
        // so the label keeps the default colour.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        ForegroundColorSpan span;
        builder.append("本月发布卷子：");
        SpannableString totalCount = new SpannableString(""+info.getPaperCount());
        span = new ForegroundColorSpan(Color.RED);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the count outside the red
        // span.
        totalCount.setSpan(span, 0, totalCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(totalCount);
        holder.tvCount.setText(builder);

        return view;
    }

    static class ViewHolder {
        @Bind(R.id.imgSubject)
        ImageView imgSubject;
        @Bind(R.id.tvName)
        TextView tvName;
        @Bind(R.id.tvCount)
        TextView tvCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
