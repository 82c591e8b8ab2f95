/*
 * Shows one student's answer sheet for a paper item by item and lets the teacher score, annotate
 * and finish marking it. getData loads the sheet from /mark/mark and builds one QuestionItemView
 * per question item, stored in questionHashMap under the key "questionNumber_itemNumber". It fills
 * qKeyList and qNumberList in the same order, so a spinner position equals an index in qKeyList.
 * currentCount and currentItemCount together name the visible item; the spinner, the previous/next
 * buttons and the save response all move between items by selecting a spinner position, which
 * onItemSelected turns into a view swap. Attachments from the file picker, camera and crop, pen
 * screens, image editor and voice recorder all end in uploadFile, whose returned server path is
 * added to the current item; saveMark posts one item, finishMark closes the whole sheet and may
 * open the next student.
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

/**
 * Implements IQuestionItemListener so every question view reports its button presses back here,
 * and OnItemSelectedListener for the question spinner.
 */
public class PaperMarkActivity extends BaseActivity implements IQuestionItemListener, AdapterView.OnItemSelectedListener {
    /**
     * Intent extra keys shared by both actionStart overloads and initView; the student travels
     * under the separate key "bundle".
     */
    public static final String GROUP_EXTRA = "paper_mark_group";
    public static final String GrOUP_ID_EXTRA = "paper_mark_group_id";
    public static final String QUESTION_ITEM_EXTRA = "paper_mark_question_item";
    public static final String REMARK_EXTRA = "paper_mark_remark";

    /**
     * Opens marking for a student within a group; groupId 0 means no group and is then left out of
     * the load request. isRemark is stored so that a finished remark returns the new total score
     * instead of just closing.
     */
    public static void actionStart(Context context, PaperInfo paperInfo, MarkUser userInfo, boolean isRemark,
                                   int groupId) {
        Intent i = new Intent(context, PaperMarkActivity.class);
        i.putExtra("bundle", userInfo);
        i.putExtra(GROUP_EXTRA, paperInfo);
        i.putExtra(REMARK_EXTRA, isRemark);
        i.putExtra(GrOUP_ID_EXTRA, groupId);
        context.startActivity(i);
    }

    /**
     * Opens marking positioned on one given item: getData replaces the server's start position
     * with this PaperItem's question and item numbers. Remark stays false and groupId 0 on this
     * path.
     */
    public static void actionStart(Context context, PaperInfo paperInfo, MarkUser userInfo, PaperItem paperItem) {
        Intent i = new Intent(context, PaperMarkActivity.class);
        i.putExtra("bundle", userInfo);
        i.putExtra(GROUP_EXTRA, paperInfo);
        i.putExtra(QUESTION_ITEM_EXTRA, paperItem);
        context.startActivity(i);
    }

    private MarkUser userInfo;
    private PaperInfo paperInfo;
    /**
     * Zero means no group; only a nonzero value is sent with /mark/mark.
     */
    private int groupId = 0;
    private PaperItem paperItem;
    /**
     * currentCount and currentItemCount are the question number and item number of the visible
     * item; joined as currentCount + "_" + currentItemCount they form the lookup key into
     * questionHashMap and qKeyList.
     */
    private int currentCount;
    private int currentItemCount;
    /**
     * Total taken from the server and copied into every QuestionNumber for the spinner.
     */
    private int questionCount;
    /**
     * qKeyList, questionHashMap and qNumberList are filled together in getData, and only for items
     * whose type produced a view, so entry i of qKeyList and of qNumberList describe the same item
     * and spinner position.
     */
    private List<String> qKeyList = new ArrayList<String>();
    private HashMap<String, QuestionItemView> questionHashMap = new HashMap<String, QuestionItemView>();
    private List<QuestionNumber> qNumberList = new ArrayList<QuestionNumber>();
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
    QuestionSpinnerAdapter adapter;
    @Bind(R.id.llMarkSave)
    LinearLayout llMarkSave;
    /**
     * Null until the first /mark/mark load succeeds; finishMark reads the next student from this
     * loaded value.
     */
    PaperAnswer paperAnswer;
    private boolean isRemark = false;
    /**
     * Request codes dispatched in onActivityResult; TAKE_PHOTO chains into CROP_PHOTO, and the pen
     * screens reply under PEN_PHOTO.
     */
    public static final int UPLOAD_FILE = 1;
    public static final int TAKE_PHOTO = 2;
    public static final int CROP_PHOTO = 3;
    public static final int PEN_PHOTO = 4;
    public static final int OLD_PEN_PHOTO = 5;
    public static final int REQ_EDIT_IMAGE = 8;
    /**
     * Read from the "index" extra (0 if absent) and handed back unchanged in results so the caller
     * can locate this student.
     */
    private int index;
    @Bind(R.id.rcChat_popup)
    RelativeLayout rcChat_popup;
    @Bind(R.id.volume)
    ImageView volume;

    private String voiceName;
    /**
     * Milliseconds between volume-meter refreshes while recording.
     */
    private static final int POLL_INTERVAL = 300;
    private SoundMeter mSensor;
    private Handler mHandler = new Handler();
    /**
     * True between startVoice and stopVoice; drives the toggle in onMarkSpeakClicked and the
     * button lock in setMarkSpeakStatus.
     */
    private boolean isSpeak = false;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_paper_mark;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Reads all launch extras before anything uses them; userInfo and paperInfo must be
        // present because the title is built from them right away. The title action stays hidden
        // until getData finds the sheet markable.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mSensor = new SoundMeter();
        paperInfo = (PaperInfo) getIntent().getSerializableExtra(GROUP_EXTRA);
        userInfo = (MarkUser) getIntent().getSerializableExtra("bundle");
        paperItem = (PaperItem) getIntent().getSerializableExtra(QUESTION_ITEM_EXTRA);
        isRemark = getIntent().getBooleanExtra(REMARK_EXTRA, false);
        groupId = getIntent().getIntExtra(GrOUP_ID_EXTRA, 0);
        index = getIntent().getIntExtra("index", 0);
        mTitleBar.setTitle(userInfo.getStuName() + " - " + paperInfo.getName());
        //设置右侧按钮隐藏
        mTitleBar.setActionVisible(View.GONE);
    }

    @Override
    protected void initListener() {
        spinnerCurrent.setOnItemSelectedListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter wraps qNumberList itself, so getData only has to fill the list and call
        // notifyDataSetChanged.
        adapter = new QuestionSpinnerAdapter(this, qNumberList);
        spinnerCurrent.setAdapter(adapter);
        getData();
    }

    @Override
    public void onActionClicked() {
        // Leaves with result code 1001 carrying the student, remark flag, group and index for the
        // caller; unlike the back paths it does not reset MarkStuListActivity.isRemark.
        Intent intent = new Intent();
        intent.putExtra("userInfo", userInfo);
        intent.putExtra("isremark", isRemark);
        intent.putExtra("groupId", groupId);
        intent.putExtra("index", index);
        setResult(1001, intent);
        finish();
    }

    @Override
    public void onLeftClicked() {
        // Clears the shared static remark flag on MarkStuListActivity before leaving; the system
        // back key does the same below.
        MarkStuListActivity.isRemark = false;
        super.onLeftClicked();
    }

    @Override
    public void onBackPressed() {
        MarkStuListActivity.isRemark = false;
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Added to ProjectApp on every resume and removed only in onDestroy.
        ProjectApp.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProjectApp.removeActivity(this);
    }

    @OnClick({R.id.btnPre, R.id.btnNext, R.id.btnMarkSave, R.id.btnMarkFinish})
    public void onClick(View view) {
        // Previous and next move by one key in qKeyList; save and finish post to the server.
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
            default:
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        //这里需要重置全部控件状态
        Log.e("ParperAnswerActivity", "" + position);
        // Order matters: the old view is looked up from currentCount/currentItemCount before they
        // change, hidden and its playback stopped; only then are the numbers replaced from
        // qNumberList at the same position and the new view shown. Because qNumberList and
        // qKeyList share order, position p always names the key qKeyList.get(p).
        QuestionNumber questionNumber = qNumberList.get(position);
        QuestionItemView questionItemView = getCurrentView();
        if (questionItemView != null) {
            questionItemView.setVisibility(View.GONE);
            questionItemView.stopVoice();
        }
        currentCount = questionNumber.getQuestionNumber();
        currentItemCount = questionNumber.getQuestionItemNumber();
        QuestionItemView currentView = getCurrentView();
        currentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private QuestionItemView getCurrentView() {
        // Returns null when the current numbers have no view, for example before getData finishes
        // or when the item's type produced none.
        return questionHashMap.get(currentCount + "_" + currentItemCount);
    }

    private void setCurrentView(boolean isNext) {
        // Finds the current key's position and steps it by one, clamped at both ends, then lets
        // the spinner selection do the view swap. With keys [1_1, 1_2, 2_1] and current 1_2, next
        // selects position 2 (2_1) and previous selects 0 (1_1); at 2_1, next stays on 2.
        int index = qKeyList.indexOf(currentCount + "_" + currentItemCount);
        if (isNext) {
            if (index != -1 && index < qKeyList.size() - 1) {
                index = index + 1;
            }
        } else {
            if (index != -1 && index > 0) {
                index = index - 1;
            }
        }
        spinnerCurrent.setSelection(index);
    }

    /**
     * The unmarked callbacks of the listener interface do nothing here; this screen only reacts to
     * the onMark... variants.
     */
    @Override
    public void onBrowserClicked() {

    }

    @Override
    public void onMarkBrowserClicked() {
        //在这里扫描文件
        Intent getFiles = new Intent(PaperMarkActivity.this, FileManagerActivity.class);
        getFiles.putExtra("file_manager_justshowvideo_extra", false);
        getFiles.putExtra("file_manager_multi_select_extra", false);
        startActivityForResult(getFiles, UPLOAD_FILE);
    }

    @Override
    public void onPictureClicked() {

    }

    @Override
    public void onMarkPictureClicked() {
        // Captures to a fixed file name in the GGJZ folder, so every capture overwrites the
        // previous one; the result goes to TAKE_PHOTO, which then starts cropping.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imgUri = getOutputMediaFileUri("tmp_image_001.png"); //指定照片保存路径（SD卡），每次拍照后这个图片都会被替换
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        startActivityForResult(intent, TAKE_PHOTO); // 启动照相页面
    }

    @Override
    public void onPenClicked() {

    }

    @Override
    public void onOldPenClicked() {

    }

    @Override
    public void onMarkPenClicked() {
        // Picks the pen screen by ProjectApp.isNewPen() and, once the sheet is loaded, passes the
        // current item's result file to it; the drawn file comes back under PEN_PHOTO.
        Intent penIntent;
        if (ProjectApp.isNewPen()) {
            penIntent = new Intent(this, UgeeNoteActivity.class);
        } else {
            penIntent = new Intent(this, GeneralNoteActivity.class);
        }
        //传递本地文件路径
        if (paperAnswer != null) {
            QuestionItemView v = getCurrentView();
            penIntent.putExtra("resultFile", v.getResultFile());
        }
        startActivityForResult(penIntent, PEN_PHOTO);
    }

    @Override
    public void onMarkOldPenClicked() {

    }

    @Override
    public void onMarkSpeakClicked() {
        // Toggles recording: the first press starts recording to Sound.mp3, the second stops it
        // and uploads that file from the sound save folder. setMarkSpeakStatus runs after isSpeak
        // has changed, so it reflects the new state.
        if (isSpeak) {
            stopVoice();
            uploadFile(FileUtils.getSavePath("sound") + voiceName);
        } else {
            voiceName = "Sound.mp3";
            startVoice(voiceName);
        }
        setMarkSpeakStatus();
    }

    private void setMarkSpeakStatus() {
        // Locks save, finish, previous, next and the spinner while recording and greys save and
        // finish; otherwise enables them with their blue and red shapes. Keeping the spinner
        // locked stops the current item, and so the upload target, from changing mid-recording.
        boolean disableBtn;
        if (!isSpeak) {
            disableBtn = true;
        } else {
            disableBtn = false;
        }
        btnMarkSave.setEnabled(disableBtn);
        btnMarkFinish.setEnabled(disableBtn);
        btnPre.setEnabled(disableBtn);
        btnNext.setEnabled(disableBtn);
        spinnerCurrent.setEnabled(disableBtn);
        if (isSpeak) {
            btnMarkSave.setBackgroundResource(R.drawable.shape_rectcircle_b3_full);
            btnMarkFinish.setBackgroundResource(R.drawable.shape_rectcircle_b3_full);
        } else {
            btnMarkSave.setBackgroundResource(R.drawable.shape_circle_blue);
            btnMarkFinish.setBackgroundResource(R.drawable.shape_circle_red);
        }
    }

    @Override
    public void onImgClick(String path) {
        // Only image paths open the pen screen, passed as markFile to draw over; other paths are
        // ignored.
        if (CommonUtils.isImg(path)) {
            Intent penIntent;
            if (ProjectApp.isNewPen()) {
                penIntent = new Intent(this, UgeeNoteActivity.class);
            } else {
                penIntent = new Intent(this, GeneralNoteActivity.class);
            }

            penIntent.putExtra("markFile", path);
            startActivityForResult(penIntent, PEN_PHOTO);
        }
    }

    @Override
    public void onImageEditClick(String path) {
        // Opens the image editor on the local file; the edited path returns under REQ_EDIT_IMAGE.
        Uri uri = Uri.fromFile(new File(path));
        IMGEditActivity.actionStart(this, uri, REQ_EDIT_IMAGE);
    }

    //指定照片保存位置
    private Uri getOutputMediaFileUri(String filename) {
        // Uses the GGJZ folder at the external storage root; mkdirs creates it when missing and
        // just returns false when it already exists.
        File tempImgFile = new File(Environment.getExternalStorageDirectory(), "GGJZ");
        tempImgFile.mkdirs();
        File file = new File(tempImgFile, filename);
        return Uri.fromFile(file);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("resultCode", "resultCode:" + resultCode);
        Log.e("requestCode", "requestCode:" + requestCode);
        // Cancelled or failed results are ignored; every accepted branch ends in uploadFile except
        // TAKE_PHOTO, which first starts a crop.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case UPLOAD_FILE:
                    // The picker returns a comma-separated path list and only the first entry is
                    // uploaded, e.g. "a.png,b.png" uploads a.png.
                    String paths = data.getStringExtra("path");
                    if (!StringUtil.isEmpty(paths)) {
                        String[] filePathList = data.getStringExtra("path").split(",");
                        if (filePathList.length > 0) {
                            uploadFile(filePathList[0]);
                        }
                    }
                    break;
                case TAKE_PHOTO:
                    // imgUri still points at tmp_image_001.png when handed to the crop as input
                    // and is only then switched to tmp_image_002.png as the crop output; swapping
                    // these steps would crop the wrong file.
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(imgUri, "image/*");
                    imgUri = getOutputMediaFileUri("tmp_image_002.png");
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                    intent.putExtra("scale", true);
                    startActivityForResult(intent, CROP_PHOTO); // 启动裁剪程序
                    break;
                case CROP_PHOTO:
                    // Uploads the crop output that imgUri now names.
                    String filePath = imgUri.getPath();
                    if (!StringUtil.isEmpty(filePath)) {
                        uploadFile(filePath);
                    }
                    break;
                case PEN_PHOTO:
                case OLD_PEN_PHOTO:
                    // Both pen request codes reply with the drawn image in "file_path".
                    String filepath = data.getStringExtra("file_path");
                    if (!StringUtil.isEmpty(filepath)) {
                        uploadFile(filepath);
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
        // Leaving the screen ends any recording without uploading it, unlocks the buttons and
        // resets the current view's speak control when a view exists.
        stopVoice();
        setMarkSpeakStatus();
        QuestionItemView view = getCurrentView();
        if (view != null) {
            view.resetSpeakStatus();
        }
    }

    //重新阅卷后成功，刷新列表
    private void getTotalScore() {
        // Called only after a remark finishes: fetches the student's new score with m=0 and
        // returns it with the index and isremark=true under result code -1 (RESULT_OK), then
        // closes. On a server error the screen stays open with a toast.
        final RequestParams params = new RequestParams();
        params.add("id", Integer.toString(paperInfo.getId()));
        params.add("stuId", Integer.toString(userInfo.getStuId()));
        params.add("m", "0");
        httpClient.post("/mark/ScoreDetaile", params, new JsonHandler<String>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
                                  BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("重新取分数", rawJsonResponse);
                BaseResult<PaperScore> baseResult = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<PaperScore>>() {
                });
                if (baseResult.isSucced()) {
                    Intent intent = new Intent();
                    intent.putExtra("score", baseResult.getD().getTotalScore());
                    intent.putExtra("index", index);
                    intent.putExtra("isremark", true);
                    setResult(-1, intent);
                    finish();
                } else {
                    CommonUtils.showToast(baseResult.getM());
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
                showDialog("数据加载……");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissDialog();
            }
        });
    }

    private void getData() {
        // Loads the sheet for paperInfo and the student, adding groupId only when nonzero, and
        // builds all item views once; calling it again would append a second set to the layout and
        // lists.
        final RequestParams params = new RequestParams();
        params.put("id", paperInfo.getId());
        params.put("stuId", userInfo.getStuId());
        if (groupId != 0) {
            params.put("groupId", groupId);
        }
        httpClient.post("/mark/mark", params, new JsonHandler<String>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
                                  BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("我的卷子", rawJsonResponse);
                BaseResult<PaperAnswer> baseResult = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<PaperAnswer>>() {
                });
                if (baseResult.isSucced()) {
                    paperAnswer = baseResult.getD();
                    List<Question> qList = paperAnswer.getQuestionList();
                    List<Answer> answerList = paperAnswer.getAnswerList();

                    // The start position comes from the server unless a specific PaperItem was
                    // requested at launch.
                    currentCount = paperAnswer.getCurrentCount();
                    currentItemCount = paperAnswer.getCurrentItemCount();
                    //跳到指定题
                    if (paperItem != null) {
                        currentCount = paperItem.getQuestionNumber();
                        currentItemCount = paperItem.getQuestionItemNumber();
                    }
                    questionCount = paperAnswer.getQuestionCount();
                    for (Question q : qList) {
                        for (int i = 0; i < q.getItemList().size(); i++) {
                            QuestionItem qItem = q.getItemList().get(i);
                            // Labels read as the question number plus a 1-based position for
                            // multi-item questions: question 5 with one item gives "5 ", and with
                            // three items the second gives "5 (2)". The label uses list position
                            // while the key uses qItem.getNumber().
                            String number = q.getNumber() + " "
                                    + ((q.getItemList().size() == 1) ? "" : "(" + (i + 1) + ")");
                            //在这里先取答案
                            Answer answer = new Answer();
                            // The first answer whose item id matches is used; with none, an empty
                            // Answer is shown. An item counts as marked in the spinner only when
                            // its stored total score is non-zero, so a saved score of 0 shows as
                            // unmarked after reload.
                            boolean isAnswered = false;
                            for (Answer tmpAnswer : answerList) {
                                if (tmpAnswer.getQuestionItemId() == qItem.getId()) {
                                    answer = tmpAnswer;
                                    if (answer.getTotalScore() != 0) {
                                        isAnswered = true;
                                    }
                                    break;
                                }
                            }

                            QuestionItemView questionItemView = null;
                            // Type codes 1 to 4 select the view class; any other code leaves the
                            // view null, and the item is left out of the layout, map, key list and
                            // spinner alike.
                            switch (qItem.getType()) {
                                case 1:
                                    questionItemView = new ChoiceQuestionView(PaperMarkActivity.this);
                                    break;
                                case 2:
                                    questionItemView = new BlankFillingView(PaperMarkActivity.this);
                                    break;
                                case 3:
                                    questionItemView = new OtherQuestionView(PaperMarkActivity.this);
                                    break;
                                case 4:
                                    questionItemView = new TrueFalseView(PaperMarkActivity.this);
                                    break;
                                default:
                                    break;
                            }
                            if (questionItemView != null) {
                                // Every view starts hidden; onItemSelected shows the selected one.
                                questionItemView.setVisibility(View.GONE);
                                //考试状态并且没有交卷，不显示批阅框
                                if (paperAnswer.getStatus() == 1 || isRemark) {
                                    // Status 1 or a remark gets display mode 2 with the save bar
                                    // and title action shown; otherwise mode 4 with both hidden.
                                    // The condition is the same for every item, so the repeated
                                    // visibility calls all agree.
                                    questionItemView.setData(qItem, answer, number, 2);
                                    llMarkSave.setVisibility(View.VISIBLE);
                                    mTitleBar.setActionVisible(View.VISIBLE);
                                } else {
                                    questionItemView.setData(qItem, answer, number, 4);
                                    llMarkSave.setVisibility(View.GONE);
                                    mTitleBar.setActionVisible(View.GONE);
                                }

                                questionItemView.setListener(PaperMarkActivity.this);
                                question.addView(questionItemView);
                                // Key format is questionNumber_itemNumber, e.g. question 3 item 2
                                // gives "3_2"; a repeated pair would replace the earlier view in
                                // the map while both keys stay in qKeyList.
                                questionHashMap.put(q.getNumber() + "_" + qItem.getNumber(),
                                        questionItemView);
                                qKeyList.add(q.getNumber() + "_" + qItem.getNumber());
                                QuestionNumber qNumber = new QuestionNumber();
                                qNumber.setQuestionCount(questionCount);
                                qNumber.setQuestionNumber(q.getNumber());
                                qNumber.setQuestionItemNumber(qItem.getNumber());
                                qNumber.setShowNumber(number);
                                qNumber.setAnswered(isAnswered);
                                qNumberList.add(qNumber);
                            }
                        }
                    }
                    // 通知spinner数据变化
                    adapter.notifyDataSetChanged();
                    // Selecting the start position fires onItemSelected, which reveals that item; a
                    // sheet with no start position (0_0 when all is marked) starts at the first item.
                    spinnerCurrent.setSelection(Math.max(0, qKeyList.indexOf(currentCount + "_" + currentItemCount)));
                    // 加载数据，如果是无主观题，直接提示是否一键批阅
                    if (paperAnswer.isAutoMark() && (paperAnswer.getStatus() == 1 || isRemark)) {
                        // A sheet the server flags for auto-marking, when markable, offers to
                        // finish at once without per-item saves.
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
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                super.onFailure(statusCode, headers, errorResponse, e);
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
     * Validates and posts the score, comment and attachments of the visible item only.
     */
    private void saveMark() {
        int selectPosition = qKeyList.indexOf(currentCount + "_" + currentItemCount);
        QuestionItemView currentView = getCurrentView();
        if (currentView == null) {
            return;
        }
        String score = currentView.getScore();

        // An empty score skips validation and is sent empty. A non-empty score must be 0 or 1 to
        // 999 with an optional decimal part of .0 or .5, so "0", "12" and "12.5" pass
        // while "12.3" and "1000" fail, and it must not exceed the item's maximum; a failure shows
        // a toast and sends nothing.
        if (StringUtil.isNotEmpty(score)) {
            String regEx = "((^0)|(^[1-9]\\d{0,2}))(\\.[05])?$";
            if (!score.matches(regEx)) {
                Toast.makeText(this, "分数格式不正确", Toast.LENGTH_SHORT).show();
                return;
            }
            double sc = Double.parseDouble(score);
            double maxSocre = currentView.getQuestionItem().getScore();
            if (sc > maxSocre) {
                Toast.makeText(this, "分数不能超过" + maxSocre, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        RequestParams params = new RequestParams();
        params.add("paperId", Integer.toString(paperInfo.getId()));
        params.add("QuestionId", Integer.toString(currentView.getQuestionItem().getQuestionId()));
        params.add("QuestionItemId", Integer.toString(currentView.getQuestionItem().getId()));
        params.add("StuId", Integer.toString(userInfo.getStuId()));
        params.add("Score", currentView.getScore());
        params.add("Mark", currentView.getMark());
        String markFile = currentView.getMarkFile();
        // Attachments are held comma-separated and sent as MarkFile, MarkFile2, MarkFile3 and so
        // on: "a,b,c" becomes MarkFile=a, MarkFile2=b, MarkFile3=c.
        if (StringUtil.isNotEmpty(markFile)) {
            String[] markFiles = markFile.split(",");
            for (int i = 0; i < markFiles.length; i++) {
                if (i == 0) {
                    params.add("MarkFile", markFiles[i]);
                } else {
                    String index = (i + 1) + "";
                    params.add("MarkFile" + index, markFiles[i]);
                }
            }
        }
        httpClient.post("/mark/saveMark", params, new JsonHandler<String>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
                                  BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("我的卷子", rawJsonResponse);
                BaseResult<PaperAnswer> baseResult = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<PaperAnswer>>() {
                });
                if (baseResult.isSucced()) {
                    PaperAnswer result = baseResult.getD();
                    // On success the item shows its score and is flagged marked in the spinner;
                    // the server response then names the next item to mark.
                    QuestionItemView view = getCurrentView();
                    view.showScore();
                    int index = qKeyList.indexOf(currentCount + "_" + currentItemCount);
                    if (index != -1) {
                        // 设置为已批阅
                        qNumberList.get(index).setAnswered(true);
                        // 通知spinner数据变化
                        adapter.notifyDataSetChanged();
                    }
                    // A next position not among the keys means nothing is left, so the teacher is
                    // asked to finish; otherwise the spinner jumps there and onItemSelected swaps
                    // the view.
                    index = qKeyList.indexOf(result.getCurrentCount() + "_" + result.getCurrentItemCount());
                    if (index == -1) {
                        showConfirmDialog("是否批改完成?", new SweetAlertDialog.OnSweetClickListener() {

                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                //批改完成
                                finishMark();
                                sweetAlertDialog.cancel();
                            }
                        });
                    } else {
                        spinnerCurrent.setSelection(index);
                    }
                } else {
                    CommonUtils.showToast(baseResult.getM());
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
                showDialog("数据提交……");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissDialog();
            }

        });

    }

    private void finishMark() {
        // Closes marking of the whole sheet for this student. The next student is read from
        // paperAnswer as loaded by getData, not from this response.
        RequestParams params = new RequestParams();
        params.add("id", Integer.toString(paperInfo.getId()));
        params.add("stuId", Integer.toString(userInfo.getStuId()));
        httpClient.post("/mark/finishMark", params, new JsonHandler<String>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
                                  BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("我的卷子", rawJsonResponse);
                BaseResult<PaperAnswer> baseResult = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<PaperAnswer>>() {
                });
                if (baseResult.isSucced()) {
                    // With a next student, a fresh marking screen opens for them with remark off
                    // and the group kept; since isRemark is cleared first, this screen then just
                    // finishes. E.g. isRemark true and next id 7 opens student 7 and finishes;
                    // next id 0 keeps isRemark and fetches the new total instead.
                    if (paperAnswer.getNextStuId() != 0) {
                        // 重置复批状态
                        isRemark = false;
                        MarkStuListActivity.isRemark = false;
                        MarkUser markUser = new MarkUser();
                        markUser.setStuId(paperAnswer.getNextStuId());
                        markUser.setStuName(paperAnswer.getNextStuName());
                        actionStart(PaperMarkActivity.this, paperInfo, markUser, false, groupId);
                    }
                    if (isRemark) {
                        getTotalScore();
                    } else {
                        finish();
                    }

                } else {
                    CommonUtils.showToast(baseResult.getM());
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
                showDialog("数据提交……");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissDialog();
            }
        });

    }

    public void setMarkFile(String path) {
        // Appends an uploaded server path to the current item's attachments and refreshes the
        // button lock.
        QuestionItemView view = getCurrentView();
        view.addMarkAttachFile(path);
        setMarkSpeakStatus();
    }

    public void uploadFile(String path) {
        // Sends a local file as Filedata to /service/upload and, on success with a non-empty
        // returned path, attaches it to the current item. RequestParams.put throws
        // FileNotFoundException for a missing file, which is only logged and ends the upload.
        RequestParams params = new RequestParams();
        try {
            File file = new File(path);
            params.put("Filedata", file);
        } catch (FileNotFoundException e) {
            Log.e("错误", "文件不存在");
            return;
        }
        QuestionItemView view = getCurrentView();
        // The limit is checked before sending against the item current now; the returned path is
        // attached to whichever item is current when the response arrives.
        if (view.getMarkFileCount() >= QuestionItemView.MAX_MARK_FILE_COUNT) {
            CommonUtils.showToast(getString(R.string.max_upload_mark_file_text));
        } else {
            httpClient.post("/service/upload", params, new JsonHandler<String>() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
                                      BaseResult<String> response) {
                    super.onSuccess(statusCode, headers, rawJsonResponse, response);
                    Log.e("上传文件", rawJsonResponse);
                    BaseResult<String> baseResult = JSON
                            .parseObject(rawJsonResponse, new TypeReference<BaseResult<String>>() {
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
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    super.onFailure(statusCode, headers, errorResponse, e);
                    Log.e("失败", statusCode + "");
                    CommonUtils.showToast("上传失败");
                }

                @Override
                public void onStart() {
                    super.onStart();
                    try {
                        String tip = "文件上传中……";
                        // Shows the file name after the last '/' as progress content, e.g.
                        // "/sdcard/GGJZ/tmp_image_002.png" shows "tmp_image_002.png"; dialog
                        // exceptions are caught so they do not stop the upload.
                        sweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE).setTitleText(tip)
                                .setContentText(path.substring(path.lastIndexOf("/") + 1));
                        sweetAlertDialog.show();
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    try {
                        if (sweetAlertDialog != null) {
                            if (sweetAlertDialog.isShowing()) {
                                sweetAlertDialog.dismiss();
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }

    }

    private void startVoice(String path) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, POLL_INTERVAL);
        // Shows the recording popup, sets isSpeak and starts the meter and its polling.
        rcChat_popup.setVisibility(View.VISIBLE);
        isSpeak = true;
        start(path);
    }

    private void stopVoice() {
        // Hides the popup, clears isSpeak and stops the meter; onStop runs it too, even when
        // nothing is recording.
        rcChat_popup.setVisibility(View.GONE);
        isSpeak = false;
        stop();
    }

    private void start(String path) {
        // Starts SoundMeter on the given name and schedules the first volume poll after
        // POLL_INTERVAL.
        mSensor.start(path);
        mHandler.postDelayed(mPollTask, POLL_INTERVAL);
    }

    private void stop() {
        // Removes both pending runnables before stopping the meter so no poll reads it afterwards,
        // then resets the level icon to its lowest image.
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
    private Runnable mPollTask = new Runnable() {
        public void run() {
            // Reads the amplitude, updates the icon and reposts itself every 300 ms, looping until
            // stop removes it.
            double amp = mSensor.getAmplitude();
            updateDisplay(amp);
            mHandler.postDelayed(mPollTask, POLL_INTERVAL);
        }
    };

    private void updateDisplay(double signalEMA) {
        // Truncates the amplitude to an int and maps each pair of values to one icon: 0-1 amp1,
        // 2-3 amp2, up to 10-11 amp6, and any other value amp7. E.g. 5.8 becomes 5 and shows amp3.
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
