/*
 * Lists the answer choices of one choice question for ErrorDetailRankActivity: each row shows the
 * chosen result, the share of students who chose it and their names. The list comes from
 * ErrorInfo.getDetailList and may be null, which counts as empty. Rows are recycled through a
 * ViewHolder kept in the tag.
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
import com.renletix.ggjztea.model.UserChooseDetail;

import java.util.List;

public class PaperErrorDetailListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<UserChooseDetail> data;

	public PaperErrorDetailListAdapter(Context context, List<UserChooseDetail> data) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.data = data;
	}

	@Override
	public int getCount() {
		return (data == null) ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return (data == null || data.isEmpty()) ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.error_detail_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		UserChooseDetail detail = data.get(position);
		holder.tvResult.setText("选项：" + detail.getResult());
		holder.tvRate.setText("比例：" + detail.getRate());
		holder.tvName.setText(detail.getUserNames());
		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.tvResult)	TextView tvResult;
		@Bind(R.id.tvRate)		TextView tvRate;
		@Bind(R.id.tvName)		TextView tvName;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
