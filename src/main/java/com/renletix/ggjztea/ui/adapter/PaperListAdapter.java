/*
 * Adapter for a sectioned list in which each position is either a category header or a paper row,
 * with the kind chosen by getItemViewType from CategoryAdapter. Header rows show the String that
 * getItem returns. Paper rows show the name, group, score message and end date of a PaperInfo, and
 * open PaperDetailActivity when the name is tapped. Both kinds of row find their TextViews through
 * ButterKnife holders, whose generated binders fill the @Bind fields.
 */
package com.renletix.ggjztea.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renletix.ggjztea.R;
import com.renletix.ggjztea.model.Category;
import com.renletix.ggjztea.model.PaperInfo;
import com.renletix.ggjztea.ui.paper.PaperDetailActivity;

import java.util.List;

public class PaperListAdapter extends CategoryAdapter<PaperInfo> {

    public PaperListAdapter(Context context, List<Category<PaperInfo>> mData) {
        super(context, mData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int type = getItemViewType(position);
        switch (type){
            case 0:
                CategoryViewHolder categoryHolder;
                if(convertView == null){
                    convertView = mInflater.inflate(R.layout.category_list_item,null);
                }
                // The header holder is not kept as a tag, so ButterKnife looks up tvName again on
                // every call. The String cast on getItem relies on header positions holding a
                // String.
                categoryHolder = new CategoryViewHolder(convertView);
                String categoryName = (String) getItem(position);
                categoryHolder.tvName.setText(categoryName);
                break;
            case 1:
                ViewHolder viewHolder;
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.paper_list_item, null);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                } else {
                    // The getTag cast assumes that any recycled view given for type 1 was inflated
                    // by this branch, since only this branch sets the ViewHolder tag.
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                final PaperInfo info = (PaperInfo) getItem(position);
                viewHolder.tvName.setText(info.getName());
                viewHolder.tvGroup.setText(info.getGroupStu());
                viewHolder.tvScoreMsg.setText(info.getScoreMsg());
                viewHolder.tvDate.setText("截止日期：" + info.getEndDate());
                // The listener is replaced on every bind, so a recycled row always opens the paper
                // it now shows rather than the one it first held.
                viewHolder.tvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PaperDetailActivity.actionStart(mContext, info.getId(), info.getName());
                    }
                });
                break;
        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tvName)
        TextView tvName;
        @Bind(R.id.tvDate)
        TextView tvDate;
        @Bind(R.id.tvGroup)
        TextView tvGroup;
        @Bind(R.id.tvScoreMsg)
        TextView tvScoreMsg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class CategoryViewHolder{
        @Bind(R.id.tvName)
        TextView tvName;

        CategoryViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
