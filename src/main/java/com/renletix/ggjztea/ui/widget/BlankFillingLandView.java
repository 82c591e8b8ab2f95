/*
 * Renders one fill-in-the-blank question in landscape and, depending on the mode passed to
 * setData, lets the user type an answer, grade it, or only view answers, grades and the reference
 * answer. setData stores the question, answer, number and mode, collects the answer's attachment
 * paths, then setViewData shows the matching sections and wires their click handlers. Grading
 * keeps three controls in step: the score spinner, the score list and the typed score field, all
 * fed from scoreList. Button clicks are passed to the IQuestionItemListener set through
 * setListener, so setListener must be called before the user can click. The getters read back what
 * the user entered.
 */
package com.renletix.ggjztea.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.renletix.ggjztea.R;
import com.renletix.ggjztea.application.ProjectApp;
import com.renletix.ggjztea.http.AppHttpClient;
import com.renletix.ggjztea.model.Answer;
import com.renletix.ggjztea.model.QuestionItem;
import com.renletix.ggjztea.ui.adapter.ScoreSpinnerAdapter;
import com.renletix.ggjztea.uitls.CommonUtils;
import com.renletix.ggjztea.uitls.DownloadUtil;
import com.renletix.ggjztea.uitls.SoundPlayer;
import com.renletix.ggjztea.uitls.StringUtil;
import com.renletix.ggjztea.uitls.TextViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 填空题 视图(横屏)
 */
public class BlankFillingLandView extends QuestionItemView implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener, AttachFileView.IOnAttachFileClickListener {

    protected String questionNumber;
    protected QuestionItem questionItem;
    protected Answer answer;
    protected TextView tvNumber;
    protected TextView tvResult;
    protected LinearLayout llResultFile;
    protected LinearLayout llContent;
    protected ImageView imgContent;
    protected LinearLayout llContentFile;
    protected ImageView imgContentFile;
    protected EditText etResult;
    protected LinearLayout llFile;
    protected EditText etFile;
    protected ImageView imgClear;
    protected Button btnBrowser;
    protected Button btnPictrue;
    protected Button btnPen;
    protected Button btnOldPen;
    protected LinearLayout llMark;
    protected EditText etMarkResult;
    protected LinearLayout llAddMarkFile;
    protected Button btnMarkBrowser;
    protected Button btnMarkPictrue;
    protected Button btnMarkPen;
    protected Button btnMarkOldPen;
    protected Button btnMarkSpeak;
    protected TextView tvScore;
    protected LinearLayout llScore;
    protected Spinner spinnerScore;
    protected EditText etScore;
    protected ListView lvScore;
    protected LinearLayout llRight;
    protected LinearLayout llRightResult;
    protected TextView tvRightResult;
    protected ImageView imgRightFile;
    protected LinearLayout llRightResultFile;
    protected TextView tvRightFile;
    protected LinearLayout llMarkDetail;
    protected LinearLayout llMarkResult;
    protected TextView tvMark;
    protected TextView tvScoreDetail;
    protected ImageView imgMarkFile;
    protected LinearLayout llMarkFile;
    protected TextView tvMarkFile;
    protected CheckBox cbInteger;
    protected TextView tvShowContent;
    protected TextView tvShowRight;
    protected LinearLayout llContentArea;
    protected ImageView closeContentArea;
    protected LinearLayout llRightArea;
    protected ImageView closeRightArea;
    protected LinearLayout llAttachFile;
    protected LinearLayout llAttachFileHeader;
    protected LinearLayout llAttachFileContent;

    /**
     * Score options shown by both the spinner and the list view; rebuilt by setSpinnerScore and
     * read back by index in the selection handlers and setSpinnerPosition.
     */
    List<String> scoreList = new ArrayList<>();
    private int barHeight = 0;
    /**
     * Display mode picked by setData: 1 entering an answer, 2 grading, 3 answer detail, 4 grading
     * detail, 5 reference answer only. Mode 2 also changes image clicks to open for editing
     * instead of viewing.
     */
    private int flag=1;
    /**
     * True while mark speaking is active; it drives the button styles and the enabled state of the
     * other mark inputs in setMarkSpeakStatus.
     */
    private boolean isSpeak = false;
    private IQuestionItemListener listener;
    private SoundPlayer soundPlayer;
    private View root;
    /**
     * Last score read from the answer by setScore or setMarkDetailScore, used to build the score
     * label text.
     */
    private double score;

    private int width;
    private int height;

    public BlankFillingLandView(Context context) {
        this(context, null);
    }

    public BlankFillingLandView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Inflates the landscape layout into this view, looks up every child view and attaches the
     * listeners that do not depend on the mode. The answer and grading buttons get their listeners
     * later, in setAnswer and setMark.
     */
    protected void initView(){
        root = inflate(getContext(), R.layout.widget_blank_fill_land, this);
        tvNumber = (TextView) root.findViewById(R.id.tvNumber);
        tvResult = (TextView) root.findViewById(R.id.tvResult);
        llResultFile = (LinearLayout) root.findViewById(R.id.llResultFile);
        llContent = (LinearLayout) root.findViewById(R.id.llContent);
        imgContent = (ImageView) root.findViewById(R.id.imgContent);
        llContentFile = (LinearLayout) root.findViewById(R.id.llContentFile);
        imgContentFile = (ImageView) root.findViewById(R.id.imgContentFile);
        etResult = (EditText) root.findViewById(R.id.etResult);
        llFile = (LinearLayout) root.findViewById(R.id.llFile);
        etFile = (EditText) root.findViewById(R.id.etFile);
        imgClear = (ImageView) root.findViewById(R.id.imgClear);
        btnBrowser = (Button) root.findViewById(R.id.btnBrowser);
        btnPictrue = (Button) root.findViewById(R.id.btnPicture);
        btnPen = (Button) root.findViewById(R.id.btnPen);
        btnOldPen = (Button) root.findViewById(R.id.btnOldPen);
        llMark = (LinearLayout) root.findViewById(R.id.llMark);
        etMarkResult = (EditText) root.findViewById(R.id.etMarkResult);
        llAddMarkFile = (LinearLayout) root.findViewById(R.id.llAddMarkFile);
        btnMarkBrowser = (Button) root.findViewById(R.id.btnMarkBrowser);
        btnMarkPictrue = (Button) root.findViewById(R.id.btnMarkPicture);
        btnMarkPen = (Button) root.findViewById(R.id.btnMarkPen);
        btnMarkOldPen = (Button) root.findViewById(R.id.btnMarkOldPen);
        btnMarkSpeak = (Button) root.findViewById(R.id.btnMarkSpeak);
        tvScore = (TextView) root.findViewById(R.id.tvScore);
        llScore = (LinearLayout) root.findViewById(R.id.llScore);
        spinnerScore = (Spinner) root.findViewById(R.id.spinnerScore);
        spinnerScore.setOnItemSelectedListener(this);
        lvScore = (ListView) root.findViewById(R.id.lvScore);
        lvScore.setOnItemClickListener(this);
        llRight = (LinearLayout) root.findViewById(R.id.llRight);
        llRightResult = (LinearLayout) root.findViewById(R.id.llRightResult);
        tvRightResult = (TextView) root.findViewById(R.id.tvRightResult);
        imgRightFile = (ImageView) root.findViewById(R.id.imgRightFile);
        llRightResultFile = (LinearLayout) root.findViewById(R.id.llRightResultFile);
        tvRightFile = (TextView) root.findViewById(R.id.tvRightFile);
        llMarkDetail = (LinearLayout) root.findViewById(R.id.llMarkDetail);
        llMarkResult = (LinearLayout) root.findViewById(R.id.llMarkResult);
        tvMark = (TextView) root.findViewById(R.id.tvMark);
        tvScoreDetail = (TextView) root.findViewById(R.id.tvScoreDetail);
        imgMarkFile = (ImageView) root.findViewById(R.id.imgMarkFile);
        llMarkFile = (LinearLayout) root.findViewById(R.id.llMarkFile);
        tvMarkFile = (TextView) root.findViewById(R.id.tvMarkFile);
        llAttachFile = (LinearLayout) root.findViewById(R.id.llAttachFile);
        llAttachFileHeader = (LinearLayout) root.findViewById(R.id.llAttachFileHeader);
        llAttachFileContent = (LinearLayout) root.findViewById(R.id.llAttachFileContent);
        etScore = (EditText) root.findViewById(R.id.etScore);
        // Validates each edit of the typed score and moves the spinner to the matching option.
        // Anything that fails the checks is cleared from the field.
        etScore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String scoreTxt = editable.toString();
                if (StringUtil.isNotEmpty(scoreTxt)) {
                    //判断最后一个字符是否点号
                    if (scoreTxt.length() > 1 && scoreTxt.endsWith(".")) return;
                    // Accepts 0 or a one-to-three-digit whole number without a leading zero,
                    // optionally followed by a dot and a final 0 or 5. For example
                    // "7.5" passes and "7.3" does not.
                    String regEx = "((^0)|(^[1-9]\\d{0,2}))(\\.[05])?$";  //输入浮点数
                    if (scoreTxt.matches(regEx)) {
                        double score = Double.parseDouble(scoreTxt);
                        // Example: with a full score of 10, "7.5" selects the spinner option
                        // "7.5", while "12" passes the pattern but exceeds 10 and is cleared.
                        double maxScore = questionItem.getScore();
                        if (score <= maxScore) {
                            setSpinnerPosition(score);
                            return;
                        }
                    }
                    // Reached both for text that fails the pattern and for a value above the full
                    // score.
                    editable.clear();
                }
            }
        });
        cbInteger = (CheckBox) root.findViewById(R.id.cbInteger);
        cbInteger.setOnClickListener(this);
        tvShowContent = (TextView) root.findViewById(R.id.tvShowContent);
        tvShowRight = (TextView) root.findViewById(R.id.tvShowRight);
        llContentArea = (LinearLayout) root.findViewById(R.id.llContentArea);
        closeContentArea = (ImageView) root.findViewById(R.id.closeContentArea);
        llRightArea = (LinearLayout) root.findViewById(R.id.llRightArea);
        closeRightArea = (ImageView) root.findViewById(R.id.closeRightArea);
        tvShowContent.setOnClickListener(this);
        tvShowRight.setOnClickListener(this);
        closeContentArea.setOnClickListener(this);
        closeRightArea.setOnClickListener(this);
        soundPlayer = new SoundPlayer();
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        width = outMetrics.widthPixels;
        height = outMetrics.heightPixels;

        // Reads the system status bar height when the platform exposes that resource; otherwise
        // barHeight stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height","dimen","android");
        if(resourceId>0){
            barHeight  = getResources().getDimensionPixelSize(resourceId);
        }

        //设置布局允许的大小
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width*2/3,height*2/3);
        lp.leftMargin = 100;
        lp.topMargin = 100;
        llContentArea.setLayoutParams(lp);
        llRightArea.setLayoutParams(lp);
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id. Most buttons only forward to the listener. The score, speak and
        // panel cases also change this view's own state.
        switch (v.getId()){
            case R.id.etMarkFile:
                // Joins the current mark attachments into one path string, then picks audio
                // playback, an image download handed to the listener, or a download-or-open, based
                // on that string.
                String markPath = getMarkFile();
                if(StringUtil.isNotEmpty(markPath)){
                    if(CommonUtils.isAudio(markPath)){
                        soundPlayer.play(getContext(), AppHttpClient.getResourceRootUrl()+markPath);
                    }else if(CommonUtils.isImg(markPath)){
                        DownloadUtil.download(getContext(), AppHttpClient.getResourceRootUrl() + markPath, new DownloadUtil.OnDownloadSuccess() {
                            @Override
                            public void onSuccess(String downloadFile) {
                                listener.onImgClick(downloadFile);
                            }
                        });
                    }else{
                        DownloadUtil.downloadOrOpen(getContext(), AppHttpClient.getResourceRootUrl() + markPath);
                    }
                }
                break;
            case R.id.imgMarkClear:
                setMarkFile("");
                break;
            case R.id.btnMarkBrowser:
                listener.onMarkBrowserClicked();
                break;
            case R.id.btnMarkPicture:
                listener.onMarkPictureClicked();
                break;
            case R.id.btnMarkSpeak:
                // Flips the speak flag before restyling so setMarkSpeakStatus sees the new state,
                // then tells the listener.
                isSpeak = !isSpeak;
                setMarkSpeakStatus();
                listener.onMarkSpeakClicked();
                break;
            case R.id.imgClear:
                etFile.setText("");
                break;
            case R.id.btnBrowser:
                listener.onBrowserClicked();
                break;
            case R.id.btnPicture:
                listener.onPictureClicked();
                break;
            case R.id.btnPen:
                listener.onPenClicked();
                break;
            case R.id.btnOldPen:
                listener.onOldPenClicked();
                break;
            case R.id.btnMarkPen:
                listener.onMarkPenClicked();
                break;
            case R.id.btnMarkOldPen:
                listener.onMarkOldPenClicked();
                break;
            case R.id.cbInteger:
                // Rebuilds the score options with step 1 when the box is checked and step 0.5 when
                // it is unchecked.
                if(cbInteger.isChecked()){
                    setSpinnerScore(true);
                }else{
                    setSpinnerScore(false);
                }
                break;
            case R.id.closeContentArea:
                llContentArea.setVisibility(GONE);
                break;
            case R.id.closeRightArea:
                llRightArea.setVisibility(GONE);
                break;
            // The show-content and show-right labels reopen the panels that the close icons hid.
            // These labels are hidden entirely when there is nothing to show.
            case R.id.tvShowContent:
                llContentArea.setVisibility(VISIBLE);
                break;
            case R.id.tvShowRight:
                llRightArea.setVisibility(VISIBLE);
                break;
        }

    }

    /**
     * Restyles the mark buttons for the speaking or idle state. While speaking, it disables the
     * other mark inputs and the clickable question and reference images so they cannot be used
     * during recording. resetSpeakStatus calls this after forcing the idle state.
     */
    private void setMarkSpeakStatus() {
        if(isSpeak){
            btnMarkSpeak.setText(R.string.end_speak);
            btnMarkSpeak.setBackgroundResource(R.drawable.shape_rectcircle_redline);
            btnMarkSpeak.setTextColor(getContext().getResources().getColor(R.color.red_color));
            btnMarkBrowser.setBackgroundResource(R.drawable.shape_rectcircle_b3_full);
            btnMarkBrowser.setTextColor(getContext().getResources().getColor(R.color.white_color));
            btnMarkPictrue.setBackgroundResource(R.drawable.shape_rectcircle_b3_full);
            btnMarkPictrue.setTextColor(getContext().getResources().getColor(R.color.white_color));
            btnMarkPen.setBackgroundResource(R.drawable.shape_rectcircle_b3_full);
            btnMarkPen.setTextColor(getContext().getResources().getColor(R.color.white_color));
            tvRightFile.setBackgroundResource(R.drawable.shape_rect_b3l);
        }else{
            btnMarkSpeak.setText(R.string.start_speak);
            btnMarkSpeak.setBackgroundResource(R.drawable.shape_rectcircle_blueline);
            btnMarkSpeak.setTextColor(getContext().getResources().getColor(R.color.main_color));
            btnMarkBrowser.setBackgroundResource(R.drawable.shape_rectcircle_blueline);
            btnMarkBrowser.setTextColor(getContext().getResources().getColor(R.color.main_color));
            btnMarkPictrue.setBackgroundResource(R.drawable.shape_rectcircle_blueline);
            btnMarkPictrue.setTextColor(getContext().getResources().getColor(R.color.main_color));
            btnMarkPen.setBackgroundResource(R.drawable.shape_rectcircle_blueline);
            btnMarkPen.setTextColor(getContext().getResources().getColor(R.color.main_color));
            tvRightFile.setBackgroundResource(R.drawable.shape_rect_bluelight);
        }
        boolean enable = !isSpeak;
        btnMarkBrowser.setEnabled(enable);
        btnMarkPictrue.setEnabled(enable);
        btnMarkPen.setEnabled(enable);
        btnMarkOldPen.setEnabled(enable);
        imgContent.setEnabled(enable);
        llContentFile.setEnabled(enable);
        tvRightFile.setEnabled(enable);
        etMarkResult.setEnabled(enable);
        imgRightFile.setEnabled(enable);
    }

    /**
     * Copies the chosen option into the typed score field, which in turn runs the field's watcher
     * and so setSpinnerPosition.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        etScore.setText(scoreList.get(position));
    }

    /**
     * Same as a spinner pick: the list view and the spinner share one adapter built from
     * scoreList, so the index lines up.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        etScore.setText(scoreList.get(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * The fields must be set before initResultFileList and setViewData, because both read answer,
     * questionItem and flag.
     */
    @Override
    public void setData(QuestionItem questionItem, Answer answer, String questionNumber, int flag) {
        this.flag = flag;
        this.questionItem = questionItem;
        this.answer = answer;
        this.questionNumber = questionNumber;
        //处理多个文件结果，临时放在一个队列
        initResultFileList();
        setViewData();

        // The new pen mark button is shown only when the app reports a new pen, whatever the mode.
        if(ProjectApp.isNewPen()){
            btnMarkPen.setVisibility(VISIBLE);
        }else{
            btnMarkPen.setVisibility(GONE);
        }
    }

    /**
     * Non-empty answer attachment paths, in order from result file 1 to 5; filled by
     * initResultFileList and joined by getResultFile.
     */
    private List<String> resultFileList = new ArrayList<>();
    //处理多个文件结果，临时放在一个队列
    private void initResultFileList() {

        if(StringUtil.isNotEmpty(answer.getResultFile())){
            resultFileList.add(answer.getResultFile());
        }
        if(StringUtil.isNotEmpty(answer.getResultFile2())){
            resultFileList.add(answer.getResultFile2());
        }
        if(StringUtil.isNotEmpty(answer.getResultFile3())){
            resultFileList.add(answer.getResultFile3());
        }
        if(StringUtil.isNotEmpty(answer.getResultFile4())){
            resultFileList.add(answer.getResultFile4());
        }
        if(StringUtil.isNotEmpty(answer.getResultFile5())){
            resultFileList.add(answer.getResultFile5());
        }
    }

    /**
     * Fills the mode-specific sections first, then the question content image and file, which are
     * shown in every mode. Modes outside 1 to 5 show only the number and the question content.
     */
    private void setViewData() {
        tvNumber.setText(questionNumber +".");
        if(flag==1){
            setAnswer();
        }else if(flag == 2){
            setMark();
        }else if(flag == 3){
            setAnswerDetail();
        }else if(flag==4) {
            setMarkDetail();
        }else if(flag==5) {
            setRight();
        }
        // The content image opens for editing in grading mode and for viewing otherwise. The
        // file-server prefix is added to the stored relative path.
        if(!StringUtil.isEmpty(questionItem.getQuestionContent())){
            final String url = AppHttpClient.getResourceRootUrl() + questionItem.getQuestionContent();
            ProjectApp.imageLoader.displayImage(AppHttpClient.getResourceRootUrl()+ questionItem.getQuestionContent(),imgContent,ProjectApp.option);
            imgContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(flag == 2){
                        downloadToEdit(getContext(), url, listener);
                    }else{
                        downloadToOpen(getContext(), url);
                    }
                }
            });
            llContent.setVisibility(VISIBLE);
            imgContent.setVisibility(VISIBLE);
        }

        if(!StringUtil.isEmpty(questionItem.getQuestionContentFile())){
            final String url = AppHttpClient.getResourceRootUrl() + questionItem.getQuestionContentFile();
            llContentFile.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DownloadUtil.downloadOrOpen(getContext(), url);
                }
            });
            // Picks the content file icon by type: audio, video, or a generic icon for anything
            // else.
            if(CommonUtils.isAudio(questionItem.getQuestionContentFile())){
                imgContentFile.setImageResource(R.drawable.sound_ext);
            }else if(CommonUtils.isVideo(questionItem.getQuestionContentFile())){
                imgContentFile.setImageResource(R.drawable.video_ext);
            }else{
                imgContentFile.setImageResource(R.drawable.other_ext);
            }
            llContentFile.setVisibility(VISIBLE);
        }
        // With no content image and no content file, the label that reopens the content panel is
        // hidden.
        if(StringUtil.isEmpty(questionItem.getQuestionContent()) && StringUtil.isEmpty(questionItem.getQuestionContentFile())){
            tvShowContent.setVisibility(GONE);
        }
    }

    /**
     * Answer entry mode: shows the editable single-line answer and the file row, and prefills them
     * from any saved answer. Its file buttons get listeners only here, so they do nothing in other
     * modes.
     */
    private void setAnswer() {
        etResult.setVisibility(VISIBLE);
        etResult.setSingleLine(true);
        llFile.setVisibility(VISIBLE);
        if(!StringUtil.isEmpty(answer.getResult())){
            etResult.setText(answer.getResult());
        }
        if(!StringUtil.isEmpty(answer.getResultFile())){
            etFile.setText(answer.getResultFile());
        }
        imgClear.setOnClickListener(this);
        btnBrowser.setOnClickListener(this);
        btnPictrue.setOnClickListener(this);
        btnPen.setOnClickListener(this);
        btnOldPen.setOnClickListener(this);
    }

    /**
     * Grading mode is the answer detail plus the reference answer, with the grading inputs added.
     * The score options start on the half-point step with the box unchecked, and the saved score
     * is preselected.
     */
    private void setMark() {
        setAnswerDetail();
        setRight();
        llMark.setVisibility(VISIBLE);
        if(!StringUtil.isEmpty(answer.getMark())){
            etMarkResult.setText(answer.getMark());
        }
        setMarkFile(answer.getMarkFile());
        setScore();
        setSpinnerScore(false);
        llScore.setVisibility(VISIBLE);
        btnMarkBrowser.setOnClickListener(this);
        btnMarkPictrue.setOnClickListener(this);
        btnMarkPen.setOnClickListener(this);
        btnMarkOldPen.setOnClickListener(this);
        btnMarkSpeak.setOnClickListener(this);
    }

    /**
     * Shows the typed answer text and its attachments. The no-answer placeholder appears only when
     * both the text and the first file slot are empty.
     */
    private void setAnswerDetail(){
        if(!StringUtil.isEmpty(answer.getResult())){
            tvResult.setText(answer.getResult());
            tvResult.setVisibility(VISIBLE);
        }

        setAttachFiles();
        if(StringUtil.isEmpty(answer.getResult()) && StringUtil.isEmpty(answer.getResultFile())){
            tvResult.setText("无答案");
            tvResult.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置附件项
     */
    private void setAttachFiles() {

        int resultFileCount = resultFileList.size();
        //如果有多个附件结果
        if(resultFileCount>1){
            //创建表头
            int padding1 = CommonUtils.dip2px(getContext(), 8);
            int padding2 = CommonUtils.dip2px(getContext(), 10);
            for(int i=0;i<resultFileCount;i++){
                TextView textView = new TextView(getContext());
                textView.setText("附件"+(i+1));
                textView.setPadding(padding2, padding1, padding2 ,padding1);
                // Each tab is created unselected except the first, matching the first file that is
                // shown below.
                textView.setTextColor(getContext().getResources().getColorStateList(R.drawable.selector_tab_attach_color));
                textView.setBackgroundResource(R.drawable.selector_tab_attach_bg);
                if(i==0){
                    textView.setSelected(true);
                }
                final int index = i;
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the selection on every tab before marking the clicked one, so
                        // only one tab looks active.
                        for(int i=0; i<llAttachFileHeader.getChildCount(); i++){
                            llAttachFileHeader.getChildAt(i).setSelected(false);
                        }

                        v.setSelected(true);
                        // The index is captured as a final copy so each tab opens its own file.
                        addResultFile(resultFileList.get(index));
                    }
                });
                llAttachFileHeader.addView(textView);
            }
            llAttachFileHeader.setVisibility(VISIBLE);
        }

        //显示第一个文件的结果
        if(resultFileCount>0){
            final String firstResultFile= resultFileList.get(0);
            addResultFile(firstResultFile);
            llAttachFileContent.setVisibility(VISIBLE);
            llAttachFile.setVisibility(VISIBLE);
            llResultFile.setVisibility(VISIBLE);
        }
    }

    /**
     * Replaces the content area with a view for one attachment. An image becomes a full-width
     * picture that opens for editing in grading mode. Any other file becomes a labeled chip that
     * is downloaded or opened. Empty paths leave the current content in place.
     */
    public void addResultFile(final String resultFile){
        if(!StringUtil.isEmpty(resultFile)){
            llAttachFileContent.removeAllViews();
            if(CommonUtils.isImg(resultFile)){
                ImageView imageView = getImageView(resultFile);
                llAttachFileContent.addView(imageView);
                final String url = AppHttpClient.getResourceRootUrl() +resultFile;
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(flag == 2){
                            downloadToEdit(getContext(), url, listener);
                        }else{
                            downloadToOpen(getContext(), url);
                        }
                    }
                });
            }else {
                TextView textView = getTextView(resultFile);
                llAttachFileContent.addView(textView);
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        downloadToOpen(getContext(), AppHttpClient.getResourceRootUrl() +resultFile);
                    }
                });
            }
        }
    }

    @NonNull
    private ImageView getImageView(String resultFile) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(params);
        imageView.setAdjustViewBounds(true);
        ProjectApp.imageLoader.displayImage(AppHttpClient.getResourceRootUrl() + resultFile, imageView, ProjectApp.option);
        return imageView;
    }

    @NonNull
    private TextView getTextView(final String resultFile) {
        TextView textView = new TextView(getContext());
        textView.setBackgroundResource(R.drawable.shape_rect_bluelight);
        int paddingV = CommonUtils.dip2px(getContext(), 8);
        int paddingH = CommonUtils.dip2px(getContext(), 16);
        textView.setPadding(paddingH,paddingV, paddingH, paddingV);
        TextViewUtil.setCompoundDrawable(getContext(), textView, resultFile);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showFile(resultFile);
            }
        });
        return textView;
    }

    /**
     * Plays audio in place and downloads or opens anything else. The resource root is prefixed
     * only when the path does not already start with "http", in any letter case, so both absolute
     * and relative paths work.
     */
    private void showFile(String attachFilePath) {
        if(!StringUtil.isEmpty(attachFilePath)){
            if(!attachFilePath.toLowerCase().startsWith("http")){
                attachFilePath = AppHttpClient.getResourceRootUrl() +attachFilePath;
            }
            if(CommonUtils.isAudio(attachFilePath)){
                soundPlayer.play(getContext(), attachFilePath);
            }else{
                DownloadUtil.downloadOrOpen(getContext(), attachFilePath);
            }
        }
    }

    /**
     * Grading detail mode: read-only answer, score, reference answer, grading comment and grading
     * file. An image grading file is shown inline. Any other file becomes a chip that plays audio
     * or downloads.
     */
    private void setMarkDetail(){
        setAnswerDetail();
        setMarkDetailScore();
        setRight();
        llMarkDetail.setVisibility(VISIBLE);
        if(!StringUtil.isEmpty(answer.getMark())){
            llMarkResult.setVisibility(VISIBLE);
            tvMark.setText(answer.getMark());
        }
        if(!StringUtil.isEmpty(answer.getMarkFile())){
            if(CommonUtils.isImg(answer.getMarkFile())){
                ProjectApp.imageLoader.displayImage(AppHttpClient.getResourceRootUrl()+answer.getMarkFile(), imgMarkFile,ProjectApp.option);
                imgMarkFile.setVisibility(VISIBLE);
                final String url = AppHttpClient.getResourceRootUrl() + answer.getMarkFile();
                imgMarkFile.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DownloadUtil.downloadOrOpen(getContext(), url);
                    }
                });
            }else{
                final String url = AppHttpClient.getResourceRootUrl() + answer.getMarkFile();
                TextViewUtil.setCompoundDrawable(getContext(), tvMarkFile, answer.getMarkFile());
                tvMarkFile.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(CommonUtils.isAudio(answer.getMarkFile())){
                            soundPlayer.play(getContext(), url);
                        }else{
                            DownloadUtil.downloadOrOpen(getContext(), url);
                        }
                    }
                });
                tvMarkFile.setVisibility(VISIBLE);
            }
            llMarkFile.setVisibility(VISIBLE);
        }
        // The summary line shows the full score and the awarded score as raw doubles, for example
        // 10.0 and 7.5.
        tvScoreDetail.setText("满分："+questionItem.getScore()+"分  得分："+answer.getScore());
    }

    /**
     * Shows the reference answer text and file. An image is shown inline and opens for editing in
     * grading mode. Any other file becomes a chip that plays audio or downloads.
     */
    private void setRight() {
        if(!StringUtil.isEmpty(questionItem.getResult())){
            llRightResult.setVisibility(VISIBLE);
            tvRightResult.setText(questionItem.getResult());
        }
        if(!StringUtil.isEmpty(questionItem.getResultFile())){
            if(CommonUtils.isImg(questionItem.getResultFile())){
                ProjectApp.imageLoader.displayImage(AppHttpClient.getResourceRootUrl()+questionItem.getResultFile(), imgRightFile,ProjectApp.option);
                imgRightFile.setVisibility(VISIBLE);
                final String url = AppHttpClient.getResourceRootUrl() + questionItem.getResultFile();
                imgRightFile.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(flag == 2){
                            downloadToEdit(getContext(), url, listener);
                        }else{
                            downloadToOpen(getContext(), url);
                        }
                    }
                });
            }else{
                final String url = AppHttpClient.getResourceRootUrl() + questionItem.getResultFile();
                TextViewUtil.setCompoundDrawable(getContext(), tvRightFile, questionItem.getResultFile());
                tvRightFile.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(CommonUtils.isAudio(questionItem.getResultFile())){
                            soundPlayer.play(getContext(), url);
                        }else{
                            DownloadUtil.downloadOrOpen(getContext(), url);
                        }
                    }
                });
                tvRightFile.setVisibility(VISIBLE);
            }
            llRightResultFile.setVisibility(VISIBLE);
        }
        // The reference section is always made visible here. The label that reopens the reference
        // panel is hidden when there is neither text nor a file.
        llRight.setVisibility(VISIBLE);
        if(StringUtil.isEmpty(questionItem.getResult()) && StringUtil.isEmpty(questionItem.getResultFile())){
            tvShowRight.setVisibility(GONE);
        }
    }

    /**
     * Shows the score label in grading mode only when the answer carries a non-zero total score.
     * The tick appears only when the awarded score exactly equals the full score; otherwise it is
     * a cross.
     */
    private void setScore() {
        score = answer.getScore();
        if(answer != null && answer.getTotalScore() != 0.0){
            String markTag = "\u2718";
            if(answer.getScore() == questionItem.getScore()){
                markTag = "\u2714";
            }
            tvScore.setText("得分:"+score+"分 ("+markTag+")");
            tvScore.setVisibility(VISIBLE);
        }
    }

    /**
     * Unlike setScore, this always shows the label, with the same exact-match rule for tick or
     * cross.
     */
    private void setMarkDetailScore() {
        score = answer.getScore();
        String markTag = "\u2718";
        if(score == questionItem.getScore()){
            markTag = "\u2714";
        }
        tvScore.setText("得分:"+score+"分 ("+markTag+")");
        tvScore.setVisibility(VISIBLE);
    }

    /**
     * Builds the score options from 0 up to and including the full score. For example, a full
     * score of 2 gives 0.0, 0.5, 1.0, 1.5, 2.0 with half steps, or 0.0, 1.0, 2.0 with whole steps.
     */
    protected void setSpinnerScore(boolean flag){
        scoreList.clear();
        double i=0;
        int j=0;
        int position = 0;
        double step = 0.5;
        if(flag){
            step = 1;
        }
        // The saved score is preselected only if it lands exactly on a step. For example, 1.5
        // selects index 3 with half steps. If it is off the grid, or with whole steps, index 0 is
        // selected.
        while(i<=questionItem.getScore()){
            scoreList.add(Double.toString(i));
            if(i==answer.getScore()){
                position = j;
            }
            j++;
            i += step;
        }
        ScoreSpinnerAdapter adapter = new ScoreSpinnerAdapter(getContext(), scoreList);
        spinnerScore.setAdapter(adapter);
        spinnerScore.setSelection(position, true);
        lvScore.setAdapter(adapter);
    }

    /**
     * Selects the option whose parsed value equals the typed score. If no option matches, such as
     * 1.5 while whole steps are on, the selection stays where it was.
     */
    protected void setSpinnerPosition(double score){
        for (int i = 0; i < scoreList.size(); i++) {
            double item = Double.parseDouble(scoreList.get(i));
            if(score == item){
                spinnerScore.setSelection(i, true);
                break;
            }
        }
    }

    @Override
    public String getResult() {
        return etResult.getText().toString();
    }

    /**
     * Joins the stored attachment paths with commas and drops the trailing comma. For example, two
     * files give "a,b", and no files give an empty string.
     */
    @Override
    public String getResultFile() {
        StringBuilder sb = new StringBuilder();
        for(int i=0;i<resultFileList.size();i++){
            sb.append(resultFileList.get(i));
            sb.append(",");
        }
        if(sb.length()>0){
            sb.deleteCharAt(sb.length()-1);
        }
        return sb.toString();
    }

    @Override
    public String getMark() {
        return etMarkResult.getText().toString();
    }

    /**
     * Joins the paths of the mark attachment chips in display order, separated by commas. This
     * relies on addMarkAttachFile being the only code that adds children to that container, so
     * every child is an AttachFileView.
     */
    @Override
    public String getMarkFile() {
        StringBuilder sb = new StringBuilder();
        int currentResultCount = getMarkFileCount();
        for(int i=0;i<currentResultCount;i++){
            AttachFileView attachFileView = (AttachFileView) llAddMarkFile.getChildAt(i);
            sb.append(attachFileView.getFilePath());
            sb.append(",");
        }
        if(sb.length()>0){
            sb.deleteCharAt(sb.length()-1);
        }
        return sb.toString();
    }

    @Override
    public String getNumber() {
        return questionNumber;
    }

    @Override
    public QuestionItem getQuestionItem() {
        return questionItem;
    }

    @Override
    public String getScore() {
        return etScore.getText().toString();
    }

    @Override
    public IQuestionItemListener getListener() {
        return listener;
    }

    /**
     * Parses the typed score and marks a tick only on an exact match with the full score, then
     * shows the label with the typed text as entered.
     */
    @Override
    public void showScore() {
        String markTag = "\u2718";
        if(Double.parseDouble(getScore()) == questionItem.getScore()){
            markTag = "\u2714";
        }
        tvScore.setText("得分:"+ getScore() +"分 ("+markTag+")");
        tvScore.setVisibility(VISIBLE);
    }

    @Override
    public void setListener(IQuestionItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void setResultFile(String file) {
        etFile.setText(file);
    }

    /**
     * Rebuilds the mark attachment chips from the answer's five mark-file fields. Each goes
     * through addMarkAttachFile, which skips empty paths and enforces the cap.
     */
    @Override
    public void setMarkFile(String file) {
        addMarkAttachFile(answer.getMarkFile());
        addMarkAttachFile(answer.getMarkFile2());
        addMarkAttachFile(answer.getMarkFile3());
        addMarkAttachFile(answer.getMarkFile4());
        addMarkAttachFile(answer.getMarkFile5());
    }

    /**
     * Stops any playing audio when the view leaves the window, so playback does not continue after
     * the question is gone.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopVoice();
    }

    @Override
    public void stopVoice() {
        if(soundPlayer!=null){
            soundPlayer.stop();
        }
    }

    @Override
    public void resetSpeakStatus() {
        isSpeak = false;
        setMarkSpeakStatus();
    }

    /**
     * Adds one mark attachment chip with a 16 dp left margin. Once the container already holds
     * MAX_MARK_FILE_COUNT chips, a toast is shown and the file is dropped.
     */
    @Override
    public void addMarkAttachFile(String markFile) {
        if(StringUtil.isEmpty(markFile)){
            return;
        }
        int currentResultCount = getMarkFileCount();
        if(currentResultCount>=MAX_MARK_FILE_COUNT){
            CommonUtils.showToast(getContext().getString(R.string.max_upload_mark_file_text));
        }else{
            AttachFileView attachFileView = new AttachFileView(getContext(), markFile, this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            int defaultMargin = CommonUtils.dip2px(getContext(),16);
            params.setMargins(defaultMargin,0,0,0);
            attachFileView.setLayoutParams(params);
            llAddMarkFile.addView(attachFileView);
        }
    }

    /**
     * The chip count is the number of children in the mark-file container, so removing a chip
     * through onRemoveAttachFile frees a slot.
     */
    @Override
    public int getMarkFileCount() {
        return llAddMarkFile.getChildCount();
    }

    /**
     * Called back by a chip when it is tapped; the file is played or opened through showFile.
     */
    @Override
    public void onShowAttachFile(AttachFileView view) {
        String attachFilePath = view.getFilePath();
        showFile(attachFilePath);
    }

    @Override
    public void onRemoveAttachFile(AttachFileView view) {
        llAddMarkFile.removeView(view);
    }

}
