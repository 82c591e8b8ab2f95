/*
 * Runs the landscape screen where a teacher marks one student's paper, one question item at a
 * time. getData posts to /mark/mark and builds one hidden view per item. It files each view in
 * questionHashMap under a "question_item" key, keeps the same key in qKeyList and keeps a matching
 * QuestionNumber in qNumberList, so a position means the same item in all three. currentCount and
 * currentItemCount together pick the visible item, and the spinner, list, Pre/Next buttons and
 * saveMark all move them. Attachments (file, photo, pen drawing, edited image, voice recording)
 * are uploaded first, and the returned server path is added to the current item. saveMark then
 * posts the score, remark and attachment paths, and finishMark closes the paper.
 */
package com.renletix.ggjztea.ui.paper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.loopj.android.http.RequestParams;
import com.luoxing.sweetalert.SweetAlertDialog;
import com.renletix.ggjztea.BaseActivity;
import com.renletix.ggjztea.R;
import com.renletix.ggjztea.application.ProjectApp;
import com.renletix.ggjztea.http.BaseResult;
import com.renletix.ggjztea.http.JsonHandler;
import com.renletix.ggjztea.model.Answer;
import com.renletix.ggjztea.model.MarkUser;
import com.renletix.ggjztea.model.PaperAnswer;
import com.renletix.ggjztea.model.PaperInfo;
import com.renletix.ggjztea.model.PaperItem;
import com.renletix.ggjztea.model.PaperScore;
import com.renletix.ggjztea.model.Question;
import com.renletix.ggjztea.model.QuestionItem;
import com.renletix.ggjztea.model.QuestionNumber;
import com.renletix.ggjztea.ui.adapter.QuestionSpinnerAdapter;
import com.renletix.ggjztea.ui.common.FileManagerActivity;
import com.renletix.ggjztea.ui.images.IMGEditActivity;
import com.renletix.ggjztea.ui.pen.GeneralNoteLandActivity;
import com.renletix.ggjztea.ui.pen.UgeeNoteLandActivity;
import com.renletix.ggjztea.ui.widget.BlankFillingLandView;
import com.renletix.ggjztea.ui.widget.ChoiceQuestionLandView;
import com.renletix.ggjztea.ui.widget.IQuestionItemListener;
import com.renletix.ggjztea.ui.widget.OtherQuestionLandView;
import com.renletix.ggjztea.ui.widget.QuestionItemView;
import com.renletix.ggjztea.ui.widget.TrueFalseLandView;
import com.renletix.ggjztea.uitls.CommonUtils;
import com.renletix.ggjztea.uitls.FileUtils;
import com.renletix.ggjztea.uitls.SoundMeter;
import com.renletix.ggjztea.uitls.StringUtil;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the item listener so question views can call back for attachments. The spinner and
 * the list share one adapter, so the highlighted position lives in a single place.
 */
public class PaperMarkLandActivity extends BaseActivity implements IQuestionItemListener,
		AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {
	/**
	 * Intent keys shared with callers. GROUP_EXTRA carries the PaperInfo, not a group.
	 */
	public static final String GrOUP_ID_EXTRA = "paper_mark_group_id";
	public static final String GROUP_EXTRA = "paper_mark_group";
	public static final String QUESTION_ITEM_EXTRA = "paper_mark_question_item";
	public static final String REMARK_EXTRA = "paper_mark_remark";
	/**
	 * Milliseconds between amplitude samples while recording.
	 */
	private static final int POLL_INTERVAL = 300;
	/**
	 * Request codes for startActivityForResult, dispatched in onActivityResult.
	 */
	public static final int UPLOAD_FILE = 1;// 上传附件
	public static final int TAKE_PHOTO = 2;// 照相
	public static final int CROP_PHOTO = 3;// 截图
	public static final int PEN_PHOTO = 4;// 压感笔
	public static final int OLD_PEN_PHOTO = 5;// 压感笔
	public static final int REQ_EDIT_IMAGE = 8; //编辑图片
	@Bind(R.id.question)
	LinearLayout question;
	@Bind(R.id.btnPre)
	Button btnPre;
	@Bind(R.id.btnNext)
	Button btnNext;
	@Bind(R.id.spinnerCurrent)
	Spinner spinnerCurrent;
	@Bind(R.id.btnMarkSave)
	Button btnMarkSave;
	@Bind(R.id.btnMarkFinish)
	Button btnMarkFinish;
	@Bind(R.id.llMarkSave)
	LinearLayout llMarkSave;
	@Bind(R.id.rcChat_popup)
	RelativeLayout rcChat_popup;
	@Bind(R.id.volume)
	ImageView volume;
	@Bind(R.id.lvCurrent)
	ListView lvCurrent;

	/**
	 * Backs both spinnerCurrent and lvCurrent over qNumberList.
	 */
	QuestionSpinnerAdapter adapter;

	private SoundMeter mSensor;
	private int groupId = 0;
	private PaperInfo paperInfo;
	private MarkUser userInfo;
	/**
	 * Keys in display order, built with the same append order as qNumberList so that an index in
	 * one is the same item in the other.
	 */
	private List<String> qKeyList = new ArrayList<String>();// 题目索引集合
	/**
	 * Key "3_2" is question 3, item 2; only item types 1 to 4 ever get an entry.
	 */
	private HashMap<String, QuestionItemView> questionHashMap = new HashMap<String, QuestionItemView>();// 题目集合
	private PaperItem paperItem;
	PaperAnswer paperAnswer;
	/**
	 * Question number of the visible item; paired with currentItemCount to form the lookup key.
	 */
	private int currentCount;
	private int currentItemCount;
	private int questionCount;
	private List<QuestionNumber> qNumberList = new ArrayList<QuestionNumber>();

	/**
	 * True when re-marking an already marked paper, which keeps the edit controls shown even if
	 * the paper status is not 1.
	 */
	private boolean isRemark = false;
	/**
	 * Position handed back to the caller in result intents, taken from an "index" extra that
	 * defaults to 0.
	 */
	private int index;

	/**
	 * Starts marking for a student, optionally within a group. A groupId of 0 means no group and
	 * is left out of the request.
	 */
	public static void actionStart(Context context, PaperInfo paperInfo, MarkUser userInfo, boolean isRemark,
			int groupId) {
		Intent intent = new Intent(context, PaperMarkLandActivity.class);
		intent.putExtra("bundle", userInfo);
		intent.putExtra(GROUP_EXTRA, paperInfo);
		intent.putExtra(REMARK_EXTRA, isRemark);
		intent.putExtra(GrOUP_ID_EXTRA, groupId);
		context.startActivity(intent);
	}

	/**
	 * Starts marking at one specific item. getData then uses paperItem in place of the server's
	 * current position.
	 */
	public static void actionStart(Context context, PaperInfo paperInfo, MarkUser userInfo, PaperItem paperItem) {
		Intent intent = new Intent(context, PaperMarkLandActivity.class);
		intent.putExtra("bundle", userInfo);
		intent.putExtra(GROUP_EXTRA, paperInfo);
		intent.putExtra(QUESTION_ITEM_EXTRA, paperItem);
		context.startActivity(intent);
	}

	@Override
	protected int provideLayoutResId() {
		return R.layout.activity_paper_mark_land;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// 设置全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		mSensor = new SoundMeter();

		// The title line below reads both userInfo and paperInfo, so both extras are required;
		// both actionStart overloads supply them.
		paperInfo = (PaperInfo) getIntent().getSerializableExtra(GROUP_EXTRA);
		userInfo = (MarkUser) getIntent().getSerializableExtra("bundle");
		paperItem = (PaperItem) getIntent().getSerializableExtra(QUESTION_ITEM_EXTRA);
		isRemark = getIntent().getBooleanExtra(REMARK_EXTRA, false);
		groupId = getIntent().getIntExtra(GrOUP_ID_EXTRA, 0);
		index = getIntent().getIntExtra("index", 0);
		mTitleBar.setTitle(userInfo.getStuName() + " - " + paperInfo.getName());
	}

	@Override
	protected void initListener() {
		spinnerCurrent.setOnItemSelectedListener(this);
		lvCurrent.setOnItemClickListener(this);
	}
	
	/**
	 * Gives the y offset passed to setSelectionFromTop. It measures row 0 from the adapter, adds
	 * the divider height to get a row pitch, and multiplies by the selected position. The result
	 * is negated, so with a pitch of 50 and position 4 it returns -200.
	 */
	private int getCenterY() {
		View firstView = adapter.getView(0, null, lvCurrent);
		firstView.measure(0, 0);
		int itemHeight = firstView.getHeight() + lvCurrent.getDividerHeight();
		int centerY = (adapter.getSelectedPosition()) * itemHeight;
		return -centerY;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// The adapter wraps qNumberList itself, so getData only has to fill the list and notify.
		adapter = new QuestionSpinnerAdapter(this, qNumberList);
		spinnerCurrent.setAdapter(adapter);
		lvCurrent.setAdapter(adapter);

		getData();
	}

	@Override
	public void onLeftClicked() {
		// Clears the shared re-mark flag on the list screen so it does not carry over after
		// leaving by the title bar.
		MarkStuListActivity.isRemark = false;
		super.onLeftClicked();
	}

	@Override
	public void onBackPressed() {
		// Same reset as onLeftClicked for the hardware back key.
		MarkStuListActivity.isRemark = false;
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers with the app-wide activity list on each resume and unregisters on destroy.
		ProjectApp.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ProjectApp.removeActivity(this);
	}

	@OnClick({ R.id.btnPre, R.id.btnNext, R.id.btnMarkSave, R.id.btnMarkFinish })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnPre:
			setCurrentView(false);
			break;

		case R.id.btnNext:
			setCurrentView(true);
			break;

		case R.id.btnMarkSave:
			saveMark();
			break;
		case R.id.btnMarkFinish:
			finishMark();
			break;
		}
	}
	
	/**
	 * Spinner selection swaps the visible item: it hides the old view, stops its voice playback,
	 * moves the current key to the chosen entry and shows that view. An old key with no view,
	 * such as the 0_0 start of a fully marked sheet, has nothing to hide.
	 */
	public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
		Log.e("ParperAnswerActivity", i + "");
		QuestionNumber qNumber = qNumberList.get(i);
		QuestionItemView currentItemView = getCurrentView();
		if (currentItemView != null) {
			currentItemView.setVisibility(View.GONE);
			currentItemView.stopVoice();
		}
		currentCount = qNumber.getQuestionNumber();
		currentItemCount = qNumber.getQuestionItemNumber();
		
		getCurrentView().setVisibility(View.VISIBLE);
	}

	/**
	 * Same swap as onItemSelected for a list tap, but it also moves the adapter highlight, which
	 * the spinner path does not.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		Log.e("onItemClick", i + "");
		QuestionNumber qNumber = qNumberList.get(i);
		QuestionItemView currentItemView = getCurrentView();
		if (currentItemView != null) {
			currentItemView.setVisibility(View.GONE);
			currentItemView.stopVoice();
		}
		currentCount = qNumber.getQuestionNumber();
		currentItemCount = qNumber.getQuestionItemNumber();
		
		getCurrentView().setVisibility(View.VISIBLE);
		adapter.setSelectedPosition(i);
		adapter.notifyDataSetInvalidated();
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {

	}

	/**
	 * Returns null when the key has no view, for example before getData finishes.
	 */
	private QuestionItemView getCurrentView() {
		return questionHashMap.get(currentCount + "_" + currentItemCount);
	}
	
	/**
	 * Steps one item back or forward, clamped at both ends. With keys [1_1, 1_2, 2_1] and current
	 * 1_2, next gives index 2, and next again stays at 2. It then drives both the spinner and the
	 * list to that index and scrolls the list.
	 */
	private void setCurrentView(boolean next) {
		int curIndex = qKeyList.indexOf(currentCount + "_" + currentItemCount);
		if (next) {
			if (curIndex != -1 && curIndex < qKeyList.size() - 1) {
				curIndex = curIndex + 1;
			}
		}else{
			if (curIndex != -1 && curIndex > 0) {
				curIndex = curIndex - 1;
			}
		}

		spinnerCurrent.setSelection(curIndex);
		
		lvCurrent.performItemClick(lvCurrent.getChildAt(curIndex), curIndex, lvCurrent.getItemIdAtPosition(curIndex));
		
		adapter.setSelectedPosition(curIndex);
		adapter.notifyDataSetInvalidated();
		lvCurrent.setSelectionFromTop(curIndex, getCenterY());/* 第一个参数是指定选中的项，第二个参数指定滚动的偏移量 */
	}

	public void onBrowserClicked() {

	}

	/**
	 * Opens the file manager in single-select mode with all file types; the chosen path returns
	 * under UPLOAD_FILE.
	 */
	public void onMarkBrowserClicked() {
		Intent intent = new Intent(this, FileManagerActivity.class);
		intent.putExtra("file_manager_justshowvideo_extra", false);
		intent.putExtra("file_manager_multi_select_extra", false);
		startActivityForResult(intent, UPLOAD_FILE);
	}

	public void onPictureClicked() {

	}

	/**
	 * The camera writes to a fixed file name, so each capture replaces the previous one; the crop
	 * step follows in onActivityResult.
	 */
	public void onMarkPictureClicked() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		imgUri = getOutputMediaFileUri("tmp_image_001.png");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
		startActivityForResult(intent, TAKE_PHOTO);
	}

	public void onPenClicked() {

	}
	
	public void onOldPenClicked() {
		
	}
	
	/**
	 * Picks the pen activity by ProjectApp.isNewPen. The current item's result file is passed only
	 * once the paper data has loaded.
	 */
	public void onMarkPenClicked() {
		Intent intent;
		if (ProjectApp.isNewPen()) {
			intent = new Intent(this, UgeeNoteLandActivity.class);
		}else{
			intent = new Intent(this, GeneralNoteLandActivity.class);
		}
		
		if (paperAnswer != null) {
			intent.putExtra("resultFile", getCurrentView().getResultFile());
		}

		startActivityForResult(intent, PEN_PHOTO);
	}
	
	public void onMarkOldPenClicked() {
	}
	
	/**
	 * Toggles recording. The first press starts writing Sound.mp3; the second stops it and uploads
	 * it from the "sound" save path as an attachment to the current item.
	 */
	public void onMarkSpeakClicked() {
		if (isSpeak) {
			stopVoice();

			uploadFile(FileUtils.getSavePath("sound") + voiceName);
		} else {
			voiceName = "Sound.mp3";

			startVoice(voiceName);
		}
		setMarkSpeakStatus();
	}
	
	/**
	 * While recording, save, finish, Pre/Next and the spinner are disabled and greyed. Otherwise
	 * they are enabled with their normal backgrounds.
	 */
	private void setMarkSpeakStatus() {
		boolean enabled = false;
		if (!isSpeak) {
			enabled = true;
		}
		btnMarkSave.setEnabled(enabled);
		btnMarkFinish.setEnabled(enabled);
		btnPre.setEnabled(enabled);
		btnNext.setEnabled(enabled);
		spinnerCurrent.setEnabled(enabled);
		lvCurrent.setEnabled(enabled);
		if (isSpeak) {
			btnMarkSave.setBackgroundResource(R.drawable.shape_rectcircle_b3_full);
			btnMarkFinish.setBackgroundResource(R.drawable.shape_rectcircle_b3_full);
		} else {
			btnMarkSave.setBackgroundResource(R.drawable.shape_circle_blue);
			btnMarkFinish.setBackgroundResource(R.drawable.shape_circle_red);
		}
	}

	@Override
	public void onImgClick(String filePath) {
		// Only image files open the pen activity, passed as "markFile"; other files are ignored
		// here.
		if (CommonUtils.isImg(filePath)) {
			Intent intent;
			if (ProjectApp.isNewPen()) {
				intent = new Intent(this, UgeeNoteLandActivity.class);
			}else{
				intent = new Intent(this, GeneralNoteLandActivity.class);
			}
			
			intent.putExtra("markFile", filePath);
			startActivityForResult(intent, PEN_PHOTO);
		}

	}
	
	@Override
	public void onImageEditClick(String filePath) {
		Uri uri = Uri.fromFile(new File(filePath));
		IMGEditActivity.actionStart(this, uri, REQ_EDIT_IMAGE);
	}

	/**
	 * Files go in a GGJZ folder under external storage; mkdirs does nothing when the folder
	 * already exists.
	 */
	private Uri getOutputMediaFileUri(String fileName) {
		// To be safe, you should check that the SDCard is mounted
		// using Environment.getExternalStorageState() before doing this.

		File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "GGJZ");
		// Create the storage directory if it does not exist
		mediaStorageDir.mkdirs();

		File mediaFile = new File(mediaStorageDir, fileName);

		return Uri.fromFile(mediaFile);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("resultCode", "resultCode:" + resultCode);
		Log.e("requestCode", "requestCode:" + requestCode);
		// Any result other than RESULT_OK is ignored for every request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case UPLOAD_FILE:
				String paths = data.getStringExtra("path");
				if (!StringUtil.isEmpty(paths)) {
					String path = data.getStringExtra("path");
					// Only the first of a comma-separated path list is uploaded.
					String[] filePath = path.split(",");
					if (filePath.length > 0) {
						uploadFile(filePath[0]);
					}
				}
				break;
			case TAKE_PHOTO:
				// The crop source is set from the photo's uri before imgUri is replaced by the
				// crop output. CROP_PHOTO reads the new imgUri, so this order must hold.
				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(imgUri, "image/*");
				imgUri = getOutputMediaFileUri("tmp_image_002.png");
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
				intent.putExtra("scale", true);
				startActivityForResult(intent, CROP_PHOTO);
				break;
			case CROP_PHOTO:
				String imgPath = imgUri.getPath();
				if (!StringUtil.isEmpty(imgPath)) {
					uploadFile(imgPath);
				}
				break;
			case PEN_PHOTO:
			case OLD_PEN_PHOTO:
				String penPath = data.getStringExtra("file_path");
				if (!StringUtil.isEmpty(penPath)) {
					uploadFile(penPath);
				}
				break;
			case REQ_EDIT_IMAGE:
				String imagePath = data.getStringExtra("imagePath");
				if (!StringUtil.isEmpty(imagePath)) {
					uploadFile(imagePath);
				}
				break;
			}
		}
	}

	private String voiceName;
	private boolean isSpeak = false;
	private Handler mHandler = new Handler();
	/**
	 * Stops recording if it is run; it is removed in stop but never posted in this class.
	 */
	private Runnable mSleepTask = new Runnable() {
		public void run() {
			stop();
		}
	};
	/**
	 * Samples the amplitude, updates the meter and posts itself again every POLL_INTERVAL until
	 * stop removes it.
	 */
	private Runnable mPollTask = new Runnable() {
		public void run() {
			double amp = mSensor.getAmplitude();
			updateDisplay(amp);
			mHandler.postDelayed(mPollTask, POLL_INTERVAL);
		}
	};

	private void startVoice(String fileName) {
		mHandler.postDelayed(new Runnable() {
			public void run() {

			}
		}, 300);
		rcChat_popup.setVisibility(View.VISIBLE);
		isSpeak = true;
		start(fileName);
	}

	private void stopVoice() {
		rcChat_popup.setVisibility(View.GONE);
		isSpeak = false;
		stop();
	}

	/**
	 * Starts the meter writing the named file and begins polling after one interval.
	 */
	private void start(String name) {
		mSensor.start(name);
		mHandler.postDelayed(mPollTask, POLL_INTERVAL);
	}

	/**
	 * Cancels both pending tasks before stopping the meter, so no poll runs against a stopped
	 * meter, then resets the icon to the lowest level.
	 */
	private void stop() {
		mHandler.removeCallbacks(mSleepTask);
		mHandler.removeCallbacks(mPollTask);
		mSensor.stop();
		volume.setImageResource(R.drawable.amp1);
	}


	/**
	 * Truncates to an int and maps each pair of values to one level, so 4.7 becomes 4 and shows
	 * amp3. 12 or more, and any negative value, fall to the default and show amp7.
	 */
	private void updateDisplay(double signalEMA) {

		switch ((int) signalEMA) {
		case 0:
		case 1:
			volume.setImageResource(R.drawable.amp1);
			break;
		case 2:
		case 3:
			volume.setImageResource(R.drawable.amp2);

			break;
		case 4:
		case 5:
			volume.setImageResource(R.drawable.amp3);
			break;
		case 6:
		case 7:
			volume.setImageResource(R.drawable.amp4);
			break;
		case 8:
		case 9:
			volume.setImageResource(R.drawable.amp5);
			break;
		case 10:
		case 11:
			volume.setImageResource(R.drawable.amp6);
			break;
		default:
			volume.setImageResource(R.drawable.amp7);
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopVoice();
		setMarkSpeakStatus();
		QuestionItemView currentItemView = getCurrentView();
		if (currentItemView != null) {
			currentItemView.resetSpeakStatus();
		}
	}
	
	/**
	 * Used after a re-mark. It fetches the recomputed total and returns it with index and
	 * isremark=true to the caller, finishing only when the request succeeds.
	 */
	private void getTotalScore() {
		RequestParams params = new RequestParams();
		params.add("id", Integer.toString(paperInfo.getId()));
		params.add("stuId", Integer.toString(userInfo.getStuId()));
		params.add("m", "0");
		httpClient.post("/mark/ScoreDetaile", params, new JsonHandler<String>() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString, BaseResult<String> baseResult) {
				super.onSuccess(statusCode, headers, responseString, baseResult);
				Log.e("重新取分数", responseString);
				BaseResult<PaperScore> result = JSON.parseObject(responseString,
						new TypeReference<BaseResult<PaperScore>>() {
						});
				if (result.isSucced()) {
					Intent data = new Intent();
					data.putExtra("score", result.getD().getTotalScore());
					data.putExtra("index", index);
					data.putExtra("isremark", true);
					PaperMarkLandActivity.this.setResult(RESULT_OK, data);
					finish();
				} else {
					CommonUtils.showToast(result.getM());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
				super.onFailure(statusCode, headers, errorResponse, e);
				Log.e("失败", statusCode + "");
			}

			@Override
			public void onStart() {
				super.onStart();
				PaperMarkLandActivity.this.showDialog("数据加载……");
			}

			@Override
			public void onFinish() {
				super.onFinish();
				PaperMarkLandActivity.this.dismissDialog();
			}
		});
	}

	private void getData() {
		RequestParams params = new RequestParams();
		params.put("id", paperInfo.getId());
		params.put("stuId", userInfo.getStuId());
		// A groupId of 0 means no group, so the parameter is sent only when it is set.
		if (groupId != 0) {
			params.put("groupId", groupId);
		}

		httpClient.post("/mark/mark", params, new JsonHandler<String>() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString, BaseResult<String> baseResult) {
				super.onSuccess(statusCode, headers, responseString, baseResult);
				Log.e("我的卷子", responseString);
				BaseResult<PaperAnswer> result = JSON.parseObject(responseString,
						new TypeReference<BaseResult<PaperAnswer>>() {
						});
				if (result.isSucced()) {
					paperAnswer = result.getD();
					List<Question> qList = paperAnswer.getQuestionList();
					List<Answer> aList = paperAnswer.getAnswerList();
					currentCount = paperAnswer.getCurrentCount();
					currentItemCount = paperAnswer.getCurrentItemCount();

					// An explicit item from the launching intent overrides the position the server
					// reports.
					if (paperItem != null) {
						currentCount = paperItem.getQuestionNumber();
						currentItemCount = paperItem.getQuestionItemNumber();
					}

					questionCount = paperAnswer.getQuestionCount();
					for (Question q : qList) {
						for (int i = 0; i < q.getItemList().size(); i++) {
							QuestionItem qi = q.getItemList().get(i);
							// Items get a sub-number only when a question has several. Question 3
							// with two items shows "3 (1)" and "3 (2)", and a single-item question
							// shows "3 ".
							String showNumber = q.getNumber() + " "
									+ (q.getItemList().size() == 1 ? "" : "(" + (i + 1) + ")");

							// Unanswered items keep a blank Answer. An item counts as answered
							// only when its matched answer has a non-zero total score.
							Answer a = new Answer();
							boolean isAnswered = false;
							for (Answer ao : aList) {
								if (ao.getQuestionItemId() == qi.getId()) {
									a = ao;
									if (a.getTotalScore() != 0){
										isAnswered = true;
									}
									
									break;
								}
							}
							
							QuestionItemView questionItemView = null;
							// Types outside 1 to 4 get no view, key or list entry, which keeps all
							// three collections index-aligned.
							switch (qi.getType()) {
							case 1:
								questionItemView = new ChoiceQuestionLandView(PaperMarkLandActivity.this);
								break;
							case 2:
								questionItemView = new BlankFillingLandView(PaperMarkLandActivity.this);
								break;
							case 3:
								questionItemView = new OtherQuestionLandView(PaperMarkLandActivity.this);
								break;
							case 4:
								questionItemView = new TrueFalseLandView(PaperMarkLandActivity.this);
								break;
							}

							if (questionItemView != null) {
								questionItemView.setVisibility(View.GONE);
								// Mode 2 when the paper has status 1 or is being re-marked,
								// otherwise mode 4. The save and finish bar is shown only in the
								// first case; the condition is the same for every item, so the bar
								// ends in one consistent state.
								if (paperAnswer.getStatus() == 1 || isRemark) {
									questionItemView.setData(qi, a, showNumber, 2);
									llMarkSave.setVisibility(View.VISIBLE);
								} else {
									questionItemView.setData(qi, a, showNumber, 4);
									llMarkSave.setVisibility(View.GONE);
								}

								questionItemView.setListener(PaperMarkLandActivity.this);
								question.addView(questionItemView);
								questionHashMap.put(q.getNumber() + "_" + qi.getNumber(), questionItemView);
								qKeyList.add(q.getNumber() + "_" + qi.getNumber());

								QuestionNumber qn = new QuestionNumber();
								qn.setQuestionCount(questionCount);
								qn.setQuestionNumber(q.getNumber());
								qn.setQuestionItemNumber(qi.getNumber());
								qn.setShowNumber(showNumber);
								qn.setAnswered(isAnswered);
								qNumberList.add(qn);
							}
						}
					}
					
					// The list must be refreshed before the index lookups below, which select and
					// scroll to the starting item.
					adapter.notifyDataSetChanged();
					
					int currentIndex = Math.max(0, qKeyList.indexOf(currentCount + "_" + currentItemCount));
					spinnerCurrent.setSelection(currentIndex);
					
					lvCurrent.performItemClick(lvCurrent.getChildAt(currentIndex), currentIndex, lvCurrent.getItemIdAtPosition(currentIndex));
					
					adapter.setSelectedPosition(currentIndex);
					adapter.notifyDataSetInvalidated();
					lvCurrent.setSelectionFromTop(currentIndex, getCenterY());/* 第一个参数是指定选中的项，第二个参数指定滚动的偏移量 */

					// Offers one-step finishing when the server flags the paper for automatic
					// marking and it is editable here.
					if (paperAnswer.isAutoMark() && (paperAnswer.getStatus() == 1 || isRemark)) {
						showConfirmDialog("无主观题，是否一键批阅？", new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sweetAlertDialog) {
								finishMark();
								sweetAlertDialog.cancel();
							}
						});
					}
				} else {
					CommonUtils.showToast(result.getM());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
				super.onFailure(statusCode, headers, errorResponse, e);
				Log.e("失败", statusCode + "");
			}

			@Override
			public void onStart() {
				super.onStart();
				PaperMarkLandActivity.this.showDialog("数据加载……");
			}

			@Override
			public void onFinish() {
				super.onFinish();
				PaperMarkLandActivity.this.dismissDialog();
			}
		});
	}

	private void saveMark() {
		final QuestionItemView currentItemView = getCurrentView();
		if (currentItemView == null) {
			return;
		}
		String score = currentItemView.getScore();

		// An empty score skips validation and is still posted.
		if (StringUtil.isNotEmpty(score)) {
			// Accepts 0 or a number of up to three digits without a leading zero, optionally
			// ending in .0 or .5. For example 0, 0.5, 12 and 99.5 pass, while 07, 1000 and 3.2
			// fail.
			String regEx = "((^0)|(^[1-9]\\d{0,2}))(\\.[05])?$";
			if (!score.matches(regEx)) {
				Toast.makeText(this, "分数格式不正确", Toast.LENGTH_SHORT).show();
				return;
			} else {
				double dScore = Double.parseDouble(score);
				double dItemScore = currentItemView.getQuestionItem().getScore();
				if (dScore > dItemScore) {
					Toast.makeText(this, "分数不能超过" + dItemScore, Toast.LENGTH_SHORT).show();
					return;
				}
			}
		}

		RequestParams params = new RequestParams();

		params.add("paperId", Integer.toString(paperInfo.getId()));
		params.add("QuestionId", Integer.toString(currentItemView.getQuestionItem().getQuestionId()));
		params.add("QuestionItemId", Integer.toString(currentItemView.getQuestionItem().getId()));
		params.add("StuId", Integer.toString(userInfo.getStuId()));
		params.add("Score", currentItemView.getScore());
		params.add("Mark", currentItemView.getMark());

		String markFile = currentItemView.getMarkFile();
		if (StringUtil.isNotEmpty(markFile)) {
			// Comma-separated attachment paths become numbered parameters: "a,b,c" sends
			// MarkFile=a, MarkFile2=b, MarkFile3=c.
			String[] filePathArray = markFile.split(",");
			for (int i = 0; i < filePathArray.length; i++) {
				if (i == 0) {
					params.add("MarkFile", filePathArray[i]);
				} else {
					params.add("MarkFile" + (i + 1), filePathArray[i]);
				}
			}
		}

		httpClient.post("/mark/saveMark", params, new JsonHandler<String>() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString, BaseResult<String> baseResult) {
				super.onSuccess(statusCode, headers, responseString, baseResult);
				Log.e("我的卷子", responseString);
				BaseResult<PaperAnswer> result = JSON.parseObject(responseString,
						new TypeReference<BaseResult<PaperAnswer>>() {
						});
				if (result.isSucced()) {
					PaperAnswer qResult = result.getD();
					QuestionItemView currentItemView = getCurrentView();
					currentItemView.showScore();
					
					// Marks the item just saved as answered in the list before moving on.
					int oldIndex = qKeyList.indexOf(currentCount + "_" + currentItemCount);
					if (oldIndex != -1) {
						qNumberList.get(oldIndex).setAnswered(true);
						adapter.notifyDataSetChanged();
					}
					
					// The server's response names the next item. A key not in qKeyList means
					// nothing remains, so the teacher is asked whether to finish.
					int index = qKeyList.indexOf(qResult.getCurrentCount() + "_" + qResult.getCurrentItemCount());
					if (index == -1) {
						showConfirmDialog("是否批改完成?", new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sweetAlertDialog) {
								finishMark();
								sweetAlertDialog.cancel();
							}
						});
					} else {
						spinnerCurrent.setSelection(index);
						lvCurrent.performItemClick(lvCurrent.getChildAt(index), index, lvCurrent.getItemIdAtPosition(index));
						
						adapter.setSelectedPosition(index);
						adapter.notifyDataSetInvalidated();
						lvCurrent.setSelectionFromTop(index, getCenterY());/* 第一个参数是指定选中的项，第二个参数指定滚动的偏移量 */
					}
				} else {
					CommonUtils.showToast(result.getM());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
				super.onFailure(statusCode, headers, errorResponse, e);
				Log.e("失败", statusCode + "");
			}

			@Override
			public void onStart() {
				super.onStart();
				PaperMarkLandActivity.this.showDialog("数据提交……");
			}

			@Override
			public void onFinish() {
				super.onFinish();
				PaperMarkLandActivity.this.dismissDialog();
			}
		});
	}

	private void finishMark() {
		RequestParams params = new RequestParams();
		params.add("id", Integer.toString(paperInfo.getId()));
		params.add("stuId", Integer.toString(userInfo.getStuId()));

		httpClient.post("/mark/finishMark", params, new JsonHandler<String>() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString, BaseResult<String> baseResult) {
				super.onSuccess(statusCode, headers, responseString, baseResult);
				Log.e("我的卷子", responseString);
				BaseResult<PaperAnswer> result = JSON.parseObject(responseString,
						new TypeReference<BaseResult<PaperAnswer>>() {
						});
				if (result.isSucced()) {
					// A next student opens a new marking screen. isRemark is cleared first, so
					// this branch always ends with finish rather than getTotalScore.
					if (paperAnswer.getNextStuId() != 0) {
						isRemark = false;
						MarkStuListActivity.isRemark = false;
						MarkUser userInfo = new MarkUser();
						userInfo.setStuId(paperAnswer.getNextStuId());
						userInfo.setStuName(paperAnswer.getNextStuName());

						PaperMarkLandActivity.actionStart(PaperMarkLandActivity.this, paperInfo, userInfo, false,
								groupId);
					}
					if (isRemark) {
						getTotalScore();
					} else {
						finish();
					}
				} else {
					CommonUtils.showToast(result.getM());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
				super.onFailure(statusCode, headers, errorResponse, e);
				Log.e("失败", statusCode + "");
			}

			@Override
			public void onStart() {
				super.onStart();
				PaperMarkLandActivity.this.showDialog("数据提交……");
			}

			@Override
			public void onFinish() {
				super.onFinish();
				PaperMarkLandActivity.this.dismissDialog();
			}
		});
	}

	/**
	 * Called only after a successful upload. It appends the server path to the current item and
	 * refreshes the button state, which also ends the disabled recording state.
	 */
	public void setMarkFile(String filePath) {
		QuestionItemView currentItemView = getCurrentView();
		currentItemView.addMarkAttachFile(filePath);

		setMarkSpeakStatus();
	}

	public void uploadFile(final String filePath) {
		RequestParams params = new RequestParams();
		try {
			// A missing file is only logged and stops here, before the attachment limit is
			// checked.
			params.put("Filedata", new File(filePath));
		} catch (FileNotFoundException e) {
			Log.e("错误", "文件不存在");
			return;
		}

		QuestionItemView currentItemView = getCurrentView();
		// Once the current item holds MAX_MARK_FILE_COUNT attachments, nothing more is uploaded.
		if (currentItemView.getMarkFileCount() >= QuestionItemView.MAX_MARK_FILE_COUNT) {
			CommonUtils.showToast(getString(R.string.max_upload_mark_file_text));
		} else {
			httpClient.post("/service/upload", params, new JsonHandler<String>() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, String responseString, BaseResult<String> baseResult) {
					super.onSuccess(statusCode, headers, responseString, baseResult);
					Log.e("上传文件", responseString);
					BaseResult<String> result = JSON.parseObject(responseString,
							new TypeReference<BaseResult<String>>() {
							});
					if (result.isSucced()) {
						// Only a non-empty server path is attached.
						if (!result.getD().isEmpty()) {
							PaperMarkLandActivity.this.setMarkFile(result.getD());
						}
					} else {
						CommonUtils.showToast(result.getM());
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
					super.onFailure(statusCode, headers, errorResponse, e);
					Log.e("失败", statusCode + "");
					CommonUtils.showToast("上传失败");
				}

				@Override
				public void onStart() {
					super.onStart();
					try{
						String title = "文件上传中……";
						sweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE)
							.setTitleText(title).setContentText(filePath.substring(filePath.lastIndexOf("/") + 1));
						sweetAlertDialog.show();
					}catch(Exception ex){
						
					}
				}

				@Override
				public void onFinish() {
					super.onFinish();
					try{
						if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
							sweetAlertDialog.dismiss();
						}
					}catch(Exception ex){
						
					}
				}
			});
		}
	}

	@Override
	public void onActionClicked() {
		Intent data = new Intent();
		data.putExtra("userInfo", this.userInfo);
		data.putExtra("isremark", this.isRemark);
		data.putExtra("groupId", this.groupId);
		data.putExtra("index", this.index);
		setResult(1002, data);
		finish();
	}
}
