/*
 * Lists test questions as rows showing a number, an image, type, difficulty, use count, teacher
 * name and answer, each with tap targets that fetch the related files. getView inflates
 * question_list_item once per recycled row, keeps its subviews in a ViewHolder stored as the
 * view's tag, and refills every field and listener from the TestQuestion at that position. File
 * links are built by prefixing AppHttpClient.getResourceRootUrl() to each relative path and
 * handing the result to DownloadUtil.downloadOrOpen. The list passed to the constructor is held by
 * reference, so the caller's later changes to it show up on the next redraw.
 */
package com.renletix.ggjztea.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renletix.ggjztea.R;
import com.renletix.ggjztea.application.ProjectApp;
import com.renletix.ggjztea.http.AppHttpClient;
import com.renletix.ggjztea.model.TestQuestion;
import com.renletix.ggjztea.uitls.DownloadUtil;

import java.util.ArrayList;
import java.util.List;

public class QuestionItemAdapter extends BaseAdapter {

    private Context context;
    /**
     * Replaced by the constructor's list, so the empty default only matters if that argument is
     * itself reused.
     */
    private List<TestQuestion> data = new ArrayList<>();
    private LayoutInflater inflater;

    public QuestionItemAdapter(Context context, List<TestQuestion> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        // An empty list yields 0, which is also what size() would return, so both branches agree.
        return data.isEmpty() ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null only for an empty list; any position outside the range of a non-empty list
        // still throws from List.get.
        return data.isEmpty() ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so one is inflated and its holder
        // is attached as the tag for later reuse.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.question_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listeners below can capture the item shown in this row.
        final TestQuestion info = (TestQuestion) getItem(position);
        // Numbering is one-based for display: position 0 shows "1.".
        viewHolder.tvNumber.setText((position + 1) + ".");
        // The relative image path is joined onto the resource root, e.g. a root ending in "/" plus
        // "q/1.png" gives the full URL the image loader fetches.
        String src = AppHttpClient.getResourceRootUrl() + info.getQuestionFile();
        ProjectApp.imageLoader.displayImage(src, viewHolder.ivQuestionFile);
        viewHolder.tvQuestionType.setText(info.getQuestionTypeStr());
        viewHolder.tvDiff.setText(info.getQuestionDifficultyStr());
        viewHolder.tvCount.setText(info.getUseCount() + "");
        viewHolder.tvTea.setText(info.getUserName());

        // Type 4 answers are "T"/other and are shown as a tick or a cross
        if (info.getQuestionType() == 4) {
            viewHolder.tvRight.setText(info.getRight().equals("T") ? "✔" : "✘");
        } else {
            viewHolder.tvRight.setText(info.getRight());
        }

        // Null and empty paths both hide the link, so recycled rows never show a link left over
        // from a previous question.
        if (info.getQuestionContentFile() == null || info.getQuestionContentFile().equals("")) {
            viewHolder.tvContentFile.setVisibility(View.GONE);
        } else {
            viewHolder.tvContentFile.setVisibility(View.VISIBLE);
        }
        if (info.getRightFile() == null || info.getRightFile().equals("")) {
            viewHolder.tvRightFile.setVisibility(View.GONE);
        } else {
            viewHolder.tvRightFile.setVisibility(View.VISIBLE);
        }

        // Listeners are reassigned on every call because a recycled row would otherwise still open
        // the previous question's files.
        viewHolder.ivQuestionFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadUtil.downloadOrOpen(context, AppHttpClient.getResourceRootUrl() + info.getQuestionFile());
            }
        });

        viewHolder.tvContentFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadUtil.downloadOrOpen(context, AppHttpClient.getResourceRootUrl() + info.getQuestionContentFile());

            }
        });

        viewHolder.tvRightFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadUtil.downloadOrOpen(context, AppHttpClient.getResourceRootUrl() + info.getRightFile());
            }
        });

        // A final copy of the holder lets the anonymous listener reach this row's views.
        final ViewHolder holder = viewHolder;
        viewHolder.llQuestionResult.setVisibility(View.GONE);
        viewHolder.llQuestionResultShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the result panel between GONE and VISIBLE.
                if (holder.llQuestionResult.getVisibility() == View.GONE) {
                    holder.llQuestionResult.setVisibility(View.VISIBLE);
                } else {
                    holder.llQuestionResult.setVisibility(View.GONE);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the row's subviews so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        @Bind(R.id.tvNumber)
        TextView tvNumber;
        @Bind(R.id.ivQuestionFile)
        ImageView ivQuestionFile;
        @Bind(R.id.tvQuestionType)
        TextView tvQuestionType;
        @Bind(R.id.tvCount)
        TextView tvCount;
        @Bind(R.id.tvDiff)
        TextView tvDiff;
        @Bind(R.id.tvContentFile)
        TextView tvContentFile;
        @Bind(R.id.tvRight)
        TextView tvRight;
        @Bind(R.id.tvRightFile)
        TextView tvRightFile;
        @Bind(R.id.tvTea)
        TextView tvTea;
        @Bind(R.id.llQuestionResult)
        LinearLayout llQuestionResult;
        @Bind(R.id.llQuestionResultShow)
        LinearLayout llQuestionResultShow;

        ViewHolder(View view) {
            // ButterKnife fills every @Bind field from the inflated row.
            ButterKnife.bind(this, view);
        }
    }
}
