/*
 * Feeds the marking screen's student list, one row per MarkUser, and each row's layout depends on
 * that student's status. The adapter keeps the caller's list and PaperInfo rather than copies of
 * them. Rows are recycled through a ViewHolder stored in each row's tag, and ButterKnife fills its
 * fields once, when the row is first inflated. Tapping the re-mark label on a status 2 row passes
 * the paper, that student and the row position back to the hosting MarkStuListActivity.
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
import com.renletix.ggjztea.model.PaperInfo;
import com.renletix.ggjztea.ui.paper.MarkStuListActivity;
import com.renletix.ggjztea.uitls.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PaperMarkStuListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this with the caller's list, so the adapter reads the caller's list
     * directly and sees any later changes to it.
     */
    private List<MarkUser> data = new ArrayList<>();
    private PaperInfo paperInfo;

    public PaperMarkStuListAdapter(Context context, List<MarkUser> data, PaperInfo paperInfo) {
        this.context = context;
        inflater = LayoutInflater.from(context);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            // The row is inflated with no parent. The holder is built only for a new row; a
            // recycled row gets its holder back from the tag.
            convertView = inflater.inflate(R.layout.mark_stu_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Every branch below sets both the shown and the hidden state of its view, because a
        // recycled row still carries the text and visibility of the student it showed before.
        final MarkUser info = data.get(position);
        if (!StringUtil.isEmpty(info.getStuPhoto())) {
            ProjectApp.imageLoader.displayImage(AppHttpClient.getResourceRootUrl() + info.getStuPhoto(), holder.imgUser);
        } else {
            ProjectApp.imageLoader.cancelDisplayTask(holder.imgUser);
            holder.imgUser.setImageResource(R.drawable.admin_photo);
        }
        holder.tvName.setText(info.getStuName());
        // Status picks one marker: 0 shows tvMsg, 1 shows imgMark, and 2 shows the score and the
        // re-mark label. Any other value hides all three.
        if (info.getStatus() == 0) {
            holder.tvMsg.setVisibility(View.VISIBLE);
        } else {
            holder.tvMsg.setVisibility(View.GONE);
        }
        if (info.getStatus() == 1) {
            holder.imgMark.setVisibility(View.VISIBLE);
        } else {
            holder.imgMark.setVisibility(View.GONE);
        }
        if (info.getStatus() == 2) {
            // For example, a total score of 85 is shown as "85分".
            holder.tvScore.setText(info.getTotalScore() + "分");
            holder.tvReMark.setVisibility(View.VISIBLE);
            holder.tvScore.setVisibility(View.VISIBLE);
        } else {
            holder.tvReMark.setVisibility(View.GONE);
            holder.tvScore.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(info.getAnswerEndDate())) {
            holder.tvAnswerDate.setText("交卷时间:" + info.getAnswerEndDate());
            holder.tvAnswerDate.setVisibility(View.VISIBLE);
        } else {
            holder.tvAnswerDate.setText("");
            holder.tvAnswerDate.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, so a click uses this row's current student and
        // position, not those of whichever student the row showed earlier. The context must be a
        // MarkStuListActivity, or the cast fails when the label is clicked.
        holder.tvReMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MarkStuListActivity)context).remark(paperInfo, info, position);
            }
        });

        return convertView;
    }

    /**
     * Caches the row's child views so that getView does not search the layout on every bind.
     */
    static class ViewHolder {
        @Bind(R.id.imgUser)
        ImageView imgUser;
        @Bind(R.id.tvName)
        TextView tvName;
        @Bind(R.id.tvAnswerDate)
        TextView tvAnswerDate;
        @Bind(R.id.imgMark)
        ImageView imgMark;
        @Bind(R.id.tvReMark)
        TextView tvReMark;
        @Bind(R.id.tvScore)
        TextView tvScore;
        @Bind(R.id.tvMsg)
        TextView tvMsg;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
