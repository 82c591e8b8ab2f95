/*
 * Fills a ranking list of users from UserPaper items: each row shows a name, a subject, a
 * red-highlighted count of papers published this month, and finish and mark rates as text and
 * progress bars. getView reuses rows through a ViewHolder stored in the row tag, and the holder's
 * ButterKnife lookup runs only when a row is inflated. The caller's list is read directly on every
 * call.
 */
package com.renletix.ggjztea.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renletix.ggjztea.R;
import com.renletix.ggjztea.model.UserPaper;
import com.renletix.ggjztea.uitls.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class UserRankAdapter extends BaseAdapter {

	/**
	 * Default empty list, always replaced by the constructor's argument; a null argument makes
	 * getCount throw.
	 */
	private List<UserPaper> data = new ArrayList<UserPaper>();

	private Context context;

	private LayoutInflater inflater;

	/**
	 * Stores the caller's list by reference, so the adapter sees later changes to it once
	 * notified.
	 */
	public UserRankAdapter(Context context, List<UserPaper> data) {
		this.context = context;
		this.data = data;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// An empty list gives 0, the same as size(), so this only guards the read.
		return data.isEmpty() ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		// Null only for an empty list; other bad positions throw from List.get.
		return data.isEmpty() ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tea_rank_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		UserPaper info = data.get(position);
		// With no photo path the default admin_photo drawable is used.
		if (StringUtil.isEmpty(info.getUserPhoto())) {
			holder.imgUser.setImageResource(R.drawable.admin_photo);
		}
		// TODO:加载图片
		holder.tvName.setText(info.getUserName());
		holder.tvSubject.setText(info.getSubjectName());
		// The label stays in the default text colour and only the appended number is coloured.
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append("本月发布卷子：");
		// The count is turned into text with + "", and the red span covers the whole number: a
		// count of 12 gives "12", spanned from 0 to 2.
		SpannableString ss = new SpannableString(info.getPaperCount() + "");
		// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the number outside the
		// red span.
		ss.setSpan(new ForegroundColorSpan(Color.RED), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.append(ss);
		holder.tvCount.setText(builder);
		// Each bar takes StringUtil.percentToInt of the same rate string displayed in the TextView
		// next to it.
		holder.pbFinish.setProgress(StringUtil.percentToInt(info.getFinishRate()));
		holder.tvFinishRate.setText(info.getFinishRate());
		holder.pbMark.setProgress(StringUtil.percentToInt(info.getMarkRate()));
		holder.tvMarkRate.setText(info.getMarkRate());
		return convertView;
	}

	/**
	 * The binder class assigns these fields directly, so their names and package-private access
	 * must not change.
	 */
	static class ViewHolder {
		@Bind(R.id.tvName) TextView tvName;
		@Bind(R.id.tvSubject) TextView tvSubject;
		@Bind(R.id.tvCount) TextView tvCount;
		@Bind(R.id.tvFinishRate) TextView tvFinishRate;
		@Bind(R.id.tvMarkRate) TextView tvMarkRate;
		@Bind(R.id.imgUser) ImageView imgUser;
		@Bind(R.id.pbFinish) ProgressBar pbFinish;
		@Bind(R.id.pbMark) ProgressBar pbMark;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
