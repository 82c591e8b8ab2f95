/*
 * Feeds a paper's score ranking list, one row per MarkUser. Each row shows the student's photo,
 * name and a status line, and once the paper is marked, the total score with the group rank. Like
 * the marking list, it keeps the caller's list and recycles rows through a ButterKnife-filled
 * ViewHolder kept in the row tag. Rows have no click actions, so the context is used only to
 * inflate layouts and read colours.
 */
package com.renletix.ggjztea.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renletix.ggjztea.http.AppHttpClient;
import com.renletix.ggjztea.R;
import com.renletix.ggjztea.application.ProjectApp;
import com.renletix.ggjztea.model.MarkUser;
import com.renletix.ggjztea.uitls.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PaperScoreRankListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<MarkUser> data = new ArrayList<>();

    public PaperScoreRankListAdapter(Context context, List<MarkUser> data) {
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
            // The row is inflated with no parent. The holder is created once per new row and read
            // back from the tag when the list hands over a recycled row.
            convertView = inflater.inflate(R.layout.paper_score_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        MarkUser info = data.get(position);
        if (!StringUtil.isEmpty(info.getStuPhoto())) {
            // A non-empty photo path is added to the fixed server prefix and loaded by the
            // app-wide image loader. An empty path shows the default drawable instead, which also
            // replaces any photo left on a recycled row.
            ProjectApp.imageLoader.displayImage(AppHttpClient.getResourceRootUrl() + info.getStuPhoto(), holder.imgUser);
        } else {
            ProjectApp.imageLoader.cancelDisplayTask(holder.imgUser);
            holder.imgUser.setImageResource(R.drawable.admin_photo);
        }
        holder.tvName.setText(info.getStuName());
        holder.tvDetail.setVisibility(View.VISIBLE);
        // Status 0 and status 1 each get a fixed label in red. Every other status is treated as
        // answered and marked, and shows the correct and incorrect counts in the correct colour.
        // For example, 8 correct and 2 wrong reads "正确:8道    错题:2道".
        if (info.getStatus() == 0) {
            holder.tvDetail.setText("未答题");
            holder.tvDetail.setTextColor(context.getResources().getColor(R.color.red_color));
        } else if (info.getStatus() == 1) {
            holder.tvDetail.setText("未批阅");
            holder.tvDetail.setTextColor(context.getResources().getColor(R.color.red_color));
        } else {
            holder.tvDetail.setText("正确:" + info.getCorrectCount() + "道    错题:" + info.getIncorrectCount() +"道");
            holder.tvDetail.setTextColor(context.getResources().getColor(R.color.correct_color));
        }

        if (info.getStatus() == 2) {
            // Only status 2 writes a score. For example, a score of 90 with rank 3 reads
            // "90分(排名:3)". If the score is empty, the text view is blanked.
            if (StringUtil.isNotEmpty(info.getTotalScore())) {
                holder.tvScore.setText(info.getTotalScore() + "分(排名:" + info.getGroupRank() + ")");
            } else {
                holder.tvScore.setText("");
            }
        } else {
            // Any status other than 2 blanks the score, so a recycled row does not show another
            // student's result.
            holder.tvScore.setText("");
        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.imgUser)
        ImageView imgUser;
        @Bind(R.id.tvName)
        TextView tvName;
        @Bind(R.id.tvDetail)
        TextView tvDetail;
        @Bind(R.id.tvScore)
        TextView tvScore;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
