/*
 * Feeds a sectioned list of redo papers: rows of type 0 show a category heading string, and rows
 * of type 1 show one RedoPaper with its user photo, paper name, attempt number, end date and
 * either a mark icon or a score area. The row order and row types come from CategoryAdapter, and
 * this class adds only getView. Tapping the mark icon or the re-mark text of a paper row opens
 * RedoMarkActivity with that paper and its list position.
 */
package com.renletix.ggjztea.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renletix.ggjztea.http.AppHttpClient;
import com.renletix.ggjztea.R;
import com.renletix.ggjztea.application.ProjectApp;
import com.renletix.ggjztea.model.Category;
import com.renletix.ggjztea.model.RedoPaper;
import com.renletix.ggjztea.ui.paper.RedoMarkActivity;
import com.renletix.ggjztea.uitls.StringUtil;

import java.util.List;

/**
 * Takes the data as Category<RedoPaper> groups and passes them unchanged to CategoryAdapter.
 */
public class RedoListAdapter extends CategoryAdapter<RedoPaper> {
    public RedoListAdapter(Context context, List<Category<RedoPaper>> data) {
        super(context, data);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Type 0 items are cast to String and type 1 items to RedoPaper. Any other type returns
        // convertView untouched, and that may be null.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.category_list_item, null);
                }

                // A heading holder is built on every call instead of being kept in the tag, so
                // each bind looks up tvName again.
                PaperListAdapter.CategoryViewHolder categoryHolder = new PaperListAdapter.CategoryViewHolder(convertView);
                String categoryName = (String) getItem(position);
                categoryHolder.tvName.setText(categoryName);
                break;
            case 1:
                ViewHolder holder;

                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.redo_list_item, null);

                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                final RedoPaper info = (RedoPaper) getItem(position);
                // An empty or missing photo path falls back to the built-in avatar. Otherwise the
                // path is appended to a fixed server prefix and loaded through the shared image
                // loader.
                if(!StringUtil.isEmpty(info.getUserPhoto())) {
                    ProjectApp.imageLoader.displayImage(AppHttpClient.getResourceRootUrl() + info.getUserPhoto(), holder.imgUser);
                } else {
                    ProjectApp.imageLoader.cancelDisplayTask(holder.imgUser);
                    holder.imgUser.setImageResource(R.drawable.admin_photo);
                }
                holder.tvName.setText(info.getPaperName());
                // Wraps the attempt number in fixed label text, so number 3 puts 3 between the two
                // parts of the label.
                holder.tvNumber.setText("第"+info.getNumber()+"次错题再练");
                // The end time is formatted by StringUtil.dateToString and placed after a fixed
                // label.
                holder.tvDate.setText("答题日期："+StringUtil.dateToString(info.getEndTime()));

                // Status 1 shows the mark icon and hides the score area, and status 2 does the
                // reverse. Any other status changes neither view, so a recycled row keeps the
                // visibility left by the item it showed before.
                if(info.getStatus() == 1) {
                    holder.imgMark.setVisibility(View.VISIBLE);
                    holder.llScore.setVisibility(View.GONE);
                } else if(info.getStatus() == 2) {
                    holder.llScore.setVisibility(View.VISIBLE);
                    holder.imgMark.setVisibility(View.GONE);
                }

                // Listeners are set again on every bind, so a recycled row always opens the paper
                // and position it shows now. Both targets start the same screen with the same
                // arguments.
                holder.imgMark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RedoMarkActivity.actionStart(mContext, info, position);
                    }
                });
                holder.tvReMark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RedoMarkActivity.actionStart(mContext, info, position);
                    }
                });

                break;
            default:
                break;
        }

        return convertView;
    }

    static class ViewHolder
    {
        @Bind(R.id.tvName)
        TextView tvName;
        @Bind(R.id.tvNumber)
        TextView tvNumber;
        @Bind(R.id.tvDate)
        TextView tvDate;
        @Bind(R.id.tvReMark)
        TextView tvReMark;
        @Bind(R.id.imgMark)
        ImageView imgMark;
        @Bind(R.id.imgUser)
        ImageView imgUser;
        @Bind(R.id.llScore)
        LinearLayout llScore;

        ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds only the heading text view, which is bound by id tvName.
     */
    static class CategoryViewHolder
    {
        @Bind(R.id.tvName)
        TextView tvName;

        CategoryViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }
}
