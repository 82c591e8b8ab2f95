/*
 * Lets a teacher mark one question item for one student at a time. Each load posts the paper,
 * question, item and student ids and gets back the question item, the student's answer, the
 * student list and the next student's id. The item type picks which question view is shown.
 * Attachments can come from a file picker, the camera followed by a crop, a pen note screen, an
 * image editor or a voice recording. Each of these ends in uploadFile, and the returned server
 * path is added to the current view. Saving posts the score, comment and files, then moves the
 * spinner to the next student, which loads again, or finishes the screen.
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
import com.renletix.ggjztea.http.AppHttpClient;
import com.renletix.ggjztea.http.BaseResult;
import com.renletix.ggjztea.http.JsonHandler;
import com.renletix.ggjztea.model.Answer;
import com.renletix.ggjztea.model.PaperAnswer;
import com.renletix.ggjztea.model.PaperInfo;
import com.renletix.ggjztea.model.QuestionItem;
import com.renletix.ggjztea.model.QuestionMarkDetail;
import com.renletix.ggjztea.model.QuestionMarkItem;
import com.renletix.ggjztea.model.UserInfo;
import com.renletix.ggjztea.ui.adapter.QuestionStudentSpinnerAdapter;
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
import java.util.List;

/**
 * Acts as the listener for the question views' buttons and for the student spinner. The fields
 * stuId, currentView and questionMarkDetail are replaced on every successful load and are read by
 * saving and uploading.
 */
public class QuestionMarkActivity extends BaseActivity implements IQuestionItemListener,
        AdapterView.OnItemSelectedListener {
    /**
     * Intent extra key for the QuestionMarkItem; actionStart writes it and initView reads it back.
     */
    private static final String QUESTION_MARK_ITEM_BUNDLE = "question_mark_item_bundle";

    /**
     * Intent extra key for the marking mode flag; initView falls back to TYPE_MARK_RAPID when it
     * is absent.
     */
    private static final String QUESTION_MARK_FLAG_BUNDLE = "question_mark_flag_bundle";
    @Bind(R.id.question)
    LinearLayout question;
    @Bind(R.id.spinnerCurrent)
    Spinner spinnerCurrent;
    @Bind(R.id.btnMarkSave)
    Button btnMarkSave;
    @Bind(R.id.llMarkSave)
    LinearLayout llMarkSave;
    @Bind(R.id.rcChat_popup)
    RelativeLayout rcChat_popup;
    @Bind(R.id.volume)
    ImageView volume;

    /**
     * Request codes given to startActivityForResult and matched in onActivityResult; PEN_PHOTO and
     * OLD_PEN_PHOTO share one branch there.
     */
    public static final int TAKE_PHOTO = 2;
    public static final int CROP_PHOTO = 3;
    public static final int PEN_PHOTO = 4;
    public static final int UPLOAD_FILE = 1;
    public static final int REQ_EDIT_IMAGE = 8;
    public static final int OLD_PEN_PHOTO = 5;
    /**
     * Empty on the first request. After each load it is overwritten with the student id in the
     * response, and a spinner pick sets it before reloading; saveMark posts it as StuId.
     */
    private String stuId="";
    QuestionStudentSpinnerAdapter adapter;
    /**
     * Rebuilt on each successful load whose item type is 1 to 4; it stays null until the first
     * such load.
     */
    QuestionItemView currentView;
    private QuestionMarkItem questionMarkItem;
    private PaperInfo paperInfo;
    private SoundMeter mSensor;
    /**音量刷新间隔（毫秒）*/
    private static final int POLL_INTERVAL = 300;
    /**语音文件名*/
    private String voiceName;
    /**
     * Runs the volume poll on the thread that created the activity.
     */
    private Handler mHandler=new Handler();
    /**
     * True while recording. It decides what the speak button does next and disables saving and the
     * spinner.
     */
    private boolean isSpeak=false;
    /**
     * The same list instance backs the spinner adapter, so adding to it and calling
     * notifyDataSetChanged refreshes the spinner.
     */
    private List<UserInfo> userList=new ArrayList<>();
    /**
     * Latest load result; saveMark's callbacks read its next student id, and getUserIndex searches
     * its user list.
     */
    QuestionMarkDetail questionMarkDetail=null;
    /**
     * Starts the screen in rapid marking mode, which shows the save bar.
     */
    public static void actionStart(Context context,QuestionMarkItem questionMark,PaperInfo paperInfo)
    {
        actionStart(context,questionMark,paperInfo,TYPE_MARK_RAPID);
    }
    /**
     * The only flag value that shows the save bar; any other value hides it.
     */
    private static final int TYPE_MARK_RAPID =2;
    /**
     * Passed to the question view's setData, along with deciding whether the save bar is shown.
     */
    int flag=2;
    /**
     * PaperInfo and QuestionMarkItem travel as extras that initView reads with
     * getSerializableExtra, so both must be Serializable.
     */
    public static void actionStart(Context context,QuestionMarkItem questionMark,PaperInfo paperInfo,int flag)
    {
        Intent intent = new Intent(context, QuestionMarkActivity.class);
        intent.putExtra("bundle", paperInfo);
        intent.putExtra(QUESTION_MARK_ITEM_BUNDLE,questionMark);
        intent.putExtra(QUESTION_MARK_FLAG_BUNDLE,flag);
        context.startActivity(intent);
    }
    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_question_mark;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The paper is required; the title line below dereferences it straight away.
        paperInfo = (PaperInfo) getIntent().getSerializableExtra("bundle");
        questionMarkItem = (QuestionMarkItem) getIntent().getSerializableExtra(QUESTION_MARK_ITEM_BUNDLE);
        flag=getIntent().getIntExtra(QUESTION_MARK_FLAG_BUNDLE,TYPE_MARK_RAPID);
        mTitleBar.setTitle(paperInfo.getName() + " - " + getString(R.string.question_mark));
        mSensor = new SoundMeter();
        if(flag==TYPE_MARK_RAPID){
            llMarkSave.setVisibility(View.VISIBLE);
        }else {
            llMarkSave.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        spinnerCurrent.setOnItemSelectedListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Binds the still empty user list; the first successful load fills it.
        adapter=new QuestionStudentSpinnerAdapter(this,userList);
        spinnerCurrent.setAdapter(adapter);
        // The first request goes out with an empty stuId.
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

    @OnClick({R.id.btnMarkSave})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btnMarkSave:
                saveMark();
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Log.e("ParperAnswerActivity",position+"");
        currentView.stopVoice();
        UserInfo user=(UserInfo) parent.getAdapter().getItem(position);
        stuId = user.getId()+"";
        getData();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
    /**
     * The handler is typed to String, so the raw JSON is parsed again as
     * BaseResult<QuestionMarkDetail>. The progress dialog is shown at start and dismissed at
     * finish, whether the request succeeds or fails.
     */
    private void getData() {
        RequestParams params = new RequestParams();
        params.put("id", paperInfo.getId());
        params.put("questionId", questionMarkItem.getQuestionId());
        params.put("questionItemId", questionMarkItem.getQuestionItemId());
        params.put("studentId", stuId);
        httpClient.post("/mark/QuestionMark", params, new JsonHandler<String>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                //加载成功
                Log.e("我的卷子", rawJsonResponse);
                BaseResult<QuestionMarkDetail> baseResult = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<QuestionMarkDetail>>() {
                });
                if (baseResult.isSucced()) {
                    questionMarkDetail=baseResult.getD();
                    QuestionItem questionItem = questionMarkDetail.getQuestionItem();
                    Answer answer = questionMarkDetail.getAnswer();
                    // The server's student id replaces the requested one, so after the first load
                    // with an empty id stuId names a real student.
                    stuId = Integer.toString (questionMarkDetail.getStuId());
                    // Type 1 is choice, 2 is blank filling, 3 is other and 4 is true/false. Any
                    // other type leaves currentView as it was.
                    switch (questionItem.getType()) {
                        case 1:
                            currentView = new ChoiceQuestionView(QuestionMarkActivity.this);
                            break;
                        case 2:
                            currentView = new BlankFillingView(QuestionMarkActivity.this);
                            break;
                        case 3:
                            currentView = new OtherQuestionView(QuestionMarkActivity.this);
                            break;
                        case 4:
                            currentView = new TrueFalseView(QuestionMarkActivity.this);
                            break;
                    }
                    if (currentView != null) {
                        currentView.setData(questionItem, answer, questionItem.getQuestionNumber(),flag);
                        currentView.setListener(QuestionMarkActivity.this);
                        // The old view is removed first so the container only ever holds the
                        // current question.
                        question.removeAllViews();
                        question.addView(currentView);
                    }
                    // The student list is filled only once. Later loads keep the first list and
                    // only move the spinner through it. The selection is set to the student the
                    // server returned.
                    if (userList.size() == 0) {
                        userList.addAll(questionMarkDetail.getUserList());
                        spinnerCurrent.setSelection(getUserIndex(questionMarkDetail.getStuId()));
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    CommonUtils.showToast(baseResult.getM());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);
                //加载失败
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
    @Override
    public void onBrowserClicked() {
    }

    @Override
    public void onMarkBrowserClicked() {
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
        if (ProjectApp.isNewPen()) {
            intent = new Intent(this, UgeeNoteActivity.class);
        } else {
            intent = new Intent(this, GeneralNoteActivity.class);
        }
        if (currentView != null) {
            String resultFile = currentView.getResultFile();
            intent.putExtra("resultFile", resultFile);
        }
        startActivityForResult(intent, PEN_PHOTO);
    }

    @Override
    public void onMarkOldPenClicked() {
    }

    /**
     * 语音点击按钮
     */
    @Override
    public void onMarkSpeakClicked() {
        if (isSpeak) {
            stopVoice();
            uploadFile(FileUtils.getSavePath("sound")+voiceName);
        } else {
            voiceName="Sound.mp3";
            startVoice(voiceName);
        }
        setMarkSpeakStatus();
    }


    /**
     * While recording, the save button and the spinner are disabled, so the student cannot change
     * and no save is posted before the recording is uploaded. The button also switches to a
     * different background until recording ends.
     */
    private void setMarkSpeakStatus() {
        boolean enable = isSpeak ? false : true;
        btnMarkSave.setEnabled(enable);
        spinnerCurrent.setEnabled(enable);
        if(isSpeak){
            btnMarkSave.setBackgroundResource(R.drawable.shape_rectcircle_b3_full);
        }else{
            btnMarkSave.setBackgroundResource(R.drawable.shape_circle_blue);
        }
    }

    @Override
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

    @Override
    public void onImageEditClick(String imgPath) {
        Uri uri = Uri.fromFile( new File(imgPath));
        IMGEditActivity.actionStart(QuestionMarkActivity.this, uri, REQ_EDIT_IMAGE);
    }
    /**
     * Creates the GGJZ folder at the external storage root and ignores whether mkdirs succeeds. It
     * returns a file URI for the name without creating the file, so a camera or crop app writes
     * it.
     */
    private Uri getOutputMediaFileUri(String filename) {
        File image;
        File imagesFolder = new File(Environment.getExternalStorageDirectory(), "GGJZ");
        imagesFolder.mkdirs();
        image = new File(imagesFolder, filename);
        return Uri.fromFile(image);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("resultCode", "resultCode:" + resultCode);
        Log.e("requestCode", "requestCode:" + requestCode);
        // Results other than RESULT_OK, such as a cancelled camera or picker, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PHOTO:
                    // The crop reads the photo from the old imgUri, because setDataAndType runs
                    // before imgUri is reassigned. The output then goes to tmp_image_002.png,
                    // which CROP_PHOTO reads back through imgUri.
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
                case UPLOAD_FILE:
                    String path = data.getStringExtra("path");
                    if (!StringUtil.isEmpty(path)) {
                        // The picker can return several comma-separated paths; only the first is
                        // uploaded. For example, "a.png,b.png" uploads a.png.
                        String[] paths = data.getStringExtra("path").split(",");
                        if (paths.length > 0) {
                            uploadFile(paths[0]);
                        }
                    }
                    break;
                case PEN_PHOTO:
                case OLD_PEN_PHOTO:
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
        stopVoice();
        setMarkSpeakStatus();
        if (currentView != null) {
            currentView.resetSpeakStatus();
        }
    }

    /**
     * Checks the score only when one is entered; an empty score skips both checks and is posted as
     * is. The pattern takes 0 or a one-to-three digit number not starting with 0, with an optional
     * .0 or .5. For example, "12.5" and "0.5" pass, while "05", "1000" and "12.25" fail. A valid
     * score above the item's maximum is also rejected, so 12.5 fails against a maximum of 10.
     */
    private void saveMark() {
        if (currentView == null) {
            return;
        }
        String scoreTxt = currentView.getScore();
        if(StringUtil.isNotEmpty(scoreTxt)){
            String regEx = "((^0)|(^[1-9]\\d{0,2}))(\\.[05])?$";
            if(!scoreTxt.matches(regEx)){
                Toast.makeText(this, "分数格式不正确", Toast.LENGTH_SHORT).show();
                return;
            }
            double score =Double.parseDouble(scoreTxt);
            double maxScore = currentView.getQuestionItem().getScore();
            if(score>maxScore){
                Toast.makeText(this, "分数不能超过" + maxScore, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        RequestParams params = new RequestParams();
        params.add("paperId", Integer.toString (paperInfo.getId()));
        params.add("QuestionId", Integer.toString (currentView.getQuestionItem().getQuestionId()));
        params.add("QuestionItemId", Integer.toString (currentView.getQuestionItem().getId()));
        params.add("StuId", stuId);
        params.add("Score", currentView.getScore());
        params.add("Mark", currentView.getMark());
        String markFile = currentView.getMarkFile();
        // Comma-separated server paths become numbered fields. For example, "a,b,c" posts
        // MarkFile=a, MarkFile2=b and MarkFile3=c.
        if (StringUtil.isNotEmpty(markFile)) {
            String[] markFiles = markFile.split(",");
            for (int i = 0; i < markFiles.length; i++) {
                if (i == 0) {
                    params.add("MarkFile",markFiles[i]);
                } else {
                    params.add("MarkFile" + (i + 1), markFiles[i]);
                }
            }
        }
        httpClient.post("/mark/SaveQuestionMark", params, new JsonHandler<String>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                //加载成功
                Log.e("我的卷子", rawJsonResponse);
                BaseResult<PaperAnswer> baseResult = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<PaperAnswer>>() {
                });
                // The response is parsed as a PaperAnswer. When canFinishAll is true, the teacher
                // chooses between auto-marking the objective questions and moving on. Otherwise
                // the screen moves on directly.
                if (baseResult.isSucced()) {
                    //判断客观题是否可以自动批阅，如果可以则弹窗询问
                    if (baseResult.getD().canFinishAll()) {
                        new SweetAlertDialog(QuestionMarkActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("单题批阅已完成，是否自动批阅客观题?")
                                .setCancelText("取\t消")
                                .setConfirmText("确\t定")
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        // A next student id of 0 ends marking. Any other id
                                        // selects that student in the spinner, which triggers
                                        // onItemSelected and a new load.
                                        if(questionMarkDetail.getNexStuId()==0){
                                            finish();
                                        }
                                        else {
                                            spinnerCurrent.setSelection(getUserIndex(questionMarkDetail.getNexStuId()));
                                        }
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        // Confirming marks the whole paper; markAll finishes the
                                        // screen when it succeeds.
                                        markAll(paperInfo.getId());
                                    }
                                })
                                .show();
                    }else {
                        if(questionMarkDetail.getNexStuId()==0){
                            finish();
                        }else{
                            spinnerCurrent.setSelection(getUserIndex(questionMarkDetail.getNexStuId()));
                        }
                    }
                } else {
                    CommonUtils.showToast(baseResult.getM());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);
                //加载失败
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
     * Linear search in the last loaded user list. It returns 0 when the id is missing, so an
     * unknown id selects the first student.
     */
    private int getUserIndex(int stuId) {
        int current=0;
        for(int i=0;i< questionMarkDetail.getUserList().size();i++){
            if(questionMarkDetail.getUserList().get(i).getId()==stuId){
                current=i;
                break;
            }
        }
        return current;
    }


    /**
     * 上传文件
     */
    public void uploadFile(final String path) {
        RequestParams params = new RequestParams();
        try {
            params.put("Filedata", new File(path));
        } catch (FileNotFoundException e) {
            Log.e("错误", "文件不存在");
            return;
        }

        if(currentView.getMarkFileCount() >= QuestionItemView.MAX_MARK_FILE_COUNT){
            CommonUtils.showToast(getString(R.string.max_upload_mark_file_text));
        }else{
            httpClient.post("/service/upload", params, new JsonHandler<String>() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                    super.onSuccess(statusCode, headers, rawJsonResponse, response);
                    //加载成功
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
                    //加载失败
                    Log.e("失败", statusCode + "");
                    CommonUtils.showToast("上传失败");
                }

                @Override
                public void onStart() {
                    super.onStart();
                    try {
                        String message = "文件上传中……";
                        // The dialog shows the name after the last slash. For example,
                        // /x/GGJZ/tmp_image_002.png shows tmp_image_002.png. Any exception while
                        // showing it is swallowed.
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
                        // Dismisses only a dialog that is still showing; errors are swallowed so a
                        // closing activity does not crash here.
                        if (sweetAlertDialog != null
                                && sweetAlertDialog.isShowing()) {
                            sweetAlertDialog.dismiss();
                        }
                    } catch (Exception e) {

                    }

                }
            });
        }

    }
    /**
     * Asks the server to mark the whole paper, using a client from AppHttpClient for mContext
     * instead of the httpClient field. mContext is cast to BaseActivity for the progress dialog.
     * On success the screen finishes.
     */
    private void markAll(final int paperId){
        RequestParams params = new RequestParams();
        params.put("id", paperId);
        AppHttpClient.getHttpClient(mContext).post("/mark/markAll", params, new JsonHandler<String>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("我的卷子", rawJsonResponse);
                BaseResult<Boolean> baseResult = JSON.parseObject(rawJsonResponse,new TypeReference<BaseResult<Boolean>>(){});
                if (baseResult.isSucced()){
                    CommonUtils.showToast("操作成功");
                    finish();
                }else {
                    CommonUtils.showToast(baseResult.getM());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                ((BaseActivity) mContext).showDialog("请稍等...");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ((BaseActivity) mContext).dismissDialog();
            }
        });
    }
    /**
     * Adds the uploaded path to the current view, then refreshes the button state. This re-enables
     * saving once a voice recording has been uploaded.
     */
    public void setMarkFile(String filePath) {
        currentView.addMarkAttachFile(filePath);
        setMarkSpeakStatus();
    }

    private void startVoice(String vName) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 300);
        // The popup stays visible from here until stopVoice hides it.
        rcChat_popup.setVisibility(View.VISIBLE);
        isSpeak = true;
        start(vName);
    }

    /**
     * Hides the popup and clears isSpeak before stopping the meter, so the next speak press starts
     * a new recording.
     */
    private void stopVoice() {
        rcChat_popup.setVisibility(View.GONE);
        isSpeak = false;
        stop();
    }

    /**
     * Starts the meter on the given name; the first volume poll runs 300 ms later.
     */
    private void start(String name) {
        mSensor.start(name);
        mHandler.postDelayed(mPollTask, POLL_INTERVAL);
    }

    /**
     * Removing both callbacks before stopping the meter ends the polling loop, and the icon drops
     * back to the lowest level.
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
     * Reads the amplitude, updates the icon and reposts itself every POLL_INTERVAL ms until stop
     * removes it.
     */
    private Runnable mPollTask = new Runnable() {
        public void run() {
            double amp = mSensor.getAmplitude();
            updateDisplay(amp);
            mHandler.postDelayed(mPollTask, POLL_INTERVAL);
        }
    };

    /**
     * Truncates the amplitude to an int and maps each pair of values to one of seven icons. For
     * example, 5.8 becomes 5 and shows amp3, while 12 or more shows amp7.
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
