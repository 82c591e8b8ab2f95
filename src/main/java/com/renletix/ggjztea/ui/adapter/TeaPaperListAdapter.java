/*
 * Fills a list of papers: each row shows a PaperInfo's name, group, end date and its finish and
 * mark figures, as text and as two progress bars. getView inflates tea_paper_list_item once per
 * recycled row and keeps a ViewHolder in the row's tag, so the ButterKnife view lookups in the
 * holder's constructor run only on inflation. The list is shared with the caller by reference and
 * read on every call.
 */
package com.renletix.ggjztea.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renletix.ggjztea.R;
import com.renletix.ggjztea.model.PaperInfo;
import com.renletix.ggjztea.uitls.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class TeaPaperListAdapter extends BaseAdapter {
	
	/**
	 * Default empty list, but the constructor always replaces it, so a null list passed in makes
	 * getCount throw.
	 */
	private List<PaperInfo> data = new ArrayList<PaperInfo>();
	
	private Context context;
	
	private LayoutInflater inflater;
	
	/**
	 * Keeps the caller's list itself, not a copy, so rows change only after the caller edits that
	 * list and notifies the adapter.
	 */
	public TeaPaperListAdapter (Context context, List<PaperInfo> data) {
		this.context = context;
		this.data = data;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount () {
		// An empty list gives 0, the same as size(), so this only guards the read.
		return data.isEmpty() ? 0 : data.size();
	}

	@Override
	public Object getItem (int position) {
		// Returns null only for an empty list; any other out-of-range position throws from
		// List.get.
		return data.isEmpty() ? null : data.get(position);
	}

	@Override
	public long getItemId (int position) {
		// The position is the id, so ids are not stable when the list is reordered.
		return position;
	}
	
	@Override
	public View getView (int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// No recycled row: inflate one and bind a holder to it; a recycled row reuses the holder
		// in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tea_paper_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		PaperInfo info = data.get(position);
		
		holder.tvName.setText(info.getName());
		holder.tvGroup.setText(info.getGroupStu());
		// Label prefixes are fixed strings; the values come from PaperInfo as they stand.
		holder.tvDate.setText("截止日期：" + info.getEndDate());
		holder.tvFinishCount.setText("完成率：" + info.getFinishCount());
		holder.tvFinishRate.setText(info.getFinishPercentRate());
		// The bar gets the int StringUtil.percentToInt returns for the same rate string shown
		// beside it, so text and bar read from one value.
		holder.pbFinish.setProgress(StringUtil.percentToInt(info.getFinishPercentRate()));
		holder.tvMarkCount.setText("批阅率：" + info.getMarkCount());
		holder.tvMarkRate.setText(info.getMarkPercentRate());
		holder.pbMark.setProgress(StringUtil.percentToInt(info.getMarkPercentRate()));
		return convertView;
	}
	
	/**
	 * Field names and their package-private access must stay as they are, because the matching
	 * binder class assigns these fields directly.
	 */
	static class ViewHolder {
		@Bind(R.id.tvName) TextView tvName;
		@Bind(R.id.tvDate) TextView tvDate;
		@Bind(R.id.tvFinishRate) TextView tvFinishRate;
		@Bind(R.id.tvMarkRate) TextView tvMarkRate;
		@Bind(R.id.tvGroup) TextView tvGroup;
		@Bind(R.id.tvMarkCount) TextView tvMarkCount;
		@Bind(R.id.tvFinishCount) TextView tvFinishCount;
		@Bind(R.id.pbFinish) ProgressBar pbFinish;
		@Bind(R.id.pbMark) ProgressBar pbMark;
		
		ViewHolder (View view) {
			ButterKnife.bind(this, view);
		}
	}
}
