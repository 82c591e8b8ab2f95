/*
 * Lists the summary of a grade and subject per teacher: the teacher's name, the paper count and the
 * question counts by type (choice, fill-in, true/false, other). A zero count is drawn grey and any
 * other count blue, as in the knowledge node tree. Rows are recycled through a ViewHolder kept in
 * each row's tag; the caller's list is read on every call.
 */
package com.renletix.ggjztea.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renletix.ggjztea.R;
import com.renletix.ggjztea.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class OrderCountAdapter extends BaseAdapter {

    private Context context;
    private List<UserInfo> data = new ArrayList<>();
    private LayoutInflater inflater;

    public OrderCountAdapter(Context context, List<UserInfo> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.order_count_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserInfo info = data.get(position);
        holder.tvName.setText(info.getName());
        setCount(holder.tvAll, info.getPaperCount());
        setCount(holder.tvXz, info.getXzCount());
        setCount(holder.tvTk, info.getTkCount());
        setCount(holder.tvPd, info.getPdCount());
        setCount(holder.tvQt, info.getQtCount());
        return convertView;
    }

    /**
     * 数字转成文字再显示（直接传 int 会被当成资源 id），为 0 时用灰色
     */
    private void setCount(TextView tv, int count) {
        tv.setText(count + "");
        tv.setTextColor(ContextCompat.getColor(context, count != 0 ? R.color.blue_light : R.color.main_color_trans));
    }

    static class ViewHolder {
        @Bind(R.id.tvName)
        TextView tvName;
        @Bind(R.id.tvAll)
        TextView tvAll;
        @Bind(R.id.tvXz)
        TextView tvXz;
        @Bind(R.id.tvTk)
        TextView tvTk;
        @Bind(R.id.tvPd)
        TextView tvPd;
        @Bind(R.id.tvQt)
        TextView tvQt;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
