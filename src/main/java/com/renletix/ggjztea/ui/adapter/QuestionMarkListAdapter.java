/*
 * Shows per-question marking progress for a paper, one row per QuestionMarkItem with its number,
 * full score, average score, correct rate and marked and unmarked counts. getView reuses rows
 * through a tagged ViewHolder and decides from the counts whether a mark button appears and what
 * it says. Tapping the button opens QuestionMarkActivity with the row's item and the PaperInfo
 * supplied to the constructor, shared by every row.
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
import com.renletix.ggjztea.model.PaperInfo;
import com.renletix.ggjztea.model.QuestionMarkItem;
import com.renletix.ggjztea.ui.paper.QuestionMarkActivity;

import java.util.ArrayList;
import java.util.List;

public class QuestionMarkListAdapter extends BaseAdapter {
    private Context context;
    private List<QuestionMarkItem> data = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Shared by all rows and forwarded unchanged to the marking screen.
     */
    private PaperInfo paperInfo;

    public QuestionMarkListAdapter(Context context, List<QuestionMarkItem> data,PaperInfo paperInfo) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.paperInfo = paperInfo;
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
            convertView = inflater.inflate(R.layout.question_mark_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Read straight from the list, so position must be within range; final so the click
        // listener opens this row's question.
        final QuestionMarkItem info = data.get(position);
        holder.tvNumber.setText("题号：" + info.getQuestionNumber());
        holder.tvScore.setText(info.getScore() + "分");
        holder.tvScoreMsg.setText("均分：" + info.getAvgScore() + " 正确率：" + info.getCorrectRate());
        holder.tvMarkMsg.setText("已批阅：" + info.getMarkCount() + " 待批阅：" + info.getUnMarkCount());
        // A button appears only when there is at least one answer to mark; with 0 marked and 0
        // unmarked it is hidden.
        if(info.getMarkCount() + info.getUnMarkCount() > 0){
            // No unmarked answers left means everything was marked, so the button offers
            // re-marking; e.g. 3 marked and 0 unmarked shows re_mark, while 3 and 2 shows mark.
            if(info.getUnMarkCount() == 0) {
                holder.tvMark.setText(R.string.re_mark);
                // Visibility is set in both branches because a recycled row may still be GONE from
                // an earlier question with no answers.
                holder.tvMark.setVisibility(View.VISIBLE);
            }
            else {
                holder.tvMark.setText(R.string.mark);
                holder.tvMark.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tvMark.setVisibility(View.GONE);
        }

        // Attached even when the button is hidden; a GONE view receives no taps, so the listener
        // has no effect until the button is shown again.
        holder.tvMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuestionMarkActivity.actionStart(context, info,paperInfo);
            }
        });
        return convertView;
    }

    /**
     * Holds the five text fields of question_mark_list_item, bound once per inflated row.
     */
    static class ViewHolder {
        @Bind(R.id.tvNumber)
        TextView tvNumber;
        @Bind(R.id.tvScore)
        TextView tvScore;
        @Bind(R.id.tvScoreMsg)
        TextView tvScoreMsg;
        @Bind(R.id.tvMarkMsg)
        TextView tvMarkMsg;
        @Bind(R.id.tvMark)
        TextView tvMark;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
