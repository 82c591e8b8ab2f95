/*
 * Shows the error statistics of one question from a paper and edits its mark, which is a text note
 * plus at most one attached file. An ErrorInfo arrives in the launching intent, and its numbers
 * fill the header. Attachments come from the file browser, a camera shot that is then cropped, a
 * pen-annotated image or a voice recording, and every one of these paths ends in uploadFile. The
 * server path that uploadFile gets back is kept as the tag of etMarkFile through setMarkFile.
 * saveMark reads that tag and the text, posts them, and hands the updated ErrorInfo back as the
 * activity result.
 */
package com.renletix.ggjztea.ui.rank;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.loopj.android.http.RequestParams;
import com.luoxing.sweetalert.SweetAlertDialog;
import com.renletix.ggjztea.http.AppHttpClient;
import com.renletix.ggjztea.BaseActivity;
import com.renletix.ggjztea.R;
import com.renletix.ggjztea.application.ProjectApp;
import com.renletix.ggjztea.http.BaseResult;
import com.renletix.ggjztea.http.JsonHandler;
import com.renletix.ggjztea.model.ErrorInfo;
import com.renletix.ggjztea.model.UserChooseDetail;
import com.renletix.ggjztea.ui.common.FileManagerActivity;
import com.renletix.ggjztea.ui.pen.GeneralNoteActivity;
import com.renletix.ggjztea.ui.pen.UgeeNoteActivity;
import com.renletix.ggjztea.uitls.CommonUtils;
import com.renletix.ggjztea.uitls.DownloadUtil;
import com.renletix.ggjztea.uitls.FileUtils;
import com.renletix.ggjztea.uitls.SoundMeter;
import com.renletix.ggjztea.uitls.SoundPlayer;
import com.renletix.ggjztea.uitls.StringUtil;
import com.renletix.ggjztea.uitls.TextViewUtil;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;

public class ErrorMarkActivity extends BaseActivity {
	public static final String ERROR_MARK_PAPER_NAME = "error_mark_paper_name";
	/**
	 * Request codes for startActivityForResult, matched in onActivityResult. A TAKE_PHOTO result
	 * starts a CROP_PHOTO request, and PEN_PHOTO comes back from the note screen opened by
	 * onImgClick.
	 */
	public static final int CHOOSE_PHOTO = 1;
	public static final int TAKE_PHOTO = 2;
	public static final int CROP_PHOTO = 3;
	public static final int PEN_PHOTO = 4;
	private String voiceName;// 生成的语音文件名
	private SoundMeter mSensor;
	private SoundPlayer soundPlayer;
	@Bind(R.id.tvNumber)
	TextView tvNumber;
	@Bind(R.id.tvRight)
	TextView tvRight;
	@Bind(R.id.tvCount)
	TextView tvCount;
	@Bind(R.id.tvName)
	TextView tvName;
	@Bind(R.id.tvStu)
	TextView tvStu;
	@Bind(R.id.llRight)
	LinearLayout llRight;
	@Bind(R.id.etMarkResult)
	EditText etMarkResult;
	@Bind(R.id.etMarkFile)
	TextView etMarkFile;
	@Bind(R.id.btnMarkBrowser)
	Button btnMarkBrowser;
	@Bind(R.id.btnMarkPicture)
	Button btnMarkPicture;
	@Bind(R.id.btnMarkSpeak)
	Button btnMarkSpeak;
	@Bind(R.id.btnSave)
	Button btnSave;
	@Bind(R.id.llShowStu)
	LinearLayout llShowStu;
	@Bind(R.id.llStu)
	LinearLayout llStu;
	@Bind(R.id.imgStu)
	ImageView imgStu;
	@Bind(R.id.imgMarkClear)
	ImageView imgMarkClear;
	@Bind(R.id.volume)
	ImageView volume;
	@Bind(R.id.rcChat_popup)
	RelativeLayout rcChat_popup;
	/**
	 * Milliseconds between amplitude reads by mPollTask while recording.
	 */
	private static final int POLL_INTERVAL = 300;
	private ErrorInfo errorInfo;
	private Handler mHandler = new Handler();
	private String paperName;
	/**
	 * True when no recording is running. The speak button starts recording when it is true and
	 * stops and uploads when it is false; startVoice and stopVoice flip it.
	 */
	private boolean flag = true;
	/**
	 * Whether llStu is expanded; each click on llShowStu toggles it.
	 */
	private boolean showStu = false;

	/**
	 * initView reads both extras back under these same keys, and reads the ErrorInfo with
	 * getSerializableExtra.
	 */
	public static void actionStart(Context context, ErrorInfo info, String paperName) {
		Intent intent = new Intent(context, ErrorMarkActivity.class);
		intent.putExtra("bundle", info);
		intent.putExtra(ERROR_MARK_PAPER_NAME, paperName);
		context.startActivity(intent);
	}

	@Override
	protected int provideLayoutResId() {
		return R.layout.activity_error_mark;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// The screen expects this extra; initView and initData use errorInfo without a null check.
		errorInfo = (ErrorInfo) getIntent().getSerializableExtra("bundle");
		paperName = getIntent().getStringExtra(ERROR_MARK_PAPER_NAME);
		mTitleBar.setTitle(paperName + errorInfo.getNumber() + "题" + " - 一键批注");
		mSensor = new SoundMeter();
		soundPlayer = new SoundPlayer();
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		tvNumber.setText(errorInfo.getNumber() + "");
		tvCount.setText(errorInfo.getErrorCount() + " / " + errorInfo.getTotalCount());
		// Question type 1 lists each chosen answer with its rate and shows the right-answer row.
		// Every other type lists student names and hides that row.
		if (errorInfo.getQuestionType() == 1) {
			StringBuilder sb = new StringBuilder();
			if (errorInfo.getDetailList() != null) {
				for (UserChooseDetail info : errorInfo.getDetailList()) {
					sb.append(info.getResult() + "(" + info.getRate() + ")" + " , ");
				}
			}
			// Each entry ends in " , ", and two characters are cut off the end. With results A and
			// B the builder holds "A(ra) , B(rb) , ", which becomes "A(ra) , B(rb) ". With no
			// details, nothing is set.
			if (sb.length() > 0) {
				tvName.setText(sb.subSequence(0, sb.length() - 2));
			}
			tvStu.setText("错题百分比");
			tvRight.setText(errorInfo.getRightResult() + "");
			llRight.setVisibility(View.VISIBLE);
		} else {
			tvStu.setText("学生");
			tvName.setText(errorInfo.getUserNames());
			tvRight.setText("");
			llRight.setVisibility(View.GONE);
		}
		etMarkResult.setText(errorInfo.getMark());
		// When the stored mark file is empty, this hides the file row and the clear icon.
		setMarkFile(errorInfo.getMarkFile());
	}

	@OnClick({R.id.llShowStu, R.id.etMarkFile, R.id.imgMarkClear, R.id.btnMarkBrowser, R.id.btnMarkPicture,
			R.id.btnMarkSpeak, R.id.btnSave})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.llShowStu:
				if (showStu) {
					llStu.setVisibility(View.GONE);
					imgStu.setImageResource(R.drawable.go_visible);
					showStu = false;
				} else {
					llStu.setVisibility(View.VISIBLE);
					imgStu.setImageResource(R.drawable.go_gone);
					showStu = true;
				}
				break;
			case R.id.etMarkFile:
				// The tag holds the server-relative path set by setMarkFile. It is "" when nothing
				// is attached, so the empty check skips opening.
				final String markPath = etMarkFile.getTag().toString();
				if (StringUtil.isNotEmpty(markPath)) {
					// Audio streams straight from the server. Images are downloaded first and
					// passed to onImgClick for pen annotation. Any other type goes to
					// downloadOrOpen.
					if (CommonUtils.isAudio(markPath)) {
						soundPlayer.play(this, AppHttpClient.getResourceRootUrl() + markPath);
					} else if (CommonUtils.isImg(markPath)) {
						DownloadUtil.download(this, AppHttpClient.getResourceRootUrl() + markPath,
								new DownloadUtil.OnDownloadSuccess() {
									@Override
									public void onSuccess(String downloadFile) {
										onImgClick(downloadFile);
									}
								});
					} else {
						DownloadUtil.downloadOrOpen(this, AppHttpClient.getResourceRootUrl() + markPath);
					}
				}
				break;
			case R.id.imgMarkClear:
				setMarkFile("");
				break;
			case R.id.btnMarkBrowser:
				Intent getFiles = new Intent(this, FileManagerActivity.class);
				getFiles.putExtra("file_manager_justshowvideo_extra", false);
				getFiles.putExtra("file_manager_multi_select_extra", false);
				startActivityForResult(getFiles, CHOOSE_PHOTO);
				break;
			case R.id.btnMarkPicture:
				Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes to a fixed file in the GGJZ folder, and imgUri keeps that file
				// for the crop step.
				imgUri = getOutputMediaFileUri("tmp_image_001.png");
				captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
				startActivityForResult(captureIntent, TAKE_PHOTO);
				break;
			case R.id.btnMarkSpeak:
				// Browse, picture and save stay disabled while recording, so no other upload or
				// save can start until recording stops. Stopping enables them again and uploads
				// the file at the sound save path plus voiceName.
				if (flag) {
					btnMarkSpeak.setText(R.string.end_speak);
					btnMarkSpeak.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectcircle_redline));
					btnMarkSpeak.setTextColor(getResources().getColor(R.color.red_color));
					voiceName = "Sound.mp3";
					startVoice(voiceName);
					btnMarkBrowser.setEnabled(false);
					btnMarkPicture.setEnabled(false);
					btnSave.setEnabled(false);
				} else {
					btnMarkSpeak.setText(R.string.start_speak);
					btnMarkSpeak.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectcircle_blueline));
					btnMarkSpeak.setTextColor(getResources().getColor(R.color.main_color));
					stopVoice();
					btnMarkBrowser.setEnabled(true);
					btnMarkPicture.setEnabled(true);
					btnSave.setEnabled(true);
					uploadFile(FileUtils.getSavePath("sound") + voiceName);
				}
				break;
			case R.id.btnSave:
				saveMark();
				break;
			default:
				break;
		}
	}

	/**
	 * Only image paths open anything. ProjectApp.isNewPen picks the note screen, and its result
	 * returns under PEN_PHOTO with the edited file in "file_path".
	 */
	public void onImgClick(String imgPath) {
		if (CommonUtils.isImg(imgPath)) {
			Intent intent;
			if (ProjectApp.isNewPen()) {
				intent = new Intent(this, UgeeNoteActivity.class);
			} else {
				intent = new Intent(this, GeneralNoteActivity.class);
			}
			intent.putExtra("markFile", imgPath);
			startActivityForResult(intent, PEN_PHOTO);
		}
	}

	/**
	 * Uri of a file for saving an image
	 */
	private Uri getOutputMediaFileUri(String filename) {
		// Creates the folder if it is missing; mkdirs returns false when the folder already
		// exists, and that result is not needed here.
		File imagesFolder = new File(Environment.getExternalStorageDirectory(), "GGJZ");
		imagesFolder.mkdirs();
		File image = new File(imagesFolder, filename);
		return Uri.fromFile(image);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("resultCode", "resultCode:" + resultCode);
		Log.e("requestCode", "requestCode:" + requestCode);
		// Cancelled results are ignored, so the current attachment stays as it was.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case CHOOSE_PHOTO:
					String path = data.getStringExtra("path");
					if (!StringUtil.isEmpty(path)) {
						// The browser returns a comma-separated list. Only the first path is
						// uploaded, which matches the single-select extra set in btnMarkBrowser.
						String[] paths = data.getStringExtra("path").split(",");
						if (paths.length > 0) {
							uploadFile(paths[0]);
						}
					}
					break;
				case TAKE_PHOTO:
					// The crop source is set from the camera file before imgUri is replaced. The
					// crop therefore reads the raw shot, writes to a second file, and CROP_PHOTO
					// uploads the cropped result.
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
					String penFile = data.getStringExtra("file_path");
					if (!StringUtil.isEmpty(penFile)) {
						uploadFile(penFile);
					}
					break;
				default:

			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers with ProjectApp on every resume; onDestroy removes it.
		ProjectApp.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		if (!flag) {
			stopVoice();
		}
		super.onDestroy();
		ProjectApp.removeActivity(this);
	}

	/**
	 * The tag is the only record of the current attachment, and both saveMark and the etMarkFile
	 * click read it. An empty or null file resets the tag to "" and hides the name and the clear
	 * icon.
	 */
	public void setMarkFile(String file) {
		if (StringUtil.isNotEmpty(file)) {
			etMarkFile.setTag(file);
			TextViewUtil.setCompoundDrawable(this, etMarkFile, file);
			etMarkFile.setVisibility(View.VISIBLE);
			imgMarkClear.setVisibility(View.VISIBLE);
		} else {
			etMarkFile.setTag("");
			etMarkFile.setVisibility(View.GONE);
			imgMarkClear.setVisibility(View.GONE);
		}
	}

	/**
	 * Sends the file as multipart field "Filedata". On success a non-empty returned path D
	 * replaces the attachment, and an unsuccessful result shows the server message M. If the local
	 * file is missing, it logs and returns before any request is made.
	 */
	public void uploadFile(final String path) {
		RequestParams params = new RequestParams();
		try {
			params.put("Filedata", new File(path));
		} catch (FileNotFoundException e) {
			Log.e("错误", "文件不存在");
			return;
		}
		httpClient.post("/service/upload", params, new JsonHandler<String>() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
				super.onSuccess(statusCode, headers, rawJsonResponse, response);
				Log.e("上传文件", rawJsonResponse);
				BaseResult<String> pathResult = JSON.parseObject(rawJsonResponse,
						new TypeReference<BaseResult<String>>() {
						});
				if (pathResult.isSucced()) {
					if (!pathResult.getD().isEmpty()) {
						setMarkFile(pathResult.getD());
					}
				} else {
					CommonUtils.showToast(pathResult.getM());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
				super.onFailure(statusCode, headers, responseBytes, throwable);
				Log.e("失败", "" + statusCode);
				CommonUtils.showToast("上传失败");
			}

			@Override
			public void onStart() {
				super.onStart();
				try {
					String message = "文件上传中……";
					// The dialog shows the text after the last "/": for ".../Sound.mp3" it shows
					// "Sound.mp3". Exceptions are swallowed so that a dialog problem never stops
					// the upload.
					sweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE)
							.setTitleText(message)
							.setContentText(path.substring(path.lastIndexOf("/") + 1));
					sweetAlertDialog.show();
				} catch (Exception ex) {
					// ignore
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				try {
					// Dismisses whatever dialog the shared sweetAlertDialog field holds at that
					// moment.
					if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
						sweetAlertDialog.dismiss();
					}
				} catch (Exception ex) {
					// ignore
				}
			}
		});
	}


	/**
	 * 保存批注
	 */
	public void saveMark() {
		// Needs either text or an attachment. It posts id, mark and markFile. On success it copies
		// them into errorInfo, returns that object under "data" with RESULT_OK, and finishes.
		RequestParams params = new RequestParams();
		String mark = etMarkResult.getText().toString();
		String markFile = "";
		if (etMarkFile.getTag() != null) {
			markFile=etMarkFile.getTag().toString();
		}
		if (TextUtils.isEmpty(mark) && TextUtils.isEmpty(markFile)) {
			CommonUtils.showToast("请输入批注或上传批阅附件");
		} else {
			params.put("id", errorInfo.getQuestionItemId());
			params.put("mark", mark);
			params.put("markFile", markFile);
			httpClient.post("/Rank/SetMark", params, new JsonHandler<String>() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
									  BaseResult<String> response) {
					super.onSuccess(statusCode, headers, rawJsonResponse, response);
					Log.e("上传文件", rawJsonResponse);
					BaseResult<String> markRes = JSON.parseObject(rawJsonResponse,
							new TypeReference<BaseResult<String>>() {
							});
					if (markRes.isSucced()) {
						Intent intent = new Intent();
						// The views are read again when the response arrives, so the values stored
						// locally are the ones shown at that time.
						errorInfo.setMark(etMarkResult.getText().toString());
						errorInfo.setMarkFile(etMarkFile.getTag().toString());
						intent.putExtra("data",errorInfo);
						setResult(RESULT_OK, intent);
						finish();
					} else {
						CommonUtils.showToast(markRes.getM());
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
					super.onFailure(statusCode, headers, responseBytes, throwable);
					Log.e("失败", "" + statusCode);
					CommonUtils.showToast("操作失败");
				}

				@Override
				public void onStart() {
					super.onStart();
					try {
						String message = "请稍等...";
						sweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE)
								.setTitleText(message);
						sweetAlertDialog.show();
					} catch (Exception ex) {
						// ignore
					}
				}

				@Override
				public void onFinish() {
					super.onFinish();
					try {
						if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
							sweetAlertDialog.dismiss();
						}
					} catch (Exception ex) {
						// ignore
					}
				}
			});
		}
	}

	/**
	 * Shows the recording popup and clears flag before starting the sensor and polling.
	 */
	private void startVoice(String vName) {
		mHandler.postDelayed(new Runnable() {
			public void run() {
			}
		}, 300L);
		rcChat_popup.setVisibility(View.VISIBLE);
		flag = false;
		start(vName);
	}


	private void stopVoice() {
		rcChat_popup.setVisibility(View.GONE);
		flag = true;
		stop();
	}

	/**
	 * The sensor starts before the first poll is queued, so mPollTask always reads a running
	 * meter.
	 */
	private void start(String name) {
		mSensor.start(name);
		mHandler.postDelayed(mPollTask, POLL_INTERVAL);
	}

	/**
	 * Removes pending callbacks before stopping the sensor, so no poll runs afterwards, then
	 * resets the volume icon to its lowest level.
	 */
	private void stop() {
		mHandler.removeCallbacks(mSleepTask);
		mHandler.removeCallbacks(mPollTask);
		mSensor.stop();
		volume.setImageResource(R.drawable.amp1);
	}

	private Runnable mSleepTask = new Runnable() {
		public void run() {
			stop();
		}
	};
	/**
	 * Reschedules itself every POLL_INTERVAL until stop removes it.
	 */
	private Runnable mPollTask = new Runnable() {
		public void run() {
			double amp = mSensor.getAmplitude();
			updateDisplay(amp);
			mHandler.postDelayed(mPollTask, POLL_INTERVAL);

		}
	};

	/**
	 * Truncates the amplitude to an int and maps each pair of values to one icon: 0–1 to amp1 and
	 * so on up to 10–11 to amp6, with everything else going to amp7. For example 5.8 becomes 5 and
	 * shows amp3, and -1.2 becomes -1 and falls to amp7.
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

}
