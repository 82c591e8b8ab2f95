/*
 * Shows one student's score breakdown for a paper. It reads the paper and the student from the
 * launching intent, posts to "/mark/ScoreDetaile" and fills a score header and five grids from the
 * parsed PaperScore: one grid with every item and four grids for single question kinds. Each grid
 * has its own list and ScoreDetaileGridAdapter; the lists are created once and refilled in place,
 * so the adapters always point at them. Two buttons switch between the lineItem and lineType
 * panels, and tapping any grid cell opens PaperMarkActivity for that item.
 */
package com.renletix.ggjztea.ui.paper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.loopj.android.http.RequestParams;
import com.renletix.ggjztea.BaseActivity;
import com.renletix.ggjztea.R;
import com.renletix.ggjztea.application.ProjectApp;
import com.renletix.ggjztea.http.BaseResult;
import com.renletix.ggjztea.http.JsonHandler;
import com.renletix.ggjztea.model.MarkUser;
import com.renletix.ggjztea.model.PaperInfo;
import com.renletix.ggjztea.model.PaperItem;
import com.renletix.ggjztea.model.PaperScore;
import com.renletix.ggjztea.ui.adapter.ScoreDetaileGridAdapter;
import com.renletix.ggjztea.ui.widget.NoScrollGridView;
import com.renletix.ggjztea.uitls.CommonUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class ScoreDetaileActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	/**
	 * Extra key for the MarkUser. The PaperInfo travels under the literal key "bundle", and
	 * initView must read both back with the same keys.
	 */
	public static final String MARK_USER_EXTRA = "score_detaile_mark_user";

	/**
	 * initView casts getSerializableExtra results, so both objects are passed as Serializable
	 * extras.
	 */
	public static void actionStart(Context context, PaperInfo paperInfo, MarkUser markUser) {
		Intent intent = new Intent(context, ScoreDetaileActivity.class);
		intent.putExtra("bundle", paperInfo);
		intent.putExtra(MARK_USER_EXTRA, markUser);
		context.startActivity(intent);
	}

	/**
	 * gridView lists every item, while gridView1 to gridView4 each list one question kind inside
	 * llItem1 to llItem4; getData hides a block when its list is null or empty.
	 */
	@Bind(R.id.scoreinfo)
	TextView scoreinfo;
	@Bind(R.id.txtview)
	TextView txtView;
	@Bind(R.id.gridView)
    GridView gridView;
	@Bind(R.id.llItem1)
	LinearLayout llItem1;
	@Bind(R.id.txtview1)
	TextView txtView1;
	@Bind(R.id.gridView1)
	NoScrollGridView gridView1;
	@Bind(R.id.llItem2)
	LinearLayout llItem2;
	@Bind(R.id.txtview2)
	TextView txtView2;
	@Bind(R.id.gridView2)
	NoScrollGridView gridView2;
	@Bind(R.id.llItem3)
	LinearLayout llItem3;
	@Bind(R.id.txtview3)
	TextView txtView3;
	@Bind(R.id.gridView3)
	NoScrollGridView gridView3;
	@Bind(R.id.llItem4)
	LinearLayout llItem4;
	@Bind(R.id.txtview4)
	TextView txtView4;
	@Bind(R.id.gridView4)
	NoScrollGridView gridView4;
	/**
	 * The two panels that btnItem and btnType switch between; onClick keeps exactly one of them
	 * visible.
	 */
	@Bind(R.id.lineItem)
	LinearLayout lineItem;
	@Bind(R.id.lineType)
	LinearLayout lineType;
	@Bind(R.id.btnItem)
	Button btnItem;
	@Bind(R.id.btnType)
	Button btnType;

	private PaperInfo paperInfo;
	private MarkUser userInfo;
	private PaperScore paperScore;

	/**
	 * The lists backing the five grids. data3 is filled from getItems4 and data4 from getItems3,
	 * so list and grid numbers do not match PaperScore's numbering.
	 */
	private List<PaperItem> data = new ArrayList<PaperItem>();
	private List<PaperItem> data1 = new ArrayList<PaperItem>();
	private List<PaperItem> data2 = new ArrayList<PaperItem>();
	private List<PaperItem> data3 = new ArrayList<PaperItem>();
	private List<PaperItem> data4 = new ArrayList<PaperItem>();

	private ScoreDetaileGridAdapter adapter;
	private ScoreDetaileGridAdapter adapter1;
	private ScoreDetaileGridAdapter adapter2;
	private ScoreDetaileGridAdapter adapter3;
	private ScoreDetaileGridAdapter adapter4;
	
	@Override
	protected int provideLayoutResId() {
		return R.layout.activity_score_detaile;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		paperInfo = (PaperInfo) getIntent().getSerializableExtra("bundle");
		userInfo = (MarkUser) getIntent().getSerializableExtra(MARK_USER_EXTRA);

		// Title reads "student name - paper name".
		mTitleBar.setTitle(userInfo.getStuName()+" - "+paperInfo.getName());
		
		// Start on the per-item panel, the same state the btnItem branch of onClick sets.
		btnItem.setSelected(true);
		lineItem.setVisibility(View.VISIBLE);
		lineType.setVisibility(View.GONE);

	}

	@Override
	protected void initListener() {
		// One listener serves all five grids; onItemClick tells them apart by the parent's view
		// id.
		gridView.setOnItemClickListener(this);
		gridView1.setOnItemClickListener(this);
		gridView2.setOnItemClickListener(this);
		gridView3.setOnItemClickListener(this);
		gridView4.setOnItemClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Adapters wrap the still-empty lists before the request is sent, so the grids stay empty
		// until the response arrives. getData changes these same list objects and calls
		// notifyDataSetChanged instead of building new adapters.
		adapter = new ScoreDetaileGridAdapter(this, data);
		gridView.setAdapter(adapter);
		adapter1 = new ScoreDetaileGridAdapter(this, data1);
		gridView1.setAdapter(adapter1);
		adapter2 = new ScoreDetaileGridAdapter(this, data2);
		gridView2.setAdapter(adapter2);
		adapter3 = new ScoreDetaileGridAdapter(this, data3);
		gridView3.setAdapter(adapter3);
		adapter4 = new ScoreDetaileGridAdapter(this, data4);
		gridView4.setAdapter(adapter4);

		getData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the list behind the clicked grid. For example, tapping the third cell
		// of gridView2 passes data2.get(2).
		PaperItem paperItem = null;
		switch(parent.getId()){
			case R.id.gridView:
				paperItem = data.get(position);
				break;
			case R.id.gridView1:
				paperItem = data1.get(position);
				break;
			case R.id.gridView2:
				paperItem = data2.get(position);
				break;
			case R.id.gridView3:
				paperItem = data3.get(position);
				break;
			case R.id.gridView4:
				paperItem = data4.get(position);
				break;
		}
		PaperMarkActivity.actionStart(this,paperInfo,userInfo,paperItem);
	}

	@OnClick({R.id.btnItem, R.id.btnType})
	public void onClick(View view) {
		// Visibility and selected state change together, so the highlighted button always matches
		// the visible panel.
		switch (view.getId()) {
			case R.id.btnItem:
				lineItem.setVisibility(View.VISIBLE);
				lineType.setVisibility(View.GONE);
				btnItem.setSelected(true);
				btnType.setSelected(false);
				break;
			case R.id.btnType:
				lineItem.setVisibility(View.GONE);
				lineType.setVisibility(View.VISIBLE);
				btnType.setSelected(true);
				btnItem.setSelected(false);
				break;
		}
	}

	/**
	 * getData needs paperInfo and userInfo, which initView sets. It sends the paper id, stuId and
	 * m=1.
	 */
	private void getData() {
		RequestParams params = new RequestParams();
		params.put("id", paperInfo.getId());
		params.put("stuId",userInfo.getStuId());//学生id
		params.put("m",1);
		httpClient.post("/mark/ScoreDetaile", params, new JsonHandler<String>() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
				super.onSuccess(statusCode, headers, rawJsonResponse, response);
				Log.e("我的成绩详细", rawJsonResponse);
				// The raw JSON is parsed again here as BaseResult<PaperScore>. The anonymous
				// TypeReference subclass keeps the generic type, so fastjson can build a
				// PaperScore inside the result.
				BaseResult<PaperScore> result = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<PaperScore>>() {
				});
				if (result.isSucced()) {
					paperScore = result.getD();

					// Each list is cleared before addAll, so a repeated response replaces items
					// rather than adding them twice.
					data.clear();
					data.addAll(paperScore.getItems());
					adapter.notifyDataSetChanged();

					data1.clear();
					if (paperScore.getItems1() != null) {
						data1.addAll(paperScore.getItems1());
					}
					adapter1.notifyDataSetChanged();

					data2.clear();
					if (paperScore.getItems2() != null) {
						data2.addAll(paperScore.getItems2());
					}
					adapter2.notifyDataSetChanged();

					// gridView3 (true/false) takes getItems4 and gridView4 (other) takes
					// getItems3; the header and section titles below use the same pairing.
					data3.clear();
					if (paperScore.getItems4() != null) {
						data3.addAll(paperScore.getItems4());
					}
					adapter3.notifyDataSetChanged();

					data4.clear();
					if (paperScore.getItems3() != null) {
						data4.addAll(paperScore.getItems3());
					}
					adapter4.notifyDataSetChanged();

					// Worked example: total 85, full marks 100, and only choice items with score1
					// "40" give "得分：85/(总：100)   [ 选择题：40 ]". Here "85/" is big red, "(总：100)" is
					// small red and "40" is red.
					SpannableStringBuilder spannableString = new SpannableStringBuilder();
					spannableString.append("得分：");
					SpannableString spannable = new SpannableString(paperScore.getTotalScore() + "/");
					spannable.setSpan(new TextAppearanceSpan(ScoreDetaileActivity.this, R.style.StyleRedBig), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					spannableString.append(spannable);

					spannable = new SpannableString("(总：" + paperScore.getTotalSumScore() + ")");
					spannable.setSpan(new TextAppearanceSpan(ScoreDetaileActivity.this, R.style.StyleRedSmall), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					spannableString.append(spannable);

					// A kind's score is appended only when its list is non-null and non-empty, the
					// same test used for showing its section below.
					if(paperScore.getItems1()!=null && paperScore.getItems1().size()>0) {
						spannableString.append("   [ 选择题：");
						spannable = new SpannableString(paperScore.getScore1());
						spannable.setSpan(new ForegroundColorSpan(Color.RED), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						spannableString.append(spannable);
					}
					if(paperScore.getItems2()!=null && paperScore.getItems2().size()>0) {
						spannableString.append("  填空题：");
						spannable = new SpannableString(paperScore.getScore2());
						spannable.setSpan(new ForegroundColorSpan(Color.RED), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						spannableString.append(spannable);
					}
					if(paperScore.getItems4()!=null && paperScore.getItems4().size()>0) {
						spannableString.append("  判断题：");
						spannable = new SpannableString(paperScore.getScore4());
						spannable.setSpan(new ForegroundColorSpan(Color.RED), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						spannableString.append(spannable);
					}
					if(paperScore.getItems3()!=null && paperScore.getItems3().size()>0) {
						spannableString.append("  其他：");
						spannable = new SpannableString(paperScore.getScore3());
						spannable.setSpan(new ForegroundColorSpan(Color.RED), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						spannableString.append(spannable);
					}
					spannableString.append(" ]");
					scoreinfo.setText(spannableString);

					// The all-items heading shows the paper's full marks, taken from
					// getTotalSumScore.
					txtView.setText("一、所有题（共" + paperScore.getTotalSumScore() + "分）");
					
					// Each section title shows that kind's full marks, and its block is hidden
					// when there are no items, so empty kinds leave no gap.
					if (paperScore.getItems1() != null && paperScore.getItems1().size() > 0){
						txtView1.setText("选择题（共" + paperScore.getTotalScore1() + "分）");
						llItem1.setVisibility(View.VISIBLE);
					} else {
						llItem1.setVisibility(View.GONE);
					}
					
					if (paperScore.getItems2() != null && paperScore.getItems2().size() > 0) {
						txtView2.setText("填空题（共" + paperScore.getTotalScore2() + "分）");
						llItem2.setVisibility(View.VISIBLE);
					} else {
						llItem2.setVisibility(View.GONE);
					}
					
					if (paperScore.getItems4() != null && paperScore.getItems4().size() > 0) {
						txtView3.setText("判断题（共" + paperScore.getTotalScore4() + "分）");
						llItem3.setVisibility(View.VISIBLE);
					} else {
						llItem3.setVisibility(View.GONE);
					}
					
					if (paperScore.getItems3() != null && paperScore.getItems3().size() > 0) {
						txtView4.setText("其他（共" + paperScore.getTotalScore3() + "分）");
						llItem4.setVisibility(View.VISIBLE);
					} else {
						llItem4.setVisibility(View.GONE);
					}
				} else {
					// When the server reports failure, its message is shown and the lists and
					// views keep their previous contents.
					CommonUtils.showToast(result.getM());
				}
			}

			// A transport failure is only logged with its status code; the screen keeps whatever
			// it showed before.
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
				super.onFailure(statusCode, headers, body, error);
				Log.e("失败", statusCode + "");
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registered with ProjectApp on every resume and removed only in onDestroy.
		ProjectApp.addActivity(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ProjectApp.removeActivity(this);
	}
}
