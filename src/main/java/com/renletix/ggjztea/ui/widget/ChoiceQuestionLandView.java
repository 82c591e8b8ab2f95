/*
 * Shows one choice question in a landscape layout. The flag passed to setData picks the mode: a
 * student picks options and attaches an answer file, a marker reviews the answer and adds a
 * comment and mark files, or details are shown read-only. setData stores the question, answer and
 * number and collects the answer's result files. setViewData then lays out the option tiles and
 * branches to per-mode setup methods, which toggle visibility and attach click handlers.
 * Selections live as the tag "1" on each option tile; getResult, getResultFile, getMarkFile and
 * getScore read the tags, resultFileList, the mark chips and the computed score back out. Actions
 * needing a file picker, pen or image editor go to the IQuestionItemListener, which must be set
 * before those buttons are clicked.
 */
package com.renletix.ggjztea.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renletix.ggjztea.R;
import com.renletix.ggjztea.application.ProjectApp;
import com.renletix.ggjztea.http.AppHttpClient;
import com.renletix.ggjztea.model.Answer;
import com.renletix.ggjztea.model.QuestionItem;
import com.renletix.ggjztea.uitls.CommonUtils;
import com.renletix.ggjztea.uitls.DownloadUtil;
import com.renletix.ggjztea.uitls.SoundPlayer;
import com.renletix.ggjztea.uitls.StringUtil;
import com.renletix.ggjztea.uitls.TextViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for option tiles and the answer and mark buttons. It is also the
 * AttachFileView callback, so each mark attachment chip can ask this view to open or remove it.
 */
public class ChoiceQuestionLandView extends QuestionItemView implements View.OnClickListener, AttachFileView.IOnAttachFileClickListener {
    protected TextView tvNumber;
    protected EditText etFile;
    protected EditText etMarkResult;
    protected ImageView imgContent;
    protected ImageView imgRightFile;
    protected TextView tvMark;
    protected TextView tvScore;
    protected QuestionItem questionItem;
    protected Answer answer;
    protected TextView tvRightResult;
    protected ImageView imgMarkFile;
    protected Button btnMarkBrowser;
    protected Button btnMarkPicture;
    protected Button btnMarkPen;
    protected Button btnMarkOldPen;
    protected Button btnMarkSpeak;
    /**
     * Eight option tiles at most; only the first itemCount of them are shown and used for a given
     * question.
     */
    protected TextView tvA, tvB, tvC, tvD, tvE, tvF, tvG, tvH;
    protected ImageView imgContentFile;
    protected ImageView imgClear;
    protected Button btnPictrue, btnPen, btnOldPen;
    protected Button btnBrowser;
    protected LinearLayout llContent, llContentFile, llRightResult;
    protected LinearLayout llFile, llMark;
    protected LinearLayout llMarkDetail, llMarkResult;
    protected LinearLayout llMarkFile;
    protected LinearLayout llRight;
    protected LinearLayout llRightResultFile;
    protected TextView tvRightFile;
    /**
     * Holds the tiles in A to H order so index i maps to option i; setChooseView, setAnswer and
     * getResult all walk it by index.
     */
    private List<TextView> tvList = new ArrayList<TextView>();
    /**
     * Screen size in pixels, read once in initView to size the floating content and right-answer
     * panels.
     */
    private int height;
    private int width;
    protected LinearLayout llAttachFileContent, llAttachFileHeader;
    protected LinearLayout llAttachFile, llResultFile;
    private View root;
    protected TextView tvMarkFile, tvMsg;
    protected TextView tvScoreDetail;
    private IQuestionItemListener listener;
    private String questionNumber;
    /**
     * Score computed by setScore and returned as text by getScore; it stays 0.0 in the modes that
     * never call setScore (answering, answer detail and correct answer).
     */
    private double score;
    protected LinearLayout llAddMarkFile;

    private SoundPlayer soundPlayer;
    /**
     * Status bar height in pixels when the platform defines it, otherwise 0; filled in initView.
     */
    private int barHeight = 0;
    /**
     * True while the speak button is in its active state; toggled by btnMarkSpeak and cleared by
     * resetSpeakStatus.
     */
    private boolean isSpeak = false;
    protected ImageView closeContentArea, closeRightArea;
    /**
     * Non-empty result file paths from the answer, in slot order 1 to 5; drives the attachment
     * tabs and getResultFile.
     */
    private List<String> resultFileList = new ArrayList<>();
    /**
     * Display mode, 1 (answering) until setData supplies one; image tap handlers read it at click
     * time to choose between editing and plain opening.
     */
    private int flag = 1;
    protected TextView tvShowContent, tvShowRight;
    protected LinearLayout llContentArea, llRightArea;

    public ChoiceQuestionLandView(Context context) {
        this(context, null);
    }

    /**
     * Inflates and wires the layout right away, so every view field is non-null once construction
     * returns and before setData runs.
     */
    public ChoiceQuestionLandView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    protected void initView() {
        // Inflating with this view as the root attaches the layout to it, so root is this view and
        // the lookups below search the inflated children.
        root = inflate(getContext(), R.layout.widget_choice_question_land, this);
        tvNumber = root.findViewById(R.id.tvNumber);
        tvA = root.findViewById(R.id.tvA);
        tvB = root.findViewById(R.id.tvB);
        tvC = root.findViewById(R.id.tvC);
        tvD = root.findViewById(R.id.tvD);
        tvE = root.findViewById(R.id.tvE);
        tvF = root.findViewById(R.id.tvF);
        tvG = root.findViewById(R.id.tvG);
        tvH = root.findViewById(R.id.tvH);
        tvMsg = root.findViewById(R.id.tvMsg);

        // The order must match the option letters, since later code indexes tvList directly;
        // option 3 is tvC.
        tvList.add(tvA);
        tvList.add(tvB);
        tvList.add(tvC);
        tvList.add(tvD);
        tvList.add(tvE);
        tvList.add(tvF);
        tvList.add(tvG);
        tvList.add(tvH);

        llResultFile = root.findViewById(R.id.llResultFile);
        llContent = root.findViewById(R.id.llContent);
        imgContent = root.findViewById(R.id.imgContent);
        llContentFile = root.findViewById(R.id.llContentFile);
        imgContentFile = root.findViewById(R.id.imgContentFile);
        llFile = root.findViewById(R.id.llFile);
        etFile = root.findViewById(R.id.etFile);
        imgClear = root.findViewById(R.id.imgClear);
        btnBrowser = root.findViewById(R.id.btnBrowser);
        btnPictrue = root.findViewById(R.id.btnPicture);
        btnPen = root.findViewById(R.id.btnPen);
        btnOldPen = root.findViewById(R.id.btnOldPen);

        llMark = root.findViewById(R.id.llMark);
        etMarkResult = root.findViewById(R.id.etMarkResult);
        llAddMarkFile = root.findViewById(R.id.llAddMarkFile);
        btnMarkBrowser = root.findViewById(R.id.btnMarkBrowser);
        btnMarkPicture = root.findViewById(R.id.btnMarkPicture);
        btnMarkPen = root.findViewById(R.id.btnMarkPen);
        btnMarkOldPen = root.findViewById(R.id.btnMarkOldPen);
        btnMarkSpeak = root.findViewById(R.id.btnMarkSpeak);

        tvScore = root.findViewById(R.id.tvScore);
        llRight = root.findViewById(R.id.llRight);
        llRightResult = root.findViewById(R.id.llRightResult);
        tvRightResult = root.findViewById(R.id.tvRightResult);

        imgRightFile = root.findViewById(R.id.imgRightFile);
        llRightResultFile = root.findViewById(R.id.llRightResultFile);
        tvRightFile = root.findViewById(R.id.tvRightFile);

        llMarkDetail = root.findViewById(R.id.llMarkDetail);
        llMarkResult = root.findViewById(R.id.llMarkResult);
        tvMark = root.findViewById(R.id.tvMark);
        tvScoreDetail = root.findViewById(R.id.tvScoreDetail);

        imgMarkFile = root.findViewById(R.id.imgMarkFile);
        llMarkFile = root.findViewById(R.id.llMarkFile);
        tvMarkFile = root.findViewById(R.id.tvMarkFile);

        tvShowContent = root.findViewById(R.id.tvShowContent);
        tvShowRight = root.findViewById(R.id.tvShowRight);
        llContentArea = root.findViewById(R.id.llContentArea);
        closeContentArea = root.findViewById(R.id.closeContentArea);
        llRightArea = root.findViewById(R.id.llRightArea);
        closeRightArea = root.findViewById(R.id.closeRightArea);
        llAttachFile=root.findViewById(R.id.llAttachFile);
        llAttachFileHeader =root.findViewById(R.id.llAttachFileHeader);
        llAttachFileContent=root.findViewById(R.id.llAttachFileContent);

        // Only the show and close toggles are wired here. Option tiles and answer or mark buttons
        // get listeners later in setAnswer or setMark, so in other modes clicking them does
        // nothing.
        tvShowContent.setOnClickListener(this);
        tvShowRight.setOnClickListener(this);
        closeContentArea.setOnClickListener(this);
        closeRightArea.setOnClickListener(this);
        soundPlayer = new SoundPlayer();
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        width = outMetrics.widthPixels;
        height = outMetrics.heightPixels;
        // getIdentifier returns 0 when the named system dimension does not exist, and that leaves
        // barHeight at 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            barHeight = getResources().getDimensionPixelSize(resourceId);
        }

        // Both floating panels share one params object sized to two thirds of the screen and
        // offset 100 px from the left and top; a 1920x1200 screen gives 1280x800 panels.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width * 2 / 3, height * 2 / 3);
        layoutParams.leftMargin = 100;
        layoutParams.topMargin = 100;
        llContentArea.setLayoutParams(layoutParams);
        llRightArea.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Answer and mark buttons forward to the listener, so a click
        // before setListener throws NullPointerException.
        switch (v.getId()) {
            case R.id.tvA:
            case R.id.tvB:
            case R.id.tvC:
            case R.id.tvD:
            case R.id.tvE:
            case R.id.tvF:
            case R.id.tvG:
            case R.id.tvH:
                // Every option tile shares one toggle handler; the tile's own tag records whether
                // it is selected.
                onSelectClick(v);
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
            case R.id.imgClear:
                etFile.setText("");
                break;
            case R.id.btnMarkBrowser:
                listener.onMarkBrowserClicked();
                break;
            case R.id.btnMarkPicture:
                listener.onMarkPictureClicked();
                break;
            case R.id.btnMarkPen:
                listener.onMarkPenClicked();
                break;
            case R.id.btnMarkOldPen:
                listener.onMarkOldPenClicked();
                break;
            case R.id.btnMarkSpeak:
                // Flips the state first so setMarkSpeakStatus restyles for the new state before
                // the listener is told about the click.
                isSpeak = isSpeak ? false : true;
                setMarkSpeakStatus();
                listener.onMarkSpeakClicked();
                break;
            case R.id.etMarkFile:
                // Picks how to open the mark file by its extension. Audio plays in place, images
                // are downloaded and the local copy goes to the listener, and anything else is
                // downloaded or opened.
                String markPath = getMarkFile();
                if (StringUtil.isNotEmpty(markPath)) {
                    if (CommonUtils.isAudio(markPath)) {
                        soundPlayer.play(getContext(), AppHttpClient.getResourceRootUrl() + markPath);
                    } else if (CommonUtils.isImg(markPath)) {
                        DownloadUtil.download(getContext(), AppHttpClient.getResourceRootUrl() + markPath, new DownloadUtil.OnDownloadSuccess() {
                            @Override
                            public void onSuccess(String downloadFile) {
                                listener.onImgClick(downloadFile);
                            }
                        });
                    } else {
                        DownloadUtil.downloadOrOpen(getContext(), AppHttpClient.getResourceRootUrl() + markPath);
                    }
                }
                break;
            case R.id.imgMarkClear:
                setMarkFile("");
                break;
            // The close and show toggles only change visibility, so panel content built by setData
            // stays in place between openings.
            case R.id.closeContentArea:
                llContentArea.setVisibility(GONE);
                break;
            case R.id.closeRightArea:
                llRightArea.setVisibility(GONE);
                break;
            case R.id.tvShowContent:
                llContentArea.setVisibility(VISIBLE);
                break;
            case R.id.tvShowRight:
                llRightArea.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * Restyles the mark buttons for the current isSpeak value. While speaking, the speak button
     * turns red with end-speak text and the other mark buttons are filled grey; otherwise all
     * return to the blue outline.
     */
    private void setMarkSpeakStatus() {
        if (isSpeak) {
            btnMarkSpeak.setText(R.string.end_speak);
            btnMarkSpeak.setBackgroundResource(R.drawable.shape_rectcircle_redline);
            btnMarkSpeak.setTextColor(getContext().getResources().getColor(R.color.red_color));
            btnMarkBrowser.setBackgroundResource(R.drawable.shape_rectcircle_b3_full);
            btnMarkBrowser.setTextColor(getContext().getResources().getColor(R.color.white_color));
            btnMarkPicture.setBackgroundResource(R.drawable.shape_rectcircle_b3_full);
            btnMarkPicture.setTextColor(getContext().getResources().getColor(R.color.white_color));
            btnMarkPen.setBackgroundResource(R.drawable.shape_rectcircle_b3_full);
            btnMarkPen.setTextColor(getContext().getResources().getColor(R.color.white_color));
            tvRightFile.setBackgroundResource(R.drawable.shape_rect_b3l);

        } else {
            btnMarkSpeak.setText(R.string.start_speak);
            btnMarkSpeak.setBackgroundResource(R.drawable.shape_rectcircle_blueline);
            btnMarkSpeak.setTextColor(getContext().getResources().getColor(R.color.main_color));
            btnMarkBrowser.setBackgroundResource(R.drawable.shape_rectcircle_blueline);
            btnMarkBrowser.setTextColor(getContext().getResources().getColor(R.color.main_color));
            btnMarkPicture.setBackgroundResource(R.drawable.shape_rectcircle_blueline);
            btnMarkPicture.setTextColor(getContext().getResources().getColor(R.color.main_color));
            btnMarkPen.setBackgroundResource(R.drawable.shape_rectcircle_blueline);
            btnMarkPen.setTextColor(getContext().getResources().getColor(R.color.main_color));
            tvRightFile.setBackgroundResource(R.drawable.shape_rect_bluelight);
        }
        // While speaking, the other mark inputs and the tappable content, right-answer and image
        // views are disabled; they are re-enabled when speaking ends, and one flag drives both
        // changes.
        boolean bool = !isSpeak;
        btnMarkBrowser.setEnabled(bool);
        btnMarkPicture.setEnabled(bool);
        btnMarkPen.setEnabled(bool);
        btnMarkOldPen.setEnabled(bool);
        imgContent.setEnabled(bool);
        llContentFile.setEnabled(bool);
        tvRightFile.setEnabled(bool);
        etMarkResult.setEnabled(bool);
        imgRightFile.setEnabled(bool);
    }

    /**
     * Toggles a tile: tag "1" means selected, and anything else, including no tag, means
     * unselected. Any number of tiles may be selected; tapping A, then C, then A again leaves only
     * C tagged, and getResult returns "C".
     */
    protected void onSelectClick(View v) {
        if (v.getTag() != null && v.getTag().toString().equals("1")) {
            v.setTag("0");
            v.setBackgroundResource(R.drawable.shape_rect_gray);
        } else {
            v.setTag("1");
            v.setBackgroundResource(R.drawable.shape_rect_green_gray);
        }
    }

    @Override
    public void setData(QuestionItem questionItem, Answer answer, String questionNumber, int flag) {
        this.flag = flag;
        this.questionItem = questionItem;
        this.answer = answer;
        this.questionNumber = questionNumber;
        initResultFileList();
        setViewData();
        // The mark pen button follows the app-wide new-pen setting, overriding whatever the layout
        // declares.
        if(ProjectApp.isNewPen()){
            btnMarkPen.setVisibility(VISIBLE);
        }else{
            btnMarkPen.setVisibility(GONE);
        }
    }

    /**
     * Copies the five result file slots in order, skipping empty ones, so indices are compact.
     * With slots 1 and 3 filled, the list has two entries and index 1 is slot 3.
     */
    private void initResultFileList() {
        if (StringUtil.isNotEmpty(answer.getResultFile())) {
            resultFileList.add(answer.getResultFile());
        }
        if (StringUtil.isNotEmpty(answer.getResultFile2())) {
            resultFileList.add(answer.getResultFile2());
        }
        if (StringUtil.isNotEmpty(answer.getResultFile3())) {
            resultFileList.add(answer.getResultFile3());
        }
        if (StringUtil.isNotEmpty(answer.getResultFile4())) {
            resultFileList.add(answer.getResultFile4());
        }
        if (StringUtil.isNotEmpty(answer.getResultFile5())) {
            resultFileList.add(answer.getResultFile5());
        }
    }

    /**
     * Options are laid out and preselected before the mode branch, because the answering branch
     * only adds click handlers to the tiles made visible here.
     */
    private void setViewData() {
        tvNumber.setText(questionNumber + ".");
        setChooseView();

        // flag selects the mode: 1 answering, 2 marking, 3 answer detail, 4 mark detail, 5 correct answer
        if (flag == 1) {
            setAnswer();
        } else if (flag == 2) {
            setMsg();
            setMark();
        } else if (flag == 3) {
            setAnswerDetail();
        } else if (flag == 4) {
            setMsg();
            setMarkDetail();
        } else if (flag == 5) {
            setRight();
        }

        // The question image loads asynchronously from the resource prefix. A tap opens it for
        // editing through the listener while marking (flag 2), and opens it normally in every
        // other mode.
        if (!StringUtil.isEmpty(questionItem.getQuestionContent())) {
            final String url = AppHttpClient.getResourceRootUrl() + questionItem.getQuestionContent();
            ProjectApp.imageLoader.displayImage(AppHttpClient.getResourceRootUrl() + questionItem.getQuestionContent(), imgContent, ProjectApp.option);
            imgContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (flag == 2) {
                        downloadToEdit(getContext(), url, listener);
                    } else {
                        downloadToOpen(getContext(), url);
                    }
                }
            });
            imgContent.setVisibility(VISIBLE);
            llContent.setVisibility(VISIBLE);
        }

        if (!StringUtil.isEmpty(questionItem.getQuestionContentFile())) {
            final String url = AppHttpClient.getResourceRootUrl() + questionItem.getQuestionContentFile();
            // Any tap on the content file row downloads or opens the file, whatever its type.
            llContentFile.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DownloadUtil.downloadOrOpen(getContext(), url);
                }
            });
            // The icon is chosen by extension in order: audio, then video, then a generic icon.
            if (CommonUtils.isAudio(questionItem.getQuestionContentFile())) {
                imgContentFile.setImageResource(R.drawable.sound_ext);
            } else if (CommonUtils.isVideo(questionItem.getQuestionContentFile())) {
                imgContentFile.setImageResource(R.drawable.video_ext);
            } else {
                imgContentFile.setImageResource(R.drawable.other_ext);
            }
            llContentFile.setVisibility(VISIBLE);
        }

        // The show-content toggle is hidden only when the question has neither an image nor a
        // content file, since the panel would then be empty.
        if (StringUtil.isEmpty(questionItem.getQuestionContent()) && StringUtil.isEmpty(questionItem.getQuestionContentFile())) {
            tvShowContent.setVisibility(GONE);
        }
    }

    /**
     * Shows the first itemCount tiles and preselects those whose letter appears in the stored
     * result. With result "AC" and itemCount 4, A and C turn green and get tag "1". itemCount must
     * not exceed eight, the number of tiles in tvList.
     */
    protected void setChooseView() {
        for (int i = 0; i < questionItem.itemCount; i++) {
            TextView tvChoice = tvList.get(i);
            tvChoice.setVisibility(VISIBLE);
            // Matching is a substring test on the tile text, so each tile's text must be the
            // single letter used in stored results.
            if (answer != null && !StringUtil.isEmpty(answer.getResult()) && answer.getResult().contains(tvChoice.getText())) {
                tvChoice.setBackgroundResource(R.drawable.shape_rect_green_gray);
                tvChoice.setTag("1");
            }
        }
    }

    /**
     * Answering mode shows the file row prefilled with the first result file. Only here are the
     * option tiles and answer buttons wired to onClick, so they respond only in this mode.
     */
    private void setAnswer() {
        llFile.setVisibility(VISIBLE);
        if (!StringUtil.isEmpty(answer.getResultFile())) {
            etFile.setText(answer.getResultFile());
        }
        for (int i = 0; i < questionItem.itemCount; i++) {
            TextView tvChoice = tvList.get(i);
            tvChoice.setOnClickListener(this);
        }
        imgClear.setOnClickListener(this);
        btnBrowser.setOnClickListener(this);
        btnPictrue.setOnClickListener(this);
        btnPen.setOnClickListener(this);
        btnOldPen.setOnClickListener(this);
    }

    /**
     * Marking builds on the read-only views: it shows the student's attachments and the correct
     * answer, then adds the mark editor. The editor is prefilled with any existing comment and
     * mark files, the score is computed, and the mark buttons are wired.
     */
    private void setMark() {
        setAnswerDetail();
        setRight();
        llMark.setVisibility(VISIBLE);
        if (!StringUtil.isEmpty(answer.getMark())) {
            etMarkResult.setText(answer.getMark());
        }

        setMarkFile(answer.getMarkFile());
        setScore();
        btnMarkBrowser.setOnClickListener(this);
        btnMarkPicture.setOnClickListener(this);
        btnMarkPen.setOnClickListener(this);
        btnMarkOldPen.setOnClickListener(this);
        btnMarkSpeak.setOnClickListener(this);
    }

    private void setAnswerDetail() {
        setAttachFiles();
    }

    /**
     * With two or more result files, one tab per file is added with a 1-based number in its label,
     * and the first tab starts selected. With exactly one file no tabs appear and the file is
     * shown directly; with none, the attachment area stays hidden.
     */
    private void setAttachFiles(){
        int resultFileCount = resultFileList.size();
        if(resultFileCount>1){
            int padding=CommonUtils.dip2px(getContext(),8);
            int paddingLeftRight=CommonUtils.dip2px(getContext(),10);
            for(int i=0;i<resultFileCount;i++){
                TextView textView=new TextView(getContext());
                textView.setText("附件"+(i+1));
                textView.setPadding(paddingLeftRight,padding,paddingLeftRight,padding);
                textView.setTextColor(getResources().getColorStateList(R.drawable.selector_tab_attach_color));
                textView.setBackgroundResource(R.drawable.selector_tab_attach_bg);
                if(i==0){
                    textView.setSelected(true);
                }
                // Copied into a final local so each tab's listener keeps its own index; the third
                // tab shows resultFileList.get(2).
                final int index=i;
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int j = 0; j < llAttachFileHeader.getChildCount(); j++) {
                            // Clears the selection on every tab before selecting the tapped one,
                            // so exactly one tab looks active.
                            llAttachFileHeader.getChildAt(j).setSelected(false);
                        }
                        v.setSelected(true);
                        addResultFile(resultFileList.get(index));
                    }
                });
                llAttachFileHeader.addView(textView);
            }
            llAttachFileHeader.setVisibility(VISIBLE);
        }
        // The first file is shown at the start to match the tab selected above.
        if(resultFileCount>0){
            String firstResultFile=resultFileList.get(0);
            addResultFile(firstResultFile);
            llAttachFileContent.setVisibility(VISIBLE);

            llAttachFile.setVisibility(VISIBLE);
            llResultFile.setVisibility(VISIBLE);
        }
    }

    /**
     * Replaces the attachment area with one view for the file. Images show as a full-width
     * picture, other files as a labelled chip. An empty path leaves the current content untouched.
     */
    public void addResultFile(String resultFile){
        if(!StringUtil.isEmpty(resultFile)){
            llAttachFileContent.removeAllViews();
            if (CommonUtils.isImg(resultFile)) {
               ImageView imageView=getImageView(resultFile);
                llAttachFileContent.addView(imageView);
                final String url= AppHttpClient.getResourceRootUrl() +resultFile;
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // flag is read when the tap happens, so the choice between editing and
                        // opening follows the mode set by setData.
                        if (flag == 2) {
                            downloadToEdit(getContext(), url, listener);
                        } else {
                            downloadToOpen(getContext(), url);
                        }
                    }
                });
            }else{
                TextView textView= getTextView(resultFile);
                llAttachFileContent.addView(textView);
                // This listener replaces the one getTextView installed, so taps on this chip go
                // straight to download-or-open with the resource prefix.
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DownloadUtil.downloadOrOpen(getContext(), AppHttpClient.getResourceRootUrl() + resultFile);
                    }
                });
            }
        }
    }

    @NonNull
    private ImageView getImageView(String resultFile) {
        ImageView imageView=new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams layoutParams1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(layoutParams1);
        imageView.setAdjustViewBounds(true);
        ProjectApp.imageLoader.displayImage(AppHttpClient.getResourceRootUrl() +resultFile, imageView, ProjectApp.option);
        return imageView;
    }

    @NonNull
    private TextView getTextView(String resultFile) {
        TextView textView=new TextView(getContext());
        textView.setBackgroundResource(R.drawable.shape_rect_bluelight);
        int paddingTopBottom=CommonUtils.dip2px(getContext(),8);
        int paddingLeftRight=CommonUtils.dip2px(getContext(),16);

        textView.setPadding(paddingLeftRight,paddingTopBottom,paddingLeftRight,paddingTopBottom);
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
     * Relative paths get the resource root prepended; anything already starting with http, in any
     * letter case, is used as is. Audio plays in the shared SoundPlayer, and other types are
     * downloaded or opened.
     */
    private void showFile(String attachFile){
        if (!StringUtil.isEmpty(attachFile)) {
            if(!attachFile.toLowerCase().startsWith("http")){
                attachFile=AppHttpClient.getResourceRootUrl() +attachFile;
            }
            if (CommonUtils.isAudio(attachFile)) {
                soundPlayer.play(getContext(), attachFile);
            } else {
                DownloadUtil.downloadOrOpen(getContext(), attachFile);
            }
        }
    }

    /**
     * Read-only mark detail. It shows attachments, score and the correct answer, then the marker's
     * comment and mark file only when present. An image mark file is displayed inline; any other
     * file becomes a chip that plays audio or downloads.
     */
    private void setMarkDetail() {
        setAnswerDetail();
        setScore();
        llMarkDetail.setVisibility(VISIBLE);
        setRight();
        if (!StringUtil.isEmpty(answer.getMark())) {
            llMarkResult.setVisibility(VISIBLE);
            tvMark.setText(answer.getMark());
        }
        if (!StringUtil.isEmpty(answer.getMarkFile())) {
            if (CommonUtils.isImg(answer.getMarkFile())) {
                ProjectApp.imageLoader.displayImage(AppHttpClient.getResourceRootUrl() + answer.getMarkFile(), imgMarkFile, ProjectApp.option);
                imgMarkFile.setVisibility(VISIBLE);
                final String url = AppHttpClient.getResourceRootUrl() + answer.getMarkFile();
                imgMarkFile.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DownloadUtil.downloadOrOpen(getContext(), url);
                    }
                });
            } else {
                final String url = AppHttpClient.getResourceRootUrl() + answer.getMarkFile();
                TextViewUtil.setCompoundDrawable(getContext(),tvMarkFile,answer.getMarkFile());
                tvMarkFile.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(CommonUtils.isAudio(answer.getMarkFile())){
                            soundPlayer.play(getContext(),url);
                        }else{
                            DownloadUtil.downloadOrOpen(getContext(),url);
                        }
                    }
                });
                tvMarkFile.setVisibility(VISIBLE);
            }
            llMarkFile.setVisibility(VISIBLE);
        }
        // The summary puts the question's full score beside the score stored on the answer, not
        // the value setScore may have graded.
        tvScoreDetail.setText("满分：" + questionItem.getScore() + "分  得分：" + answer.getScore());
    }

    /**
     * Reveals the correct-answer area with the text answer and the reference file when present. An
     * image file loads inline; other files become a chip that plays audio or downloads.
     */
    protected void setRight() {
        if (!StringUtil.isEmpty(questionItem.getResult())) {
            llRightResult.setVisibility(VISIBLE);
            tvRightResult.setText(questionItem.getResult());
        }

        if (!StringUtil.isEmpty(questionItem.getResultFile())) {
            if (CommonUtils.isImg(questionItem.getResultFile())) {
                ProjectApp.imageLoader.displayImage(AppHttpClient.getResourceRootUrl() + questionItem.getResultFile(), imgRightFile, ProjectApp.option);
                imgRightFile.setVisibility(VISIBLE);
                final String url = AppHttpClient.getResourceRootUrl() + questionItem.getResultFile();
                imgRightFile.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (flag == 2) {
                            downloadToEdit(getContext(), url, listener);
                        } else {
                            downloadToOpen(getContext(), url);
                        }
                    }
                });
            } else {
                final String url = AppHttpClient.getResourceRootUrl() + questionItem.getResultFile();
                TextViewUtil.setCompoundDrawable(getContext(),tvRightFile,questionItem.getResultFile());
                tvRightFile.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(CommonUtils.isAudio(questionItem.getResultFile())){
                            soundPlayer.play(getContext(),url);
                        }else{
                            DownloadUtil.downloadOrOpen(getContext(),url);
                        }
                    }
                });
                tvRightFile.setVisibility(VISIBLE);
            }
            llRightResultFile.setVisibility(VISIBLE);
        }
        // llRight is made visible in every case, but the toggle that shows it is hidden below when
        // there is neither text nor file.
        llRight.setVisibility(VISIBLE);
        if (StringUtil.isEmpty(questionItem.getResult()) && StringUtil.isEmpty(questionItem.getResultFile())) {
            tvShowRight.setVisibility(GONE);
        }
    }

    /**
     * Keeps the stored score unless it is 0 and a result exists, and in that case grades. An exact
     * match earns full marks. Otherwise, for type 1 questions with partial scoring, a non-empty
     * answer earns half marks unless some chosen letter is outside the correct answer. With full score 4
     * and correct "ABC": "ABC" scores 4, "AB" scores 2.0 and "AD" scores 0.
     */
    private void setScore() {
        score = answer.getScore();
        // A stored 0 counts as not yet graded, so an answer that truly scored 0 is graded again
        // every time.
        if (score == 0 && answer.getResult() != null) {
            if (answer.getResult().equals(questionItem.getResult())) {
                score = questionItem.getScore();
            } else if (questionItem.getType() == 1 && questionItem.getIsScore() && !answer.getResult().isEmpty()) {
                score = questionItem.getScore() / 2.0;
                char[] results = answer.getResult().toCharArray();
                for (char result : results) {
                    if (!questionItem.getResult().contains(Character.toString(result))) {
                        score = 0;
                        break;
                    }
                }
            }
        }

        // The tick appears only when the score equals the full score, so half marks still show a
        // cross.
        String markTag = "✘";
        if (score == questionItem.getScore()) {
            markTag = "✔";
        }
        tvScore.setText("得分:" + score + "分 (" + markTag + ")");
        tvScore.setVisibility(VISIBLE);
    }

    /**
     * Shows the hint text only for type 1 questions with partial scoring, the same case that earns
     * half marks in setScore.
     */
    private void setMsg() {
        if (questionItem.getIsScore() && questionItem.getType() == 1) {
            tvMsg.setVisibility(VISIBLE);
        } else {
            tvMsg.setVisibility(GONE);
        }
    }

    @Override
    public String getResult() {
        String result = "";
        for (int i = 0; i < questionItem.itemCount; i++) {
            TextView tvChoice = tvList.get(i);
            if (tvChoice.getTag() != null && tvChoice.getTag().toString().equals("1")) {
                result += tvChoice.getText().toString();
            }
        }
        return result;
    }

    @Override
    public String getResultFile() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < resultFileList.size(); i++) {
            sb.append(resultFileList.get(i));
            sb.append(",");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    @Override
    public String getMark() {
        return etMarkResult.getText().toString();
    }

    @Override
    public String getMarkFile() {
        StringBuilder sb = new StringBuilder();
        int currentResultCount = getMarkFileCount();
        for (int i = 0; i < currentResultCount; i++) {
            AttachFileView attachFileView = (AttachFileView) llAddMarkFile.getChildAt(i);
            sb.append(attachFileView.getFilePath());
            sb.append(",");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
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
        return Double.toString(score);
    }

    @Override
    public void showScore() {

    }

    @Override
    public IQuestionItemListener getListener() {
        return listener;
    }

    @Override
    public void setListener(IQuestionItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void setResultFile(String file) {
        etFile.setText(file);
    }

    @Override
    public void setMarkFile(String file) {
        addMarkAttachFile(answer.getMarkFile());
        addMarkAttachFile(answer.getMarkFile2());
        addMarkAttachFile(answer.getMarkFile3());
        addMarkAttachFile(answer.getMarkFile4());
        addMarkAttachFile(answer.getMarkFile5());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopVoice();
    }

    @Override
    public void stopVoice() {
        if (soundPlayer != null) {
            soundPlayer.stop();
        }
    }

    @Override
    public void resetSpeakStatus() {
        isSpeak = false;
        setMarkSpeakStatus();
    }

    @Override
    public void addMarkAttachFile(String markFile) {
        if (!StringUtil.isEmpty(markFile)) {
            int currentResultCount = getMarkFileCount();
            if (currentResultCount >= MAX_MARK_FILE_COUNT) {
                CommonUtils.showToast(getContext().getString(R.string.max_upload_mark_file_text));
            } else {
                AttachFileView attachFileView = new AttachFileView(getContext(), markFile, this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                int defaultMargin = CommonUtils.dip2px(getContext(), 16);
                layoutParams.setMargins(defaultMargin, 0, 0, 0);
                attachFileView.setLayoutParams(layoutParams);
                llAddMarkFile.addView(attachFileView);
            }
        }
    }

    @Override
    public int getMarkFileCount() {
        return llAddMarkFile.getChildCount();
    }

    @Override
    public void onShowAttachFile(AttachFileView view) {
        String attachFilePath=view.getFilePath();
        showFile(attachFilePath);
    }

    @Override
    public void onRemoveAttachFile(AttachFileView view) {
        llAddMarkFile.removeView(view);
    }
}
