/*
 * Shows one row per StuPaper with the student's photo, name and code, and the paper, finish, mark,
 * unmark, correct and answer counts with their rates. getCount and getItem treat a null list as
 * empty. getView reuses rows through a ViewHolder kept in each row's tag.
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
import com.renletix.ggjztea.model.StuPaper;
import com.renletix.ggjztea.uitls.StringUtil;

import java.util.List;

public class StuPaperAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<StuPaper> data;

    public StuPaperAdapter(Context context, List<StuPaper> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows instead of failing.
        return (data == null) ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        Object item = null;
        if (data != null) {
            // Indexes outside 0..size-1 return null instead of throwing. With 3 items, index 3
            // returns null.
            if (i >= 0 && i <= data.size() - 1) {
                item = data.get(i);
            }
        }

        return item;
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids follow list order and not the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;

        // Only a fresh row is inflated and bound, because a recycled row already carries its
        // holder in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.stu_paper_list_item, null);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        StuPaper info = (StuPaper) getItem(position);
        // A missing photo path gives the default avatar. Otherwise the path goes after a fixed
        // server prefix and is loaded through the shared image loader.
        if (StringUtil.isEmpty(info.getPhoto())) {
            ProjectApp.imageLoader.cancelDisplayTask(holder.photo);
            holder.photo.setImageResource(R.drawable.admin_photo);
        } else {
            String src = AppHttpClient.getResourceRootUrl() + info.getPhoto();
            ProjectApp.imageLoader.displayImage(src, holder.photo);
        }
        // The name and code are combined as name(code), so A and 1024 give A(1024).
        holder.tvName.setText(info.getUserName()+"("+info.getUserCode()+")");
        // Appending "" turns each count into text, so setText shows the digits instead of looking
        // the number up as a string resource. The rate values are passed to setText as they come.
        holder.tvPaper.setText(info.getPaperCount() + "");
        holder.tvFinish.setText(info.getFinishCount() + "");
        holder.tvFinishRate.setText(info.getFinishRate());
        holder.tvMark.setText(info.getMarkCount() + "");
        holder.tvUnMark.setText(info.getUnMarkCount()+"");
        holder.tvUnMarkRate.setText(info.getUnMarkRate());
        holder.tvRight.setText(info.getCorrectCount() + "");
        holder.tvAnswer.setText(info.getAnswerCount() + "");
        holder.tvRightRate.setText(info.getCorrectRate());

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.imgPhoto)
        ImageView photo;
        @Bind(R.id.tvName)
        TextView tvName;
        @Bind(R.id.tvPaper)
        TextView tvPaper;
        @Bind(R.id.tvFinish)
        TextView tvFinish;
        @Bind(R.id.tvFinishRate)
        TextView tvFinishRate;
        @Bind(R.id.tvMark)
        TextView tvMark;
        @Bind(R.id.tvUnMark)
        TextView tvUnMark;
        @Bind(R.id.tvUnMarkRate)
        TextView tvUnMarkRate;
        @Bind(R.id.tvRight)
        TextView tvRight;
        @Bind(R.id.tvAnswer)
        TextView tvAnswer;
        @Bind(R.id.tvRightRate)
        TextView tvRightRate;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
