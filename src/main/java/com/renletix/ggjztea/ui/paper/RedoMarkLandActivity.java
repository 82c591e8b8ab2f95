/*
 * Runs the landscape screen for marking one student's redone paper. getData posts to
 * /redoMark/mark and builds one QuestionItemView per question item. Each view is stored in
 * questionHashMap under the key "questionNumber_itemNumber", and qKeyList and qNumberList keep the
 * same entries in display order for the spinner and the list. currentCount and currentItemCount
 * together pick the visible view; every navigation path hides the old view, updates both numbers,
 * then shows the new one. Attachments from the file picker, camera-then-crop, pen pages, image
 * editor or voice recorder are uploaded and appended to the current view; saveMark and finishMark
 * post the scores and close the paper.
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
import android.widget.ListView;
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
 * Listens to the question views' attach and mark callbacks, and to both the spinner and the list
 * of question numbers, which share one adapter.
 */
public class RedoMarkLandActivity extends BaseActivity implements IQuestionItemListener, AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {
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
     * Shared by spinnerCurrent and lvCurrent over qNumberList, so one selected position drives the
     * highlight in both widgets.
     */
    QuestionSpinnerAdapter adapter;

    /**
     * Question number of the visible item; joined with currentItemCount as currentCount + "_" +
     * currentItemCount to form the lookup key.
     */
    private int currentCount;
    private int currentItemCount;
    /**
     * Copied from the server response into every QuestionNumber entry.
     */
    private int questionCount;
    RedoPaper redoPaper;
    PaperAnswer paperAnswer;
    /**
     * Keys in build order; index i here always matches index i in qNumberList, because getData
     * appends to both only when a view was created.
     */
    private List<String> qKeyList = new ArrayList<String>();
    private HashMap<String, QuestionItemView> questionHashMap = new HashMap<String, QuestionItemView>();
    private List<QuestionNumber> qNumberList = new ArrayList<QuestionNumber>();

    /**
     * Request code the caller uses when starting this screen; the caller gets RESULT_OK with
     * BUNDLE_POSITION after a successful finishMark.
     */
    public static int REQUEST_MARK = 1;
    public static String BUNDLE_POSITION = "redo_mark_position";
    /**
     * Together with a paper status of 1, selects marking mode instead of read-only analysis mode
     * when views are built.
     */
    private boolean isRemark = false;
    /**
     * Row index of this paper in the caller's list, -1 when the extra is absent; sent back
     * unchanged on finish or passed on when switching layouts.
     */
    int position;

    private SoundMeter mSensor;
    private Handler mHandler = new Handler();
    private String voiceName;
    /**
     * True while a voice recording runs; it decides whether the speak callback starts or stops
     * recording, and it disables navigation.
     */
    private boolean isSpeak = false;

    /*请求识别码*/
    public static final int UPLOAD_FILE = 1;
    /**
     * Request codes matched in onActivityResult to route each returned file to uploadFile.
     */
    public static final int TAKE_PHOTO = 2;
    public static final int CROP_PHOTO = 3;
    public static final int PEN_PHOTO = 4;
    public static final int OLD_PEN_PHOTO = 5;
    public static final int REQ_EDIT_IMAGE = 8;


    /**
     * Milliseconds between amplitude polls of the recorder, as passed to Handler.postDelayed.
     */
    private static final int POLL_INTERVAL = 300;

    /**
     * The context is cast to Activity, so it must be one; redoPaper travels as a Serializable
     * extra under "bundle".
     */
    public static void actionStart(Context context, RedoPaper redoPaper, int position) {
        Intent intent = new Intent(context, RedoMarkLandActivity.class);
        intent.putExtra("bundle", redoPaper);
        intent.putExtra(BUNDLE_POSITION, position);
        ((Activity) context).startActivityForResult(intent, REQUEST_MARK);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_paper_mark_land;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.mSensor = new SoundMeter();
        // redoPaper must be present, because the title and every request read its ids.
        this.redoPaper = (RedoPaper) getIntent().getSerializableExtra("bundle");
        position = getIntent().getIntExtra(BUNDLE_POSITION, -1);
        mTitleBar.setTitle(this.redoPaper.getUserName() + " - " + redoPaper.getPaperName());
    }

    @Override
    protected void initListener() {
        spinnerCurrent.setOnItemSelectedListener(this);
        lvCurrent.setOnItemClickListener(this);
    }

    /**
     * 返回列表定位到当前选中项时使用的偏移量
     */
    private int getCenterY() {
        // Builds and measures the first row to find how tall one list item is.
        View view = adapter.getView(0, null, lvCurrent);
        view.measure(0, 0);
        //View的实际高度需要加上分割线的高度
        int itemHeight = view.getHeight() + lvCurrent.getDividerHeight();
        // Returns a negative offset scaled by the selected row; for example, selected row 3 with
        // item height 80 and divider 2 gives -246.
        return -adapter.getSelectedPosition() * itemHeight;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter starts over the still-empty qNumberList, which getData fills before it calls
        // notifyDataSetChanged.
        adapter = new QuestionSpinnerAdapter(this, qNumberList, false);
        spinnerCurrent.setAdapter(adapter);
        lvCurrent.setAdapter(adapter);
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers with the app-wide activity list on every resume; onDestroy removes it again.
        ProjectApp.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProjectApp.removeActivity(this);
    }

    @OnClick({R.id.btnPre, R.id.btnNext, R.id.btnMarkSave, R.id.btnMarkFinish})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPre:
                // Previous and next move one entry through qKeyList and stop at either end.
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
        Log.e("ParperAnswerActivity", position + "");
        // The old view is looked up before the two numbers change, so it is the one hidden and
        // whose playback is stopped.
        QuestionNumber questionNumber = qNumberList.get(position);
        QuestionItemView itemView = getCurrentView();
        itemView.setVisibility(View.GONE);
        itemView.stopVoice();
        currentCount = questionNumber.getQuestionNumber();
        currentItemCount = questionNumber.getQuestionItemNumber();
        getCurrentView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.e("onItemClick", position + "");
        QuestionNumber questionNumber = qNumberList.get(position);
        QuestionItemView itemView = getCurrentView();
        itemView.setVisibility(View.GONE);
        itemView.stopVoice();
        currentCount = questionNumber.getQuestionNumber();
        currentItemCount = questionNumber.getQuestionItemNumber();
        getCurrentView().setVisibility(View.VISIBLE);
        // Unlike the spinner path, a list click also moves the adapter highlight.
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetInvalidated();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private QuestionItemView getCurrentView() {
        // Returns null when the key is absent, for example before getData has built any views.
        return questionHashMap.get(currentCount + "_" + currentItemCount);
    }

    private void setCurrentView(boolean showNext) {
        // Finds the current key's index and steps it; with keys 1_1, 1_2, 2_1 and current 1_2,
        // next gives 2 and previous gives 0, while at 2_1 next stays at 2.
        int position = qKeyList.indexOf(currentCount + "_" + currentItemCount);
        if (showNext) {
            if (position != -1 && position < qKeyList.size() - 1) {
                position++;
            }
        } else {
            if (position != -1 && position > 0) {
                position--;
            }
        }
        // Both the spinner selection and the simulated list click run the view-switch code, so the
        // two widgets stay in step.
        spinnerCurrent.setSelection(position);
        lvCurrent.performItemClick(
                lvCurrent.getChildAt(position),
                position,
                lvCurrent.getItemIdAtPosition(position));
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetInvalidated();
        // Scrolls the list so that the new selection is brought into view, using the offset from
        // getCenterY.
        lvCurrent.setSelectionFromTop(position, getCenterY());
    }

    @Override
    public void onBrowserClicked() {

    }

    @Override
    public void onMarkBrowserClicked() {
        Intent getFiles = new Intent(this, FileManagerActivity.class);
        // Opens the picker for single selection without restricting it to videos; the result comes
        // back as UPLOAD_FILE.
        getFiles.putExtra("file_manager_justshowvideo_extra",
                false);
        getFiles.putExtra(
                "file_manager_multi_select_extra", false);
        startActivityForResult(getFiles, UPLOAD_FILE);
    }

    @Override
    public void onPictureClicked() {

    }

    @Override
    public void onMarkPictureClicked() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes into a fixed file in the GGJZ folder on external storage, which is
        // overwritten on each shot.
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
        // The pen screen is chosen by ProjectApp.isNewPen; both return a drawn file under
        // PEN_PHOTO.
        if (ProjectApp.isNewPen()) {
            intent = new Intent(this, UgeeNoteLandActivity.class);
        } else {
            intent = new Intent(this, GeneralNoteLandActivity.class);
        }
        // Passes the current view's result file to the pen screen, so a current view must exist.
        if (redoPaper != null)
            intent.putExtra("resultFile", getCurrentView().getResultFile());
        startActivityForResult(intent, PEN_PHOTO);
    }

    @Override
    public void onMarkOldPenClicked() {

    }

    @Override
    public void onMarkSpeakClicked() {
        // A second press stops recording and uploads the fixed Sound.mp3 from the sound save
        // folder; the first press starts recording to that name, so each recording replaces the
        // last one.
        if (isSpeak) {
            stopVoice();
            String path = FileUtils.getSavePath("sound") + voiceName;
            uploadFile(path);
        } else {
            voiceName = "Sound.mp3";
            startVoice(voiceName);
        }
        setMarkSpeakStatus();
    }

    private void setMarkSpeakStatus() {
        // While recording, save, finish and navigation are disabled, so the current view cannot
        // change before the recording is uploaded to it.
        boolean enabled = !isSpeak;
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
    public void onImgClick(String imgPath) {
        // Only image paths open the pen screen, with the image passed as "markFile" for drawing
        // on.
        if (CommonUtils.isImg(imgPath)) {
            Intent intent;
            if (ProjectApp.isNewPen())
                intent = new Intent(this, UgeeNoteLandActivity.class);
            else{
                intent = new Intent(this, GeneralNoteLandActivity.class);
            }
            intent.putExtra("markFile", imgPath);
            startActivityForResult(intent, PEN_PHOTO);
        }
    }

    @Override
    public void onImageEditClick(String imgPath) {
        Uri uri = Uri.fromFile(new File(imgPath));
        IMGEditActivity.actionStart(this, uri, REQ_EDIT_IMAGE);
    }

    /**
     * Creates the GGJZ folder when needed and returns a file Uri inside it.
     */
    private Uri getOutputMediaFileUri(String filename) {
        File imagesFolder = new File(
                Environment.getExternalStorageDirectory(), "GGJZ");
        imagesFolder.mkdirs();
        File image = new File(imagesFolder, filename);
        return Uri.fromFile(image);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("resultCode", "resultCode:" + resultCode);
        Log.e("requestCode", "requestCode:" + requestCode);
        // Only RESULT_OK is handled; a cancelled picker, camera or editor does nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case UPLOAD_FILE:
                    String path = data.getStringExtra("path");
                    if (!StringUtil.isEmpty(path)) {
                        // The picker may return comma-separated paths; only the first one is
                        // uploaded.
                        String[] paths = data.getStringExtra("path").split(",");
                        if (paths.length > 0) {
                            uploadFile(paths[0]);
                        }
                    }
                    break;
                case TAKE_PHOTO:
                    // Sends the captured photo to the crop action; imgUri is replaced after
                    // setDataAndType, so the crop reads tmp_image_001.png and writes
                    // tmp_image_002.png.
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(imgUri, "image/*");
                    imgUri = getOutputMediaFileUri("tmp_image_002.png");
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                    intent.putExtra("scale", true);
                    startActivityForResult(intent, CROP_PHOTO);
                    break;
                case CROP_PHOTO:
                    String cropPath = imgUri.getPath();
                    if (!StringUtil.isEmpty(cropPath)) {
                        uploadFile(cropPath);
                    }
                    break;
                // Both pen request codes return the drawn file under "file_path".
                case OLD_PEN_PHOTO:
                case PEN_PHOTO:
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
                default:
                    break;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen stops any recording without uploading it, re-enables the buttons and
        // resets the current view's speaking state.
        stopVoice();
        setMarkSpeakStatus();
        QuestionItemView currentView = getCurrentView();
        if (currentView != null) {
            currentView.resetSpeakStatus();
        }
    }

    /**
     * Loads the paper, its questions and the student's answers, then builds the views, keys and
     * list entries.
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
                BaseResult<PaperAnswer> data = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<PaperAnswer>>() {
                });
                if (data.isSucced()) {
                    paperAnswer = data.getD();
                    List<Question> qList = paperAnswer.getQuestionList();
                    List<Answer> answerList = paperAnswer.getAnswerList();
                    // The server decides which item is shown first.
                    currentCount = paperAnswer.getCurrentCount();
                    currentItemCount = paperAnswer.getCurrentItemCount();
                    questionCount = paperAnswer.getQuestionCount();
                    for (Question q : qList) {
                        for (int i = 0; i < q.getItemList().size(); i++) {
                            QuestionItem qItem = q.getItemList().get(i);
                            // Builds the display label: question 3 with two items gives "3 (1)"
                            // and "3 (2)", while a single-item question gives "3 " with a trailing
                            // space.
                            String number = q.getNumber() + " " + (q.getItemCount() == 1 ? "" : "(" + (i + 1) + ")");
                            Answer answer = new Answer();
                            boolean isMarked = false;
                            // Matches an answer by item id and keeps an empty Answer when none
                            // matches; an item counts as marked only when its total score is
                            // nonzero, so a score of 0 shows as unmarked.
                            for (Answer a : answerList) {
                                if (a.getQuestionItemId() == qItem.getId()) {
                                    answer = a;
                                    if (answer.getTotalScore() != 0) isMarked = true;
                                    break;
                                }
                            }

                            QuestionItemView v = null;
                            // Only types 1 to 4 get a view; items of any other type are left out
                            // of the map, the keys and the list.
                            switch (qItem.getType()) {
                                case 1:
                                    v = new ChoiceQuestionLandView(RedoMarkLandActivity.this);
                                    break;
                                case 2:
                                    v = new BlankFillingLandView(RedoMarkLandActivity.this);
                                    break;
                                case 3:
                                    v = new OtherQuestionLandView(RedoMarkLandActivity.this);
                                    break;
                                case 4:
                                    v = new TrueFalseLandView(RedoMarkLandActivity.this);
                                    break;
                            }

                            if (v != null) {
                                v.setVisibility(View.GONE);
                                // Mode 2 is marking and mode 4 is analysis; llMarkSave is set on
                                // every item, so the last built item decides its visibility.
                                if (paperAnswer.getStatus() == 1 || isRemark) {
                                    //批阅
                                    v.setData(qItem, answer, number, 2);
                                    llMarkSave.setVisibility(View.VISIBLE);
                                } else {
                                    //查看解析
                                    v.setData(qItem, answer, number, 4);
                                    llMarkSave.setVisibility(View.GONE);
                                }
                                v.setListener(RedoMarkLandActivity.this);
                                question.addView(v);
                                // The key uses the item's own number, while the label uses its
                                // position i + 1.
                                questionHashMap.put(q.getNumber() + "_" + qItem.getNumber(), v);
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
                    // Restores the server-given position; p is -1 when that key is not in the
                    // list.
                    int p = qKeyList.indexOf(currentCount + "_" + currentItemCount);
                    spinnerCurrent.setSelection(qKeyList.indexOf(currentCount + "_" + currentItemCount));
                    lvCurrent.performItemClick(
                            lvCurrent.getChildAt(p),
                            p,
                            lvCurrent.getItemIdAtPosition(p));
                    adapter.setSelectedPosition(p);
                    adapter.notifyDataSetInvalidated();
                    lvCurrent.setSelectionFromTop(p, getCenterY());
                    // When the server flags the paper for auto marking, offers to finish the whole
                    // paper in one step.
                    if (paperAnswer.isAutoMark()) {
                        RedoMarkLandActivity.this.showConfirmDialog("无主观题，是否一键批阅？", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                finishMark();
                                sweetAlertDialog.cancel();
                            }
                        });
                    }
                } else {
                    CommonUtils.showToast(data.getM());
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


    private void saveMark() {
        // Sends the score, mark and attachments of the visible item only; it needs a current view.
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
            // Splits the stored attachments into numbered fields: "a,b,c" becomes MarkFile=a,
            // MarkFile2=b, MarkFile3=c.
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
                BaseResult<PaperAnswer> data = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<PaperAnswer>>() {
                });
                if (data.isSucced()) {
                    // Looks up the current view again when the response arrives, using the
                    // position at that moment.
                    QuestionItemView currentView = getCurrentView();
                    currentView.showScore();
                    int p = qKeyList.indexOf(currentCount + "_" + currentItemCount);
                    if (p != -1) {
                        QuestionNumber qNumber = qNumberList.get(p);
                        // Ticks the entry as marked in the spinner and the list.
                        qNumber.setAnswered(true);
                        adapter.notifyDataSetChanged();
                    }
                    // After saving the last item, asks whether to finish the paper; otherwise it
                    // moves to the next item.
                    if (p != -1 && p == qKeyList.size() - 1) {
                        RedoMarkLandActivity.this.showConfirmDialog("是否批改完成?", new SweetAlertDialog.OnSweetClickListener() {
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
                    CommonUtils.showToast(data.getM());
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
     * Closes the paper on the server; only on success does it return RESULT_OK with the row
     * position and finish.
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
                BaseResult<PaperAnswer> data = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<PaperAnswer>>() {
                });
                if (data.isSucced()) {
                    Intent intent = new Intent();
                    intent.putExtra(BUNDLE_POSITION, position);
                    RedoMarkLandActivity.this.setResult(Activity.RESULT_OK, intent);
                    RedoMarkLandActivity.this.finish();
                } else {
                    CommonUtils.showToast(data.getM());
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
     * 设置批阅文件
     *
     * @param filePath
     */
    public void setMarkFile(String filePath) {
        QuestionItemView currentView = getCurrentView();
        // Appends the server path to the current view, then refreshes the buttons for the
        // recording state.
        currentView.addMarkAttachFile(filePath);
        // 根据录音状态刷新按钮
        setMarkSpeakStatus();
    }

    public void uploadFile(final String path) {
        RequestParams params = new RequestParams();
        try {
            // A missing file is only logged and nothing is uploaded.
            params.put("Filedata", new File(path));
        } catch (FileNotFoundException e) {
            Log.e("错误", "文件不存在");
            return;
        }
        QuestionItemView currentView = getCurrentView();

        // The limit is checked before the upload against files already attached, so one more
        // upload is refused once the count reaches MAX_MARK_FILE_COUNT.
        if (currentView.getMarkFileCount() >= QuestionItemView.MAX_MARK_FILE_COUNT) {
            CommonUtils.showToast(getString(R.string.max_upload_mark_file_text));
        } else {
            httpClient.post("/service/upload", params, new JsonHandler<String>() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                    super.onSuccess(statusCode, headers, rawJsonResponse, response);
                    Log.e("上传文件", rawJsonResponse);
                    BaseResult<String> data = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<String>>() {
                    });
                    if (data.isSucced()) {
                        if (!data.getD().isEmpty()) {
                            // The response data holds the stored file path, which is attached to
                            // whichever view is current when the response arrives.
                            setMarkFile(data.getD());
                        }
                    } else {
                        CommonUtils.showToast(data.getM());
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
                        String title = "文件上传中……";
                        // The progress dialog shows only the file name, the text after the last
                        // "/".
                        sweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE).setTitleText(title).setContentText(path.substring(path.lastIndexOf("/") + 1));
                        sweetAlertDialog.show();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    try {
                        if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
                            sweetAlertDialog.dismiss();
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    private void startVoice(String vName) {
        mHandler.postDelayed(new Runnable() {
            public void run() {
            }
        }, POLL_INTERVAL);
        // Shows the recording popup, sets isSpeak, then starts the recorder and the amplitude
        // polling.
        this.rcChat_popup.setVisibility(View.VISIBLE);
        isSpeak = true;
        start(vName);
    }

    private void stopVoice() {
        // Hides the popup and clears isSpeak before stopping the recorder, so the next speak press
        // starts a new recording.
        this.rcChat_popup.setVisibility(View.GONE);
        isSpeak = false;
        stop();
    }

    private Runnable mSleepTask = new Runnable() {
        public void run() {
            stop();
        }
    };

    /**
     * Reposts itself every POLL_INTERVAL, so polling continues until stop removes it.
     */
    private Runnable mPollTask = new Runnable() {
        public void run() {
            double amp = mSensor.getAmplitude();
            updateDisplay(amp);
            mHandler.postDelayed(mPollTask, POLL_INTERVAL);

        }
    };

    private void start(String name) {
        mSensor.start(name);
        mHandler.postDelayed(mPollTask, POLL_INTERVAL);
    }

    private void stop() {
        // Removing both callbacks before stopping the sensor keeps a queued poll from reading a
        // stopped recorder.
        mHandler.removeCallbacks(mSleepTask);
        mHandler.removeCallbacks(mPollTask);
        mSensor.stop();
        volume.setImageResource(R.drawable.amp1);
    }

    @Override
    public void onActionClicked() {
        RedoMarkActivity.actionStart(RedoMarkLandActivity.this, redoPaper, position);
        finish();
    }

    private void updateDisplay(double signalEMA) {


        // Truncates the amplitude and maps pairs of values to images: 5.7 gives 5 and amp3, and 12
        // or more falls to amp7.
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
