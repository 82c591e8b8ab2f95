/*
 * Lists ErrorInfo rows for one paper fetched from "/rank/error", optionally narrowed to one
 * question group. initView builds a tab strip from the paper's groups, and each tab click toggles
 * groupId and refetches. getData posts the paper id and, when set, groupId, then refills the list
 * shared with PaperErrorListAdapter. Tapping a row opens ErrorDetailRankActivity for choice
 * questions. onMarkClick launches ErrorMarkActivity for a result, and onActivityResult copies the
 * returned mark onto the row saved in position.
 */
package com.renletix.ggjztea.ui.rank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.loopj.android.http.RequestParams;
import com.renletix.ggjztea.BaseActivity;
import com.renletix.ggjztea.R;
import com.renletix.ggjztea.application.ProjectApp;
import com.renletix.ggjztea.http.BaseResult;
import com.renletix.ggjztea.http.JsonHandler;
import com.renletix.ggjztea.model.ErrorInfo;
import com.renletix.ggjztea.model.GroupInfo;
import com.renletix.ggjztea.model.PaperInfo;
import com.renletix.ggjztea.ui.adapter.PaperErrorListAdapter;
import com.renletix.ggjztea.uitls.CommonUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class ErrorRankActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * Request code for ErrorMarkActivity, matched in onActivityResult.
	 */
	public static final int SET_MARK = 1;
	/**
	 * Handed to the adapter once in initData, so getData refills this list in place instead of
	 * assigning a new one.
	 */
	private List<ErrorInfo> data = new ArrayList<>();
	private PaperErrorListAdapter adapter;
	@Bind(R.id.listView)
	ListView listView;
	@Bind(R.id.llEmpty)
	LinearLayout llEmpty;
	@Bind(R.id.hsv_container)
	LinearLayout hsvContainer;
	@Bind(R.id.hsv)
	HorizontalScrollView hsv;
	private LayoutInflater inflater;
	private PaperInfo paperInfo;
	/**
	 * 0 means no group filter; any other value is sent as groupId.
	 */
	private int groupId = 0;
	/**
	 * Row index remembered by onMarkClick so onActivityResult knows which item to update.
	 */
	public int position;

	public static void actionStart(Context context, PaperInfo paperInfo) {
		Intent intent = new Intent(context, ErrorRankActivity.class);
		intent.putExtra("bundle", paperInfo);
		context.startActivity(intent);
	}

	@Override
	protected int provideLayoutResId() {
		return R.layout.activity_error_rank;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		inflater = LayoutInflater.from(this);
		paperInfo = (PaperInfo) getIntent().getSerializableExtra("bundle");
		mTitleBar.setTitle(paperInfo.getName() + " - "
				+ getString(R.string.main_home_text4));
		hsvContainer.removeAllViews();
		// Tabs appear only with two or more groups; with one or none the strip is hidden and
		// groupId stays 0.
		if (paperInfo.getGroupList() != null
				&& paperInfo.getGroupList().size() > 1) {
			for (int i = 0; i < paperInfo.getGroupList().size(); i++) {
				final GroupInfo groupInfo = (GroupInfo) paperInfo.getGroupList().get(i);
				final View v = inflater.inflate(R.layout.group_tab_tv, null);
				// The tag carries the group id read back in the click handler.
				v.setTag(groupInfo.getGroupId());
				TextView textView = (TextView) v.findViewById(R.id.name);
				textView.setText(groupInfo.getGroupName());
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int selectGroupId = (int) v.getTag();
						for (int i = 0; i < hsvContainer.getChildCount(); i++) {
							hsvContainer.getChildAt(i).setSelected(false);
						}
						// Example: with groupId 5, tapping tab 5 resets groupId to 0 and leaves
						// every tab unselected; tapping tab 7 instead selects it alone and sets
						// groupId to 7.
						if (groupId == selectGroupId) {// 再次点击，取消选择
							groupId = 0;
							v.setSelected(false);
						} else {
							groupId = selectGroupId;
							v.setSelected(true);
						}
						getData();
					}
				});
				hsvContainer.addView(v);
			}
		} else {
			hsv.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initListener() {
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Needs paperInfo from initView for the name and for the request in getData.
		adapter = new PaperErrorListAdapter(this, data, paperInfo.getName());
		listView.setAdapter(adapter);
		getData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ProjectApp.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ProjectApp.removeActivity(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ErrorInfo info = (ErrorInfo) parent.getAdapter().getItem(position);
		// Only question type 1 opens the detail screen; other types just show a toast.
		if (info.getQuestionType() == 1) {
			ErrorDetailRankActivity.actionStart(this, info);
		} else {
			CommonUtils.showToast("只有选择题能查看详细信息");
		}
	}

	public void onMarkClick(int position, ErrorInfo errorInfo, String paperName) {
		this.position = position;
		Intent intent = new Intent(this, ErrorMarkActivity.class);
		intent.putExtra("bundle", errorInfo);
		intent.putExtra("error_mark_paper_name", paperName);
		startActivityForResult(intent, SET_MARK);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case SET_MARK:
				ErrorInfo errorInfo = (ErrorInfo) data
						.getSerializableExtra("data");
				// Uses the index saved by onMarkClick; only mark and markFile are copied onto the
				// row.
				ErrorInfo info = (ErrorInfo) adapter.getItem(this.position);
				info.setMark(errorInfo.getMark());
				info.setMarkFile(errorInfo.getMarkFile());
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}

	private void getData() {
		RequestParams params = new RequestParams();
		// Each call rebuilds params, so the group filter reflects groupId at call time.
		params.put("id", paperInfo.getId());
		if (groupId != 0) {
			params.put("groupId", groupId);
		}
		httpClient.post("/rank/error", params,
				new JsonHandler<String>() {
					@Override
					public void onStart() {
						super.onStart();
						showDialog("数据加载……");
					}

					@Override
					public void onFinish() {
						super.onFinish();
						dismissDialog();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse,
							BaseResult<String> response) {
						super.onSuccess(statusCode, headers, rawJsonResponse,
								response);
						Log.e("我的卷子", rawJsonResponse);
						// The raw JSON is parsed again here with a TypeReference to get a typed
						// list of ErrorInfo.
						BaseResult<List<ErrorInfo>> baseResult = JSON
								.parseObject(
										rawJsonResponse,
										new TypeReference<BaseResult<List<ErrorInfo>>>() {
										});
						if (baseResult.isSucced()) {
							data.clear();
							data.addAll(baseResult.getD());
							adapter.notifyDataSetChanged();
							if (data.isEmpty()) {
								CommonUtils.showToast("暂无数据");
							} else {
								CommonUtils.showToast("数据加载完毕");
							}
							// Toggles between the list and the llEmpty placeholder based on
							// whether any rows arrived.
							if (data.size() == 0) {
								llEmpty.setVisibility(View.VISIBLE);
								listView.setVisibility(View.GONE);
							} else {
								listView.setVisibility(View.VISIBLE);
								llEmpty.setVisibility(View.GONE);
							}
						} else {
							CommonUtils.showToast(baseResult.getM());
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBytes, Throwable error) {
						super.onFailure(statusCode, headers, responseBytes,
								error);
						// Failures are only logged; the loading dialog is still closed in
						// onFinish.
						Log.e("失败", statusCode + "");
					}
				});
	}
}
