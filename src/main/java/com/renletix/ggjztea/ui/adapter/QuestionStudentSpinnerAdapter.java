/*
 * Backs the student spinner of QuestionMarkActivity: one row per UserInfo in the list the activity
 * passes in (the same instance, so filling it and calling notifyDataSetChanged refreshes the
 * spinner), each showing the student's name. getItem returns the UserInfo, whose id the activity
 * reads on selection.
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

public class QuestionStudentSpinnerAdapter extends BaseAdapter {

    private Context context;
    private List<UserInfo> data = new ArrayList<>();
    private LayoutInflater inflater;

    public QuestionStudentSpinnerAdapter(Context context, List<UserInfo> data) {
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
            convertView = inflater.inflate(R.layout.question_student_spinner_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserInfo info = data.get(position);
        holder.tvName.setText(info.getName());
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tvName)
        TextView tvName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
