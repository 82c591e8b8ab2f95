/*
 * Lists the answers given to a paper's questions, one numbered row per Answer, with the answer
 * text and any attached files. Rows are recycled through a ButterKnife-filled ViewHolder kept in
 * the view tag. Each row that has files builds its own AttachFlowAdapter for its TagFlowLayout, so
 * no file list is shared between rows.
 */
package com.renletix.ggjztea.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renletix.ggjztea.R;
import com.renletix.ggjztea.model.Answer;
import com.renletix.ggjztea.uitls.StringUtil;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class QuestionAnswerAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<Answer> data = new ArrayList<>();

    public QuestionAnswerAdapter(Context context, List<Answer> data) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.question_answer_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Answer info = data.get(position);

        // Numbers count from one and follow list order, not any field of the Answer; position 0
        // shows "1".
        holder.tvNumber.setText("" + (position + 1));
        if (StringUtil.isNotEmpty(info.getResult())) {
            // A type 4 answer is shown as a mark: the result "T" becomes ✔ and any other non-empty
            // value becomes ✘. Other types show the result text unchanged.
            if (info.getType() == 4) {
                holder.tvAnswer.setText(info.getResult().equals("T")? "✔": "✘");
            } else {
                holder.tvAnswer.setText(info.getResult());
            }
            holder.llAnswer.setVisibility(View.VISIBLE);
        } else {
            holder.llAnswer.setVisibility(View.GONE);
        }

        // size() is called on this list directly, so getResultFileList must not return null.
        List<String> resultFileList = info.getResultFileList();

        // An empty file list hides the attachment block. A non-empty list clears the flow layout's
        // old children and sets a new adapter, because the row may be recycled from an answer with
        // different files.
        if (resultFileList.size() > 0) {
            holder.tfFile.removeAllViews();
            AttachFlowAdapter attachFlowAdapter = new AttachFlowAdapter(context, resultFileList);
            holder.tfFile.setAdapter(attachFlowAdapter);
            holder.llAnswerFile.setVisibility(View.VISIBLE);
        } else {
            holder.llAnswerFile.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tvNumber)
        TextView tvNumber;
        @Bind(R.id.llAnswer)
        LinearLayout llAnswer;
        @Bind(R.id.tvAnswer)
        TextView tvAnswer;
        @Bind(R.id.llAnswerFile)
        LinearLayout llAnswerFile;
        @Bind(R.id.tfFile)
        TagFlowLayout tfFile;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
