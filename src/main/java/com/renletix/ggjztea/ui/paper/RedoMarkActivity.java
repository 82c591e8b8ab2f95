/*
 * Drives the screen for marking one student's redo of a paper, one question item at a time.
 * getData posts to /redoMark/mark and builds one hidden QuestionItemView per item inside the
 * question layout. Each view is stored under a key such as "3_2" in questionHashMap, with the same
 * key appended to qKeyList and a matching QuestionNumber appended to qNumberList, so one index
 * lines up across the key list, the spinner and its entries. Buttons and the spinner all end in
 * onItemSelected, which moves currentCount/currentItemCount and swaps which view is visible.
 * Files, photos, pen notes, edited images and voice recordings all go through uploadFile, which
 * attaches the returned server path to the current view. saveMark and finishMark then send the
 * marks back to the server.
 */
package com.renletix.ggjztea.ui.paper;

import android.app.Activity;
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
import android.widget.RelativeLayout;
import android.widget.Spinner;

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
import com.renletix.ggjztea.model.PaperAnswer;
import com.renletix.ggjztea.model.Question;
import com.renletix.ggjztea.model.QuestionItem;
import com.renletix.ggjztea.model.QuestionNumber;
import com.renletix.ggjztea.model.RedoPaper;
import com.renletix.ggjztea.ui.adapter.QuestionSpinnerAdapter;
import com.renletix.ggjztea.ui.common.FileManagerActivity;
import com.renletix.ggjztea.ui.images.IMGEditActivity;
import com.renletix.ggjztea.ui.pen.GeneralNoteActivity;
import com.renletix.ggjztea.ui.pen.UgeeNoteActivity;
import com.renletix.ggjztea.ui.widget.BlankFillingView;
import com.renletix.ggjztea.ui.widget.ChoiceQuestionView;
import com.renletix.ggjztea.ui.widget.IQuestionItemListener;
import com.renletix.ggjztea.ui.widget.OtherQuestionView;
import com.renletix.ggjztea.ui.widget.QuestionItemView;
import com.renletix.ggjztea.ui.widget.TrueFalseView;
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

public class RedoMarkActivity extends BaseActivity implements IQuestionItemListener, AdapterView.OnItemSelectedListener {
    /**
     * Request codes for startActivityForResult; onActivityResult dispatches on them, and PEN_PHOTO
     * and OLD_PEN_PHOTO share one branch.
     */
    public static final int UPLOAD_FILE = 1;
    public static final int TAKE_PHOTO = 2;
    public static final int CROP_PHOTO = 3;
    public static final int PEN_PHOTO = 4;
    public static final int OLD_PEN_PHOTO = 5;
    public final static int REQ_EDIT_IMAGE = 8;
    /**
     * Request code used by actionStart; the caller gets RESULT_OK with BUNDLE_POSITION only after
     * finishMark succeeds.
     */
    public static int REQUEST_MARK = 1;
    /**
     * Extra key carrying the caller's list position, both in the start intent and in the result
     * intent.
     */
    public static String BUNDLE_POSITION = "redo_mark_position";
    @Bind(R.id.question)
    LinearLayout question;
    @Bind(R.id.btnPre)
    Button btnPre;
    @Bind(R.id.btnNext)
    Button btnNext;
    @Bind(R.id.spinnerCurrent)
    Spinner spinnerCurrent;
    /**
     * Wraps qNumberList itself, so getData fills the list and then only needs
     * notifyDataSetChanged.
     */
    QuestionSpinnerAdapter adapter;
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
    /**
     * Set only from a successful /redoMark/mark response.
     */
    PaperAnswer paperAnswer;
    /**
     * Keys in display order; index i here is also index i in qNumberList and in the spinner, which
     * is how setCurrentView and saveMark convert between a key and a spinner position.
     */
    private List<String> qKeyList = new ArrayList<>();
    /**
     * Key is question number, underscore, item number, e.g. "3_2"; value is the view built for
     * that item.
     */
    private HashMap<String, QuestionItemView> questionHashMap = new HashMap<>();
    private List<QuestionNumber> qNumberList = new ArrayList<>();
    /**
     * Total from the server, copied into every QuestionNumber entry.
     */
    private int questionCount;
    /**
     * 是否可以批阅
     */
    private boolean isRemark = false;
    /**
     * Read from the "bundle" extra; its paper id, user id and number go into every request.
     */
    RedoPaper redoPaper;
    /**
     * -1 when the extra is missing; returned unchanged to the caller on finish.
     */
    int position;
    /**
     * 当前批阅题序
     */
    private int currentCount;
    /**
     * 当前批阅题项序
     */
    private int currentItemCount;
    /**
     * File name given to SoundMeter.start; after stopping, the upload path is
     * FileUtils.getSavePath("sound") plus this name.
     */
    private String voiceName;
    private SoundMeter mSensor;
    /**
     * Created with no Looper argument, so it runs on the thread that builds the activity, letting
     * the poll task change views directly.
     */
    private Handler mHandler = new Handler();
    /**
     * True while recording; setMarkSpeakStatus locks saving and navigation while it is set.
     */
    private boolean isSpeak = false;
    /**
     * Milliseconds between amplitude reads.
     */
    private static final int POLL_INTERVAL = 300;
    private Runnable mSleepTask = new Runnable() {
        public void run() {
            stop();
        }
    };
    /**
     * Reads the amplitude, updates the volume icon and re-posts itself, so it repeats every 300 ms
     * until stop removes it.
     */
    private Runnable mPollTask = new Runnable() {
        public void run() {
            double amp = mSensor.getAmplitude();
            updateDisplay(amp);
            mHandler.postDelayed(mPollTask, POLL_INTERVAL);
        }
    };

    /**
     * Casts context to Activity, so it must be called from an activity; the result arrives there
     * under REQUEST_MARK.
     */
    public static void actionStart(Context context, RedoPaper redoPaper, int position) {
        Intent intent = new Intent(context, RedoMarkActivity.class);
        intent.putExtra("bundle", redoPaper);
        intent.putExtra(BUNDLE_POSITION, position);
        ((Activity) context).startActivityForResult(intent, REQUEST_MARK);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_paper_mark;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        RedoMarkActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mSensor = new SoundMeter();
        redoPaper = (RedoPaper) getIntent().getSerializableExtra("bundle");
        // Falls back to -1 when no position was passed.
        position = getIntent().getIntExtra(BUNDLE_POSITION, -1);
        mTitleBar.setTitle(redoPaper.getUserName() + " - " + redoPaper.getPaperName());
    }


    @Override
    protected void initListener() {
        spinnerCurrent.setOnItemSelectedListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new QuestionSpinnerAdapter(this, qNumberList, false);
        spinnerCurrent.setAdapter(adapter);

        getData();
    }

    @Override
    public void onActionClicked() {
        // Passes the same paper and position to RedoMarkLandActivity and closes this screen.
        RedoMarkLandActivity.actionStart(this, redoPaper, position);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers with ProjectApp on every resume; onDestroy removes it again.
        ProjectApp.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProjectApp.removeActivity(this);
    }

    /**
     * Pre and Next only move the spinner selection; the view swap itself happens in
     * onItemSelected.
     */
    @OnClick({R.id.btnPre, R.id.btnNext, R.id.btnMarkSave, R.id.btnMarkFinish})
    public void onClick(View v) {
        switch (v.getId()) {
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

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        Log.e("ParperAnswerActivity", "" + position);

        // The spinner position indexes qNumberList directly because the adapter is built over that
        // list.
        QuestionNumber questionNumber = qNumberList.get(position);

        // Hide the old view and stop its playback before the counters change, because
        // getCurrentView reads them; swapping the order would hide the new view instead.
        QuestionItemView currentView = getCurrentView();
        currentView.setVisibility(View.GONE);
        currentView.stopVoice();

        currentCount = questionNumber.getQuestionNumber();
        currentItemCount = questionNumber.getQuestionItemNumber();

        // The key built from the new counters must exist in questionHashMap, or getCurrentView
        // returns null here.
        getCurrentView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Builds the key from the current counters, e.g. question 3 item 2 gives "3_2"; returns null
     * before data loads or for an item that got no view.
     */
    private QuestionItemView getCurrentView() {
        return questionHashMap.get(currentCount + "_" + currentItemCount);
    }

    /**
     * Steps one place through qKeyList and stops at the ends. With keys ["1_1","2_1","2_2"] and
     * current "2_2", Next keeps index 2; Spinner fires no selection event when the position is
     * unchanged, so nothing happens. Previous gives index 1 and shows "2_1".
     */
    private void setCurrentView(boolean showNext) {
        int index = qKeyList.indexOf(currentCount + "_" + currentItemCount);
        if (showNext) {
            if (index != -1 && index < qKeyList.size() - 1) {
                index++;
            }
        } else {
            if (index != -1 && index > 0) {
                index--;
            }
        }
        spinnerCurrent.setSelection(index);
    }

    /**
     * Left empty here; only the mark-variant callbacks start an action on this screen.
     */
    @Override
    public void onBrowserClicked() {
    }

    @Override
    public void onMarkBrowserClicked() {
        // Opens the file manager for one file without the video-only filter; the picked path comes
        // back under UPLOAD_FILE.
        Intent getFiles = new Intent(this, FileManagerActivity.class);
        getFiles.putExtra("file_manager_justshowvideo_extra", false);
        getFiles.putExtra("file_manager_multi_select_extra", false);
        startActivityForResult(getFiles, UPLOAD_FILE);
    }

    @Override
    public void onPictureClicked() {
    }

    @Override
    public void onMarkPictureClicked() {
        // The camera writes to tmp_image_001.png in the GGJZ folder; imgUri is kept because the
        // TAKE_PHOTO branch crops from it rather than reading the result intent.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imgUri = getOutputMediaFileUri("tmp_image_001.png");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        startActivityForResult(intent, TAKE_PHOTO);
    }

    @Override
    public void onPenClicked() {
    }

    @Override
    public void onOldPenClicked() {
    }

    @Override
    public void onMarkPenClicked() {
        Intent intent;
        // ProjectApp.isNewPen picks which note screen opens; its output comes back under PEN_PHOTO
        // and is uploaded as a new attachment.
        if (ProjectApp.isNewPen()) {
            intent = new Intent(this, UgeeNoteActivity.class);
        } else {
            intent = new Intent(this, GeneralNoteActivity.class);
        }
        if (redoPaper != null) {
            // Needs a current view, so it depends on data having loaded.
            intent.putExtra("resultFile", getCurrentView().getResultFile());
        }
        startActivityForResult(intent, PEN_PHOTO);
    }

    @Override
    public void onMarkOldPenClicked() {
    }

    @Override
    public void onMarkSpeakClicked() {
        // Toggles recording: the second tap stops it and uploads the file at once, and the first
        // tap starts recording under the fixed name Sound.mp3.
        if (isSpeak) {
            stopVoice();
            uploadFile(FileUtils.getSavePath("sound") + voiceName);
        } else {
            voiceName = "Sound.mp3";
            startVoice(voiceName);
        }
        // Runs after isSpeak has changed, so the buttons show the new state.
        setMarkSpeakStatus();
    }

    /**
     * While a recording runs, saving, finishing and every way of changing item are disabled. The
     * recording therefore stays with the item it started on until it stops.
     */
    private void setMarkSpeakStatus() {
        boolean enabled;
        if (!isSpeak) {
            enabled = true;
        } else {
            enabled = false;
        }
        btnMarkSave.setEnabled(enabled);
        btnMarkFinish.setEnabled(enabled);
        btnPre.setEnabled(enabled);
        btnNext.setEnabled(enabled);
        spinnerCurrent.setEnabled(enabled);
        // Save and finish turn grey while recording and return to blue and red afterwards.
        if (isSpeak) {
            btnMarkSave.setBackgroundResource(R.drawable.shape_rectcircle_b3_full);
            btnMarkFinish.setBackgroundResource(R.drawable.shape_rectcircle_b3_full);
        } else {
            btnMarkSave.setBackgroundResource(R.drawable.shape_circle_blue);
            btnMarkFinish.setBackgroundResource(R.drawable.shape_circle_red);
        }
    }

    @Override
    public void onImgClick(String imgPath) {

        // Only image attachments open in the pen note screen as "markFile"; the annotated result
        // returns under PEN_PHOTO and is uploaded as another attachment.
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

    @Override
    public void onImageEditClick(String imgPath) {
        // The editor's result comes back under REQ_EDIT_IMAGE with an "imagePath" extra.
        Uri uri = Uri.fromFile(new File(imgPath));
        IMGEditActivity.actionStart(this, uri, REQ_EDIT_IMAGE);
    }

    /**
     * Makes the GGJZ folder on external storage if it is missing and returns a file Uri for the
     * name inside it; the mkdirs result is not checked.
     */
    private Uri getOutputMediaFileUri(String filename) {
        File imagesFolder = new File(Environment.getExternalStorageDirectory(), "GGJZ");
        imagesFolder.mkdirs();
        File image = new File(imagesFolder, filename);
        return Uri.fromFile(image);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("resultCode", "resultCode:" + resultCode);
        Log.e("requestCode", "requestCode:" + requestCode);
        // Only RESULT_OK is handled, so a cancelled picker, camera, crop or editor uploads
        // nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case UPLOAD_FILE:
                    // The file manager returns comma-separated paths; only the first is uploaded,
                    // e.g. "a.png,b.png" uploads a.png.
                    String path = data.getStringExtra("path");
                    if (!StringUtil.isEmpty(path)) {
                        String[] paths = data.getStringExtra("path").split(",");
                        if (paths.length > 0) {
                            uploadFile(paths[0]);
                        }
                    }
                    break;
                case TAKE_PHOTO:
                    //裁剪
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(imgUri, "image/*");
                    imgUri = getOutputMediaFileUri("tmp_image_002.png");
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                    intent.putExtra("scale", true);
                    startActivityForResult(intent, CROP_PHOTO);
                    break;
                case CROP_PHOTO:
                    // imgUri now points at the crop output set in the TAKE_PHOTO branch.
                    String imgPath = imgUri.getPath();
                    if (!StringUtil.isEmpty(imgPath)) {
                        uploadFile(imgPath);
                    }
                    break;
                case PEN_PHOTO:
                case OLD_PEN_PHOTO:
                    // Both pen note screens return their file under "file_path".
                    String penFile = data.getStringExtra("file_path");
                    if (!StringUtil.isEmpty(penFile)) {
                        uploadFile(penFile);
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

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen ends any recording without uploading it and restores the buttons; the
        // current view is null-checked because data may never have loaded.
        stopVoice();
        setMarkSpeakStatus();
        QuestionItemView currentView = getCurrentView();
        if (currentView != null) {
            currentView.resetSpeakStatus();
        }
    }

    /**
     * Loads the paper for this student and number and builds all item views; views are only added
     * on success, so a failed load leaves the screen empty.
     */
    private void getData() {
        RequestParams params = new RequestParams();
        params.add("id", Integer.toString(redoPaper.getPaperId()));
        params.add("stuId", Integer.toString(redoPaper.getUserId()));
        params.add("number", Integer.toString(redoPaper.getNumber()));

        httpClient.post("/redoMark/mark", params, new JsonHandler<String>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("我的卷子", rawJsonResponse);

                // The raw text is parsed again with fastjson because the handler is typed for
                // String, but the payload is a PaperAnswer.
                BaseResult<PaperAnswer> baseResult = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<PaperAnswer>>() {
                });
                if (baseResult.isSucced()) {
                    paperAnswer = baseResult.getD();

                    List<Question> qList = paperAnswer.getQuestionList();
                    List<Answer> answerList = paperAnswer.getAnswerList();

                    // The server's saved position picks which item is shown first, through the
                    // spinner selection near the end.
                    currentCount = paperAnswer.getCurrentCount();
                    currentItemCount = paperAnswer.getCurrentItemCount();

                    questionCount = paperAnswer.getQuestionCount();

                    for (Question q : qList) {
                        for (int itemIndex = 0; itemIndex < q.getItemList().size(); itemIndex++) {
                            QuestionItem qItem = q.getItemList().get(itemIndex);
                            // Label is the question number, plus "(n)" when it has more than one
                            // item. For question 5 with 3 items, the second item reads "5 (2)"; a
                            // single-item question reads "5 " with a trailing space.
                            String number = q.getNumber() + " " + (q.getItemCount() == 1 ? "" : "(" + (itemIndex + 1) + ")");
                            // An empty Answer stands in when none matches the item id. An item
                            // counts as marked only when its answer's total score is non-zero, so
                            // a saved score of 0 still shows as unmarked.
                            Answer answer = new Answer();
                            boolean isMarked = false;
                            for (Answer answerItem : answerList) {
                                if (answerItem.getQuestionItemId() == qItem.getId()) {
                                    answer = answerItem;
                                    if (answer.getTotalScore() != 0) {
                                        isMarked = true;
                                    }
                                    break;
                                }
                            }

                            QuestionItemView v = null;
                            // Types 1 to 4 each get their own view; any other type gets no view,
                            // no key and no spinner entry, so it is skipped.
                            switch (qItem.getType()) {
                                case 1:
                                    v = new ChoiceQuestionView(RedoMarkActivity.this);
                                    break;
                                case 2:
                                    v = new BlankFillingView(RedoMarkActivity.this);
                                    break;
                                case 3:
                                    v = new OtherQuestionView(RedoMarkActivity.this);
                                    break;
                                case 4:
                                    v = new TrueFalseView(RedoMarkActivity.this);
                                    break;
                            }

                            if (v != null) {
                                v.setVisibility(View.GONE);
                                // Status 1 or isRemark shows marking mode (2) with the save bar;
                                // otherwise mode 4 shows scores and hides the bar. The bar is set
                                // for every item, but the value is the same each time.
                                if (paperAnswer.getStatus() == 1 || isRemark) {//显示批阅
                                    v.setData(qItem, answer, number, 2);
                                    llMarkSave.setVisibility(View.VISIBLE);
                                } else {//显示成绩
                                    v.setData(qItem, answer, number, 4);
                                    llMarkSave.setVisibility(View.GONE);
                                }
                                v.setListener(RedoMarkActivity.this);
                                question.addView(v);
                                // The key uses the item's own number, while the label above uses
                                // its position plus one.
                                questionHashMap.put(q.getNumber() + "_" + qItem.getNumber(), v);
                                // Key list and number list are appended together, which keeps
                                // their shared index.
                                qKeyList.add(q.getNumber() + "_" + qItem.getNumber());
                                QuestionNumber questionNumber = new QuestionNumber();
                                questionNumber.setQuestionCount(questionCount);
                                questionNumber.setQuestionNumber(q.getNumber());
                                questionNumber.setQuestionItemNumber(qItem.getNumber());
                                questionNumber.setShowNumber(number);
                                questionNumber.setAnswered(isMarked);
                                qNumberList.add(questionNumber);
                            }
                        }
                    }

                    adapter.notifyDataSetChanged();
                    // Setting the selection fires onItemSelected, which makes the server's current
                    // item visible.
                    spinnerCurrent.setSelection(qKeyList.indexOf(currentCount + "_" + currentItemCount));

                    // When the server reports autoMark, confirming the dialog calls finishMark
                    // directly, with no per-item save.
                    if (paperAnswer.isAutoMark()) {
                        showConfirmDialog("无主观题，是否一键批阅？", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                finishMark();
                                sweetAlertDialog.cancel();
                            }
                        });
                    }
                } else {
                    CommonUtils.showToast(baseResult.getM());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);
                Log.e("失败", statusCode + "");
            }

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
        });
    }

    /**
     * Saves the current item's score, mark text and attachments. A comma-joined attachment string
     * is sent as numbered fields: "a,b,c" becomes MarkFile=a, MarkFile2=b, MarkFile3=c.
     */
    private void saveMark() {
        QuestionItemView currentView = getCurrentView();
        if (currentView == null) {
            return;
        }
        RequestParams params = new RequestParams();
        params.add("paperId", Integer.toString(redoPaper.getPaperId()));
        params.add("QuestionId", Integer.toString(currentView.getQuestionItem().getQuestionId()));
        params.add("QuestionItemId", Integer.toString(currentView.getQuestionItem().getId()));
        params.add("StuId", Integer.toString(redoPaper.getUserId()));
        params.add("Number", Integer.toString(redoPaper.getNumber()));
        params.add("Score", currentView.getScore());
        params.add("Mark", currentView.getMark());

        String markFile = currentView.getMarkFile();
        if (StringUtil.isNotEmpty(markFile)) {
            String[] markFiles = markFile.split(",");
            for (int i = 0; i < markFiles.length; i++) {
                if (i == 0) {
                    params.add("MarkFile", markFiles[i]);
                } else {
                    params.add("MarkFile" + (i + 1), markFiles[i]);
                }
            }
        }
        httpClient.post("/redoMark/saveMark", params, new JsonHandler<String>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("我的卷子", rawJsonResponse);

                BaseResult<PaperAnswer> baseResult = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<PaperAnswer>>() {
                });
                // On success the view shows its score and its spinner entry is flagged as marked.
                if (baseResult.isSucced()) {
                    QuestionItemView view = getCurrentView();
                    view.showScore();
                    int index = qKeyList.indexOf(currentCount + "_" + currentItemCount);
                    if (index != -1) {
                        QuestionNumber questionNumber = qNumberList.get(index);
                        questionNumber.setAnswered(true);
                        adapter.notifyDataSetChanged();
                    }

                    // The last key in order offers to finish the paper; any other key moves to the
                    // next item.
                    if (index != -1 && index == qKeyList.size() - 1) {
                        showConfirmDialog("是否批改完成?", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                finishMark();
                                sweetAlertDialog.cancel();
                            }
                        });
                    } else {
                        setCurrentView(true);
                    }
                } else {
                    CommonUtils.showToast(baseResult.getM());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);
                Log.e("失败", statusCode + "");
            }

            @Override
            public void onStart() {
                super.onStart();
                showDialog("数据提交……");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissDialog();
            }
        });
    }

    /**
     * On success it returns RESULT_OK with the original position and closes the screen; on failure
     * a toast is shown and the screen stays open.
     */
    private void finishMark() {
        RequestParams params = new RequestParams();
        params.add("id", Integer.toString(redoPaper.getPaperId()));
        params.add("stuId", Integer.toString(redoPaper.getUserId()));
        params.add("number", Integer.toString(redoPaper.getNumber()));

        httpClient.post("/redoMark/finishMark", params, new JsonHandler<String>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("我的卷子", rawJsonResponse);

                BaseResult<PaperAnswer> baseResult = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<PaperAnswer>>() {
                });
                if (baseResult.isSucced()) {
                    Intent intent = new Intent();
                    intent.putExtra(BUNDLE_POSITION, position);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    CommonUtils.showToast(baseResult.getM());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);
                Log.e("失败", statusCode + "");
            }

            @Override
            public void onStart() {
                super.onStart();
                showDialog("数据提交……");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissDialog();
            }
        });
    }

    /**
     * Attaches an uploaded server path to the current item, then reapplies the button state for
     * isSpeak.
     */
    public void setMarkFile(String filePath) {
        QuestionItemView currentView = getCurrentView();
        currentView.addMarkAttachFile(filePath);
        setMarkSpeakStatus();
    }

    /**
     * A missing file is only logged, and no request is sent. The current item's attachment count
     * is checked against MAX_MARK_FILE_COUNT before any upload. The server returns the stored path
     * in d; an empty d is ignored.
     */
    public void uploadFile(final String path) {
        RequestParams params = new RequestParams();
        try {
            params.put("Filedata", new File(path));
        } catch (FileNotFoundException e) {
            Log.e("错误", "文件不存在");
            return;
        }
        QuestionItemView currentView = getCurrentView();
        if (currentView.getMarkFileCount() >= QuestionItemView.MAX_MARK_FILE_COUNT) {
            CommonUtils.showToast(getString(R.string.max_upload_mark_file_text));
        } else {
            httpClient.post("/service/upload", params, new JsonHandler<String>() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                    super.onSuccess(statusCode, headers, rawJsonResponse, response);
                    Log.e("上传文件", rawJsonResponse);
                    BaseResult<String> baseResult = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<String>>() {
                    });
                    if (baseResult.isSucced()) {
                        if (!baseResult.getD().isEmpty()) {
                            setMarkFile(baseResult.getD());
                        }
                    } else {
                        CommonUtils.showToast(baseResult.getM());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseBytes, throwable);
                    Log.e("失败", statusCode + "");
                    CommonUtils.showToast("上传失败");
                }

                @Override
                public void onStart() {
                    super.onStart();
                    try {
                        String message = "文件上传中……";
                        // Shows the upload dialog with the file name after the last "/"; any error
                        // while showing it is swallowed, so the upload still runs.
                        sweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE)
                                .setTitleText(message)
                                .setContentText(path.substring(path.lastIndexOf("/") + 1));
                        sweetAlertDialog.show();

                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    try {
                        // Dismisses only a dialog that is showing; the field is shared, so it
                        // closes whichever dialog was last assigned to it.
                        if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
                            sweetAlertDialog.dismiss();
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }

    }

    /**
     * Shows the recording popup, raises isSpeak and starts the meter; the amplitude polling begins
     * 300 ms later.
     */
    private void startVoice(String vName) {
        mHandler.postDelayed(new Runnable() {
            public void run() {
            }
        }, 300);
        rcChat_popup.setVisibility(View.VISIBLE);
        isSpeak = true;
        start(vName);
    }

    private void stopVoice() {
        rcChat_popup.setVisibility(View.GONE);
        isSpeak = false;
        stop();
    }

    private void start(String name) {
        mSensor.start(name);
        mHandler.postDelayed(mPollTask, POLL_INTERVAL);
    }

    /**
     * Both tasks are removed before the meter stops, so no poll reads it afterwards; the icon is
     * reset to the lowest level.
     */
    private void stop() {
        mHandler.removeCallbacks(mSleepTask);
        mHandler.removeCallbacks(mPollTask);
        mSensor.stop();
        volume.setImageResource(R.drawable.amp1);
    }

    /**
     * The amplitude is cut to an int and each pair of values maps to one icon: 0–1 amp1, 2–3 amp2,
     * up to 10–11 amp6. Anything else, including 12 and above, shows amp7; for example 5.8 becomes
     * 5 and shows amp3.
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
