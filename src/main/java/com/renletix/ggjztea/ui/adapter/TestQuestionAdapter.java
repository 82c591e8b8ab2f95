/*
 * Shows test questions in a list: each row loads the question image, and it can show an attached
 * content file, the answer, an answer file and a collapsible analysis. getView recycles rows
 * through a ViewHolder kept in the tag, then sets every visibility and listener again, because a
 * recycled row still carries the previous item's state. All file paths are joined onto
 * AppHttpClient.getResourceRootUrl() before they are shown or opened. The detail action calls back
 * into the host context, which must be a SchoolErrorQuestionListActivity.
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
import com.renletix.ggjztea.model.UserInfo;
import com.renletix.ggjztea.ui.schoolerror.SchoolErrorQuestionListActivity;
import com.renletix.ggjztea.uitls.CommonUtils;
import com.renletix.ggjztea.uitls.DownloadUtil;
import com.renletix.ggjztea.uitls.StringUtil;
import com.renletix.ggjztea.uitls.TextViewUtil;

import java.util.ArrayList;
import java.util.List;

public class TestQuestionAdapter extends BaseAdapter {
	private List<TestQuestion> data = new ArrayList<TestQuestion>();
	private Context context;

	/**
	 * Only its presence matters here: non-null picks the show_detail label, null picks
	 * show_error_student.
	 */
	private UserInfo userInfo;
	
	private LayoutInflater inflater;

	/**
	 * The list is held by reference, and the context is used for strings, drawables, downloads and
	 * the detail callback.
	 */
	public TestQuestionAdapter(Context context, List<TestQuestion> data, UserInfo userInfo) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.data = data;
		this.userInfo = userInfo;
	}

	@Override
	public int getCount() {
		// An empty list gives 0, the same as size(), so this only guards the read.
		return data.isEmpty() ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		// Null only for an empty list; an out-of-range position throws from List.get.
		return data.isEmpty() ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.test_question_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final TestQuestion info = data.get(position);
		
		// Image URL is the resource root plus the question's relative file path.
		ProjectApp.imageLoader.displayImage(AppHttpClient.getResourceRootUrl() + info.getQuestionFile(), holder.imgContent);
		// The content-file row is shown only when a path exists, and hidden otherwise so that a
		// recycled row does not keep the old item's attachment.
		if (StringUtil.isNotEmpty(info.getQuestionContentFile())) {
			TextViewUtil.setCompoundDrawable(context, holder.tvContentFile, info.getQuestionContentFile());
			holder.llContentFile.setVisibility(View.VISIBLE);
		} else {
			holder.llContentFile.setVisibility(View.GONE);
		}
		
		if (StringUtil.isNotEmpty(info.getRight())) {
			// For question type 4 the answer "T" becomes a check mark and any other value a cross
			// mark; for other types the answer text is shown unchanged.
			if (info.getQuestionType() == 4) {
				holder.tvResult.setText(info.getRight().equals("T") ? "\u2714" : "\u2718");
			} else {
				holder.tvResult.setText(info.getRight());
			}
			holder.llResult.setVisibility(View.VISIBLE);
		} else {
			holder.llResult.setVisibility(View.GONE);;
		}
		if (StringUtil.isNotEmpty(info.getRightFile())) {
			// Both answer-file views are hidden first, and then only the one that fits the file
			// kind is shown, so a row recycled from the other kind does not show both.
			holder.llResultFile.setVisibility(View.GONE);;
			holder.imgResultFile.setVisibility(View.GONE);
			// Image files load into imgResultFile; any other file is shown as a label with a
			// drawable from TextViewUtil.
			if (CommonUtils.isImg(info.getRightFile())) {
				ProjectApp.imageLoader.displayImage(AppHttpClient.getResourceRootUrl()+ info.getRightFile(), holder.imgResultFile);
				holder.imgResultFile.setVisibility(View.VISIBLE);
			} else {
				holder.llResultFile.setVisibility(View.VISIBLE);
				holder.tvResultFile.setVisibility(View.VISIBLE);
				TextViewUtil.setCompoundDrawable(context, holder.tvResultFile, info.getRightFile());
			}
		} else {
			holder.imgResultFile.setVisibility(View.GONE);
			holder.llResultFile.setVisibility(View.GONE);
		}
		
		if (userInfo != null) {
			holder.tvDetail.setText(context.getString(R.string.show_detail));
		} else {
			holder.tvDetail.setText(context.getString(R.string.show_error_student));
		}
		
		// Listeners are set again on every bind because they capture this position's info; a
		// recycled row would otherwise open the previous item's files.
		holder.imgContent.setOnClickListener(new View.OnClickListener () {

			@Override
			public void onClick(View v) {
				DownloadUtil.downloadOrOpen(context, AppHttpClient.getResourceRootUrl() + info.getQuestionFile());
			}
			
		});
		holder.imgResultFile.setOnClickListener(new View.OnClickListener () {

			@Override
			public void onClick(View v) {
				DownloadUtil.downloadOrOpen(context, AppHttpClient.getResourceRootUrl() + info.getRightFile());
			}
			
		});
		holder.tvResultFile.setOnClickListener(new View.OnClickListener () {

			@Override
			public void onClick(View v) {
				DownloadUtil.downloadOrOpen(context, AppHttpClient.getResourceRootUrl() + info.getRightFile());
			}
			
		});
		// A final copy of holder, so the anonymous listener below can capture it.
		final ViewHolder clickHolder = holder;
		holder.llAnalyze.setVisibility(View.GONE);
		holder.tvAnalyze.setText(R.string.show_analyze);
		holder.tvAnalyze.setOnClickListener(new View.OnClickListener () {

			@Override
			public void onClick(View v) {
				// Each tap toggles the analysis panel and switches the label between show and
				// hide; the state lives in the view's visibility, not in the data.
				if (clickHolder.llAnalyze.getVisibility() == View.VISIBLE) {
					clickHolder.llAnalyze.setVisibility(View.GONE);
					clickHolder.tvAnalyze.setText(R.string.show_analyze);
				} else {
					clickHolder.llAnalyze.setVisibility(View.VISIBLE);
					clickHolder.tvAnalyze.setText(R.string.hide_analyze);
				}
			}
			
		});
		// Clicking casts the context to SchoolErrorQuestionListActivity and passes it this row's
		// item; any other kind of context throws ClassCastException on click.
		holder.tvDetail.setOnClickListener(new View.OnClickListener () {

			@Override
			public void onClick(View v) {
				((SchoolErrorQuestionListActivity)context).toDetail(info);
			}
			
		});
		
		return convertView;
	}
	/**
	 * Fields must stay package-private with these names, because the binder class writes them
	 * directly.
	 */
	static class ViewHolder {
		@Bind(R.id.imgContent) ImageView imgContent;
		@Bind(R.id.llAnalyze) LinearLayout llAnalyze;
		@Bind(R.id.llResult) LinearLayout llResult;
		@Bind(R.id.tvResult) TextView tvResult;
		@Bind(R.id.imgResultFile) ImageView imgResultFile;
		@Bind(R.id.tvAnalyze) TextView tvAnalyze;
		@Bind(R.id.llResultFile) LinearLayout llResultFile;
		@Bind(R.id.tvResultFile) TextView tvResultFile;
		@Bind(R.id.llContentFile) LinearLayout llContentFile;
		@Bind(R.id.tvContentFile)  TextView tvContentFile;
		@Bind(R.id.tvDetail) TextView tvDetail;
		
		ViewHolder (View view) {
			ButterKnife.bind(this, view);
		}
	}
}
