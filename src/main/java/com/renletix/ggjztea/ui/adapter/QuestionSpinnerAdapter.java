/*
 * Backs a spinner of question numbers, drawing each as a single TextView, optionally followed by
 * the total count. Answered state picks the text colour and selectedPosition picks the orange
 * highlight, both reapplied on every getView call so recycled rows pick up the current state. The
 * selection is only stored here; a row changes colour the next time getView runs for it.
 */
package com.renletix.ggjztea.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renletix.ggjztea.R;
import com.renletix.ggjztea.model.QuestionNumber;

import java.util.ArrayList;
import java.util.List;

public class QuestionSpinnerAdapter extends BaseAdapter {

    private Context context;
    private List<QuestionNumber> data = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * -1 matches no position, so nothing is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;
    /**
     * When true, each label gets "/" and the question count appended.
     */
    private boolean showTotalCount;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public QuestionSpinnerAdapter(Context context, List<QuestionNumber> data, boolean showTotalCount) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.showTotalCount = showTotalCount;
    }

    public QuestionSpinnerAdapter(Context context, List<QuestionNumber> data) {
        // The two-argument form always shows the total count.
        this(context, data, true);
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
            convertView = this.inflater.inflate(R.layout.question_spinner, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Read directly from the list, so a position outside its range throws.
        QuestionNumber info = data.get(position);
        String number = info.getShowNumber();
        // For example, show number "3" with a question count of 10 becomes "3/10"; with the flag
        // off it stays "3".
        if (showTotalCount) number += "/" + info.getQuestionCount();
        holder.tvNumber.setText(number);
        // Unanswered questions are red and answered ones black; both branches run so a recycled
        // row loses its old colour.
        if (!info.isAnswered())
            holder.tvNumber.setTextColor(context.getResources().getColor(R.color.red_color));
        else
            holder.tvNumber.setTextColor(context.getResources().getColor(R.color.black_color));
        // Only the row equal to selectedPosition is orange; every other row is reset to white.
        if (selectedPosition == position) {
            holder.tvNumber.setBackgroundColor(context.getResources().getColor(R.color.orange));
        } else {
            holder.tvNumber.setBackgroundColor(Color.WHITE);
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tvNumber)
        TextView tvNumber;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
