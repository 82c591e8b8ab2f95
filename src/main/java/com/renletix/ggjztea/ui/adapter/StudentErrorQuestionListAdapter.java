/*
 * Lists students with the number of school error questions each has: name, account code and the
 * error count. Rows are recycled through a ViewHolder kept in each row's tag; the caller's list is
 * read on every call.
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
import com.renletix.ggjztea.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class StudentErrorQuestionListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Replaced in the constructor by the caller's list, which is shared, not copied.
     */
    private List<UserInfo> data = new ArrayList<>();
    private LayoutInflater inflater;

    /**
     * The list must not be null, as getCount and getItem call isEmpty on it; the inflater is built
     * once here from the context.
     */
    public StudentErrorQuestionListAdapter(Context context, List<UserInfo> data) {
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
        // Returns null for an empty list; otherwise it is List.get, which fails for a position
        // outside 0 to size minus 1.
        return data.isEmpty() ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflated without a parent only when there is no recycled row; the new holder is kept in
        // the tag so later calls with this row reuse it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.student_error_question_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All three texts are rewritten on every call, since a recycled row still holds another
        // student's values.
        UserInfo info = data.get(position);
        holder.tvName.setText(info.getName());
        holder.tvCode.setText(info.getCode());
        // The count is appended to a fixed label, so an error count of 7 shows as "错题数：7".
        holder.tvCount.setText("错题数：" + info.getErrorCount());
        return convertView;
    }

    /**
     * Fields are package-private so the binder in this package can set them.
     */
    static class ViewHolder {
        @Bind(R.id.tvName)
        TextView tvName;
        @Bind(R.id.tvCode)
        TextView tvCode;
        @Bind(R.id.tvCount)
        TextView tvCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
