/*
 * Renders one multiple-choice question and, depending on the integer flag passed to setData, lets
 * a student pick options, lets a marker grade with text, attachments and speech, or shows
 * read-only answers, correct answers and scores. initView inflates the layout, binds its views
 * through ButterKnife and collects the eight option views in tvList. setData then stores the
 * question and answer, fills resultFileList and markFileList from the answer's five file slots,
 * and calls setViewData, which branches on flag. Selection state lives in each option view's tag,
 * which getResult reads back. Marking attachments live as AttachFileView children of
 * llAddMarkFile, which getMarkFile and getMarkFileCount read. Clicks reach the
 * IQuestionItemListener given to setListener, so setListener must be called before the user can
 * tap a wired button.
 */
package com.renletix.ggjztea.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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
 * Serves as the click listener for its own buttons and options and as the AttachFileView callback,
 * so the chips it creates report show and remove requests back to this view.
 */
public class ChoiceQuestionView extends QuestionItemView implements View.OnClickListener, AttachFileView.IOnAttachFileClickListener {
    @Bind(R.id.tvNumber)
    protected TextView tvNumber;
    @Bind(R.id.tvA)
    protected TextView tvA;
    @Bind(R.id.tvB)
    protected TextView tvB;
    @Bind(R.id.tvC)
    protected TextView tvC;
    @Bind(R.id.tvD)
    protected TextView tvD;
    @Bind(R.id.tvE)
    protected TextView tvE;
    @Bind(R.id.tvF)
    protected TextView tvF;
    @Bind(R.id.tvG)
    protected TextView tvG;
    @Bind(R.id.tvH)
    protected TextView tvH;
    @Bind(R.id.tvMsg)
    protected TextView tvMsg;
    @Bind(R.id.llResultFile)
    protected LinearLayout llResultFile;
    @Bind(R.id.llContent)
    protected LinearLayout llContent;
    @Bind(R.id.imgContent)
    protected ImageView imgContent;
    @Bind(R.id.llContentFile)
    protected LinearLayout llContentFile;
    @Bind(R.id.imgContentFile)
    protected ImageView imgContentFile;
    @Bind(R.id.llFile)
    protected LinearLayout llFile;
    @Bind(R.id.etFile)
    protected EditText etFile;
    @Bind(R.id.imgClear)
    protected ImageView imgClear;
    @Bind(R.id.btnBrowser)
    protected Button btnBrowser;
    @Bind(R.id.btnPicture)
    protected Button btnPicture;
    @Bind(R.id.btnPen)
    protected Button btnPen;
    @Bind(R.id.btnOldPen)
    protected Button btnOldPen;
    @Bind(R.id.llMark)
    protected LinearLayout llMark;
    @Bind(R.id.btnMarkBrowser)
    protected Button btnMarkBrowser;
    @Bind(R.id.btnMarkPicture)
    protected Button btnMarkPicture;
    @Bind(R.id.btnMarkPen)
    protected Button btnMarkPen;
    @Bind(R.id.btnMarkOldPen)
    protected Button btnMarkOldPen;
    @Bind(R.id.btnMarkSpeak)
    protected Button btnMarkSpeak;
    @Bind(R.id.etMarkResult)
    protected EditText etMarkResult;
    @Bind(R.id.llAddMarkFile)
    protected LinearLayout llAddMarkFile;
    @Bind(R.id.llRight)
    protected LinearLayout llRight;
    @Bind(R.id.llRightResult)
    protected LinearLayout llRightResult;
    @Bind(R.id.tvRightResult)
    protected TextView tvRightResult;
    @Bind(R.id.imgRightFile)
    protected ImageView imgRightFile;
    @Bind(R.id.llRightResultFile)
    protected LinearLayout llRightResultFile;
    @Bind(R.id.tvRightFile)
    protected TextView tvRightFile;
    @Bind(R.id.llMarkDetail)
    protected LinearLayout llMarkDetail;
    @Bind(R.id.llMarkResult)
    protected LinearLayout llMarkResult;
    @Bind(R.id.tvMark)
    protected TextView tvMark;
    @Bind(R.id.tvScoreDetail)
    protected TextView tvScoreDetail;
    @Bind(R.id.llMarkFile)
    protected LinearLayout llMarkFile;
    @Bind(R.id.llAttachFile)
    protected LinearLayout llAttachFile;
    @Bind(R.id.llAttachFileHeader)
    protected LinearLayout llAttachFileHeader;
    @Bind(R.id.llAttachFileContent)
    protected LinearLayout llAttachFileContent;
    @Bind(R.id.llMarkAttachFile)
    protected LinearLayout llMarkAttachFile;
    @Bind(R.id.llMarkAttachFileHeader)
    protected LinearLayout llMarkAttachFileHeader;
    @Bind(R.id.llMarkAttachFileContent)
    protected LinearLayout llMarkAttachFileContent;
    @Bind(R.id.tvScore)
    protected TextView tvScore;
    private View root;
    protected QuestionItem questionItem;
    protected Answer answer;
    private String questionNumber;
    private IQuestionItemListener listener;
    /**
     * Score displayed by setScore and returned as text by getScore; it stays 0.0 unless setScore
     * runs, which happens only for flags 2 and 4.
     */
    private double score;
    /**
     * Option views in display order A to H; index i matches option i, so questionItem.itemCount
     * must not exceed these eight entries.
     */
    private List<TextView> tvList = new ArrayList<>();
    private SoundPlayer soundPlayer;
    /**
     * True while mark speech is active. btnMarkSpeak toggles it and resetSpeakStatus clears it,
     * and setMarkSpeakStatus derives every mark button style and enabled state from it.
     */
    private boolean isSpeak = false;
    /**
     * Non-empty answer result files in slot order, built in setData; backs the answer attachment
     * tabs and getResultFile.
     */
    private List<String> resultFileList = new ArrayList<>();
    /**
     * Non-empty answer mark files in slot order; backs the read-only mark attachment tabs shown
     * for flag 4.
     */
    private List<String> markFileList = new ArrayList<>();
    /**
     * Display mode set in setData. Image click handlers also read it when tapped, so in mode 2
     * images go to downloadToEdit instead of downloadToOpen.
     */
    private int flag = 1;

    public ChoiceQuestionView(Context context) {
        this(context, null);
    }

    public ChoiceQuestionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Order matters: the views must be bound before tvList is filled, or tvList would collect
     * nulls.
     */
    protected void initView(){
        root = inflate(getContext(), R.layout.widget_choice_question, this);
        ButterKnife.bind(this, root);
        tvList.add(tvA);
        tvList.add(tvB);
        tvList.add(tvC);
        tvList.add(tvD);
        tvList.add(tvE);
        tvList.add(tvF);
        tvList.add(tvG);
        tvList.add(tvH);
        soundPlayer = new SoundPlayer();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Every branch that calls listener expects setListener to have
        // supplied one.
        switch(v.getId()){
            // Opens the mark path by type: audio plays through soundPlayer, an image is downloaded
            // and the local file handed to listener.onImgClick, and anything else is downloaded or
            // opened.
            case R.id.etMarkFile:
                String markPath = getMarkFile();
                if (StringUtil.isNotEmpty(markPath)) {
                    if (CommonUtils.isAudio(markPath)) {
                        soundPlayer.play(getContext(), AppHttpClient.getResourceRootUrl() + markPath);
                    } else if (CommonUtils.isImg(markPath)) {
                        DownloadUtil.download(getContext(), AppHttpClient.getResourceRootUrl() + markPath, downloadFile->{
                            listener.onImgClick(downloadFile);
                        });
                    } else {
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
            // The flag is toggled first so setMarkSpeakStatus restyles for the new state before
            // the listener is told.
            case R.id.btnMarkSpeak:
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
            // All eight option ids share onSelectClick, which flips the tapped option's tag.
            case R.id.tvA:
            case R.id.tvB:
            case R.id.tvC:
            case R.id.tvD:
            case R.id.tvE:
            case R.id.tvF:
            case R.id.tvG:
            case R.id.tvH:
                onSelectClick(v);
                break;
            default:
                break;
        }
    }

    /**
     * While speaking, the speak button shows the end label in red and the browse, picture and pen
     * buttons turn filled; otherwise all return to the blue outline. Either way, the other marking
     * buttons, the content image and file, the correct-answer views and the mark text are disabled
     * exactly while speaking.
     */
    private void setMarkSpeakStatus(){
        if (isSpeak){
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
        }else{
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
        // One boolean drives every enabled state, keeping each the inverse of isSpeak.
        boolean result = !isSpeak;
        btnMarkBrowser.setEnabled(result);
        btnMarkPicture.setEnabled(result);
        btnMarkPen.setEnabled(result);
        btnMarkOldPen.setEnabled(result);
        imgContent.setEnabled(result);
        llContentFile.setEnabled(result);
        tvRightFile.setEnabled(result);
        etMarkResult.setEnabled(result);
        imgRightFile.setEnabled(result);
    }

    /**
     * The tag holds the selection as "1" or "0", and a null tag counts as unselected, so the first
     * tap on an untouched option selects it. The background mirrors the tag, but getResult reads
     * only the tag.
     */
    protected void onSelectClick(View v) {
        if (v.getTag() != null && v.getTag().toString().equals("1")){
            v.setTag("0");
            v.setBackgroundResource(R.drawable.shape_rect_gray);
        }else{
            v.setTag("1");
            v.setBackgroundResource(R.drawable.shape_rect_green_gray);
        }
    }

    @Override
    public void setData(QuestionItem questionItem, Answer answer, String questionNumber, int flag){
        this.flag = flag;
        this.questionItem = questionItem;
        this.answer = answer;
        this.questionNumber = questionNumber;
        initResultFileList();
        initMarkFileList();

        // btnMarkPen is visible only when ProjectApp.isNewPen() is true; btnMarkOldPen keeps
        // whatever visibility the layout gives it.
        if (ProjectApp.isNewPen()){
            btnMarkPen.setVisibility(View.VISIBLE);
        }else{
            btnMarkPen.setVisibility(View.GONE);
        }
        setViewData();
    }

    /**
     * Collects the answer's five result file slots, skipping empty ones and keeping order; slots
     * "a.jpg", "", "b.mp3" give [a.jpg, b.mp3].
     */
    private void initResultFileList(){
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
     * Same as initResultFileList, for the five mark file slots.
     */
    private void initMarkFileList(){
        if (StringUtil.isNotEmpty(answer.getMarkFile())) {
            markFileList.add(answer.getMarkFile());
        }
        if (StringUtil.isNotEmpty(answer.getMarkFile2())) {
            markFileList.add(answer.getMarkFile2());
        }
        if (StringUtil.isNotEmpty(answer.getMarkFile3())) {
            markFileList.add(answer.getMarkFile3());
        }
        if (StringUtil.isNotEmpty(answer.getMarkFile4())) {
            markFileList.add(answer.getMarkFile4());
        }
        if (StringUtil.isNotEmpty(answer.getMarkFile5())) {
            markFileList.add(answer.getMarkFile5());
        }
    }

    /**
     * The number label and options are set in every mode, then flag picks the sections. Mode 1
     * makes the options and answer file row interactive. Mode 2 adds the hint, answer attachments,
     * correct answer, mark panel and score. Mode 3 shows the answer attachments only. Mode 4 shows
     * the hint, attachments, score, mark detail, correct answer and mark attachments. Mode 5 shows
     * only the correct answer, and any other value shows just the number, options and question
     * content.
     */
    private void setViewData() {
        tvNumber.setText(questionNumber+".");
        setChooseView();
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
        // Question content is shown as an image from the fixed file host. Tapping it edits in mode
        // 2 and opens otherwise, using the url captured here.
        if (!StringUtil.isEmpty(questionItem.getQuestionContent())) {
            String url = AppHttpClient.getResourceRootUrl()+questionItem.getQuestionContent();
            ProjectApp.imageLoader.displayImage(AppHttpClient.getResourceRootUrl()+questionItem.getQuestionContent(), imgContent, ProjectApp.option);
            imgContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (flag == 2){
                        downloadToEdit(getContext(), url, listener);
                    }else {
                        downloadToOpen(getContext(), url);
                    }
                }
            });
            imgContent.setVisibility(VISIBLE);
            llContent.setVisibility(VISIBLE);
        }
        // A question file gets an audio, video or generic icon by extension, and is downloaded or
        // opened on tap.
        if (!StringUtil.isEmpty(questionItem.getQuestionContentFile())) {
            String url = AppHttpClient.getResourceRootUrl() + questionItem.getQuestionContentFile();
            llContentFile.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DownloadUtil.downloadOrOpen(getContext(), url);
                }
            });
            if (CommonUtils.isAudio(questionItem.getQuestionContentFile())) {
                imgContentFile.setImageResource(R.drawable.sound_ext);
            } else if (CommonUtils.isVideo(questionItem.getQuestionContentFile())){
                imgContentFile.setImageResource(R.drawable.video_ext);
            } else {
                imgContentFile.setImageResource(R.drawable.other_ext);
            }
            llContentFile.setVisibility(VISIBLE);
        }
    }

    /**
     * Shows the first itemCount options and preselects any whose text occurs in the saved result,
     * setting the same "1" tag that onSelectClick and getResult use. A saved result "AC" marks the
     * options reading A and C. The loop indexes tvList directly, so itemCount above 8 throws.
     */
    protected void setChooseView(){
        for (int i = 0; i<questionItem.itemCount; i++) {
            TextView tvChoice = tvList.get(i);
            tvChoice.setVisibility(VISIBLE);
            if (answer!=null && !StringUtil.isEmpty(answer.getResult()) && answer.getResult().contains(tvChoice.getText())) {
                tvChoice.setBackgroundResource(R.drawable.shape_rect_green_gray);
                tvChoice.setTag("1");
            }
        }
    }

    /**
     * Only this mode attaches click listeners to the options, so in every other mode the
     * preselection from setChooseView is display only.
     */
    private void setAnswer() {
        llFile.setVisibility(VISIBLE);

        // Only the first result file slot is put into etFile.
        if (!StringUtil.isEmpty(answer.getResultFile())) {
            etFile.setText(answer.getResultFile());
        }

        for (int i = 0; i<questionItem.itemCount; i++) {
            TextView tvChoice = tvList.get(i);
            tvChoice.setOnClickListener(this);
        }

        imgClear.setOnClickListener(this);
        btnBrowser.setOnClickListener(this);
        btnPicture.setOnClickListener(this);
        btnPen.setOnClickListener(this);
        btnOldPen.setOnClickListener(this);
    }

    /**
     * Builds the marker's view on top of the answer attachments and correct answer, then loads the
     * existing mark text, mark attachment chips and score. The mark buttons become clickable only
     * here.
     */
    private void setMark() {
        setAnswerDetail();
        setRight();
        llMark.setVisibility(VISIBLE);

        if (!StringUtil.isEmpty(answer.getMark())) {
            etMarkResult.setText(answer.getMark());
        }

        // setMarkFile adds a chip for each non-empty mark slot of answer, subject to the mark file
        // limit.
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
     * Tabs are built only for two or more files. With one file, only the content area shows it,
     * and with none the section stays hidden. Each tab label is a fixed prefix plus the 1-based
     * index, so index 0 is labelled with "1". The first tab starts selected to match the file
     * shown first.
     */
    private void setAttachFiles(){
        int resultFileCount = resultFileList.size();
        if (resultFileCount > 1) {
            int padding1 = CommonUtils.dip2px(getContext(), 8);
            int padding2 = CommonUtils.dip2px(getContext(), 10);
            for (int i = 0; i < resultFileCount; i++) {
                TextView textView = new TextView(getContext());
                textView.setText("附件" + (i + 1));
                textView.setPadding(padding2, padding1, padding2, padding1);
                textView.setTextColor(getContext().getResources().getColorStateList(R.drawable.selector_tab_attach_color));
                textView.setBackgroundResource(R.drawable.selector_tab_attach_bg);
                if (i == 0) {
                    textView.setSelected(true);
                }
                final int index = i;
                // A tab click deselects every sibling, selects itself and swaps the content to
                // file index. index is a final copy, so each listener keeps its own value.
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int j = 0; j < llAttachFileHeader.getChildCount(); j++) {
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

        if (resultFileCount > 0) {
            final String firstResultFile = resultFileList.get(0);
            addResultFile(firstResultFile);
            llAttachFileContent.setVisibility(VISIBLE);
            llAttachFile.setVisibility(VISIBLE);
            llResultFile.setVisibility(VISIBLE);
        }
    }

    /**
     * Replaces whatever llAttachFileContent shows with one view for resultFile: a full-width
     * preview for images, a labelled row otherwise. An empty path leaves the current view in
     * place.
     */
    public void  addResultFile(final String resultFile) {
        if (!StringUtil.isEmpty(resultFile)) {
            llAttachFileContent.removeAllViews();
            if (CommonUtils.isImg(resultFile)) {
                ImageView imageView = getImageView(resultFile);
                llAttachFileContent.addView(imageView);
                final String url = AppHttpClient.getResourceRootUrl() + resultFile;
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (flag == 2){
                            downloadToEdit(getContext(), url, listener);
                        }else {
                            downloadToOpen(getContext(), url);
                        }
                    }
                });
            } else {
                TextView textView = getTextView(resultFile);
                llAttachFileContent.addView(textView);
                // This listener replaces the showFile listener that getTextView installed, because
                // a view keeps only its last click listener. Answer file rows therefore always
                // download or open, even audio.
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
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(layoutParams);
        imageView.setAdjustViewBounds(true);
        ProjectApp.imageLoader.displayImage(AppHttpClient.getResourceRootUrl() + resultFile, imageView, ProjectApp.option);
        return imageView;
    }

    @NonNull
    private TextView getTextView(final String resultFile) {
        TextView textView = new TextView(getContext());
        textView.setBackgroundResource(R.drawable.shape_rect_bluelight);
        int paddingTop = CommonUtils.dip2px(getContext(), 8);
        int paddingLeft = CommonUtils.dip2px(getContext(), 16);
        textView.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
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
     * Relative paths get the resource root prefix; a path already starting with http, in any
     * letter case, is used as is. Audio plays through soundPlayer, and other files are downloaded
     * or opened.
     */
    private void showFile(String attachFilePath) {
        if (!StringUtil.isEmpty(attachFilePath)) {
            if (!attachFilePath.toLowerCase().startsWith("http")) {
                attachFilePath = AppHttpClient.getResourceRootUrl() + attachFilePath;
            }
            if (CommonUtils.isAudio(attachFilePath)){
                soundPlayer.play(getContext(), attachFilePath);
            } else {
                DownloadUtil.downloadOrOpen(getContext(), attachFilePath);
            }
        }
    }

    /**
     * The detail line uses answer.getScore() as stored, while tvScore shows the score field from
     * setScore, so the two differ when a stored 0 was recomputed.
     */
    private void setMarkDetail() {
        setAnswerDetail();
        setScore();
        llMarkDetail.setVisibility(VISIBLE);
        setRight();
        setMarkAttachFile();
        tvScoreDetail.setText("满分："+ questionItem.getScore()+"分  得分："+answer.getScore());
    }
    /**
     * Mirrors setAttachFiles for markFileList, using the mark header and content containers.
     */
    private void setMarkAttachFile(){
        int markFileCount = markFileList.size();
        if (markFileCount > 1) {
            int padding1 = CommonUtils.dip2px(getContext(), 8);
            int padding2 = CommonUtils.dip2px(getContext(), 10);
            for (int i = 0; i < markFileCount; i++) {
                TextView textView = new TextView(getContext());
                textView.setText("附件" + (i + 1));
                textView.setPadding(padding2, padding1, padding2, padding1);
                textView.setTextColor(getContext().getResources().getColorStateList(R.drawable.selector_tab_attach_color));
                textView.setBackgroundResource(R.drawable.selector_tab_attach_bg);
                if (i == 0) {
                    textView.setSelected(true);
                }
                final int index = i;
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int j = 0; j < llMarkAttachFileHeader.getChildCount(); j++) {
                            llMarkAttachFileHeader.getChildAt(j).setSelected(false);
                        }
                        v.setSelected(true);
                        addMarkFile(markFileList.get(index));
                    }
                });
                llMarkAttachFileHeader.addView(textView);
            }
            llMarkAttachFileHeader.setVisibility(VISIBLE);
        }

        if (markFileCount > 0) {
            final String firstMarkFile = markFileList.get(0);
            addMarkFile(firstMarkFile);
            llMarkAttachFileContent.setVisibility(VISIBLE);
            llMarkAttachFile.setVisibility(VISIBLE);
            llMarkFile.setVisibility(VISIBLE);
        }
    }
    /**
     * Unlike addResultFile, both image and non-image mark files download or open on tap, with no
     * edit mode.
     */
    public void addMarkFile(final String markFile) {
        if (!StringUtil.isEmpty(markFile)) {
            llMarkAttachFileContent.removeAllViews();
            if (CommonUtils.isImg(markFile)) {
                ImageView imageView = getImageView(markFile);
                llMarkAttachFileContent.addView(imageView);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DownloadUtil.downloadOrOpen(getContext(), AppHttpClient.getResourceRootUrl() + markFile);
                    }
                });
            } else {
                TextView textView = getTextView(markFile);
                llMarkAttachFileContent.addView(textView);
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DownloadUtil.downloadOrOpen(getContext(), AppHttpClient.getResourceRootUrl() + markFile);
                    }
                });
            }
        }
    }
    /**
     * Shows the correct answer text and file when present. An image file is previewed in
     * imgRightFile, and other files appear in tvRightFile and play if audio. llRight is made
     * visible even when both are empty.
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
                        if (flag == 2){
                            downloadToEdit(getContext(), url, listener);
                        }else {
                            downloadToOpen(getContext(), url);
                        }
                    }
                });
            } else {
                final String url = AppHttpClient.getResourceRootUrl() + questionItem.getResultFile();
                TextViewUtil.setCompoundDrawable(getContext(), tvRightFile, questionItem.getResultFile());
                tvRightFile.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CommonUtils.isAudio(questionItem.getResultFile())){
                            soundPlayer.play(getContext(), url);
                        } else {
                            DownloadUtil.downloadOrOpen(getContext(), url);
                        }
                    }
                });
                tvRightFile.setVisibility(VISIBLE);
            }
            llRightResultFile.setVisibility(VISIBLE);
        }
        llRight.setVisibility(VISIBLE);
    }

    /**
     * A stored score of 0 with a non-null result is recomputed. An exact match with the correct
     * answer earns full score. Otherwise, for type 1 questions where getIsScore is true, a
     * non-empty answer gets half score unless a chosen letter is missing from the correct answer. With full score 4
     * and correct "ABC", "ABC" gives 4.0, "AB" gives 2.0 and "AD" gives 0.0.
     */
    private void setScore(){
        score = answer.getScore();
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
        // The tick appears only when score equals the full score exactly; partial credit shows the
        // cross.
        String markTag = "✘";
        if (score == questionItem.getScore()){
            markTag = "✔";
        }
        tvScore.setText("得分:" + score+"分 ("+markTag+")");
        tvScore.setVisibility(View.VISIBLE);
    }

    /**
     * The hint shows only for type 1 questions with getIsScore true, the same case in which
     * setScore grants partial credit.
     */
    private void setMsg(){
        if (questionItem.getIsScore() && questionItem.getType()==1){
            tvMsg.setVisibility(VISIBLE);
        }else{
            tvMsg.setVisibility(GONE);
        }
    }

    @Override
    public void showScore() {

    }

    /**
     * Concatenates the text of every option tagged "1", in display order. First and third
     * selected, reading A and C, give "AC"; nothing selected gives an empty string.
     */
    @Override
    public String getResult() {
        String result = "";
        for (int i = 0; i<questionItem.itemCount; i++){
            TextView tvChoice = tvList.get(i);
            if (tvChoice.getTag() != null && tvChoice.getTag().toString().equals("1")){
                result += tvChoice.getText().toString();
            }
        }
        return result;
    }

    /**
     * Joins resultFileList with commas and drops the trailing one: [a.jpg, b.mp3] becomes
     * "a.jpg,b.mp3", and an empty list gives "". It reflects the answer's saved files, not the
     * etFile text.
     */
    @Override
    public String getResultFile() {
        StringBuilder sb = new StringBuilder();
        for (int i=0; i<resultFileList.size(); i++) {
            sb.append(resultFileList.get(i)).append(",");
        }
        if (sb.length()>0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    @Override
    public String getMark(){
        return etMarkResult.getText().toString();
    }

    /**
     * Joins the paths of the AttachFileView chips in llAddMarkFile, in order. The cast holds
     * because addMarkAttachFile is the only code here that adds children to that container.
     */
    @Override
    public String getMarkFile() {
        StringBuilder sb = new StringBuilder();
        int currentResultCount = getMarkFileCount();
        for (int i=0; i<currentResultCount; i++) {
            AttachFileView attachFileView = (AttachFileView)llAddMarkFile.getChildAt(i);
            sb.append(attachFileView.getFilePath()).append(",");
        }
        if (sb.length()>0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    @Override
    public String getNumber(){
        return questionNumber;
    }

    @Override
    public QuestionItem getQuestionItem(){
        return questionItem;
    }

    @Override
    public String getScore(){
        return Double.toString(score);
    }

    @Override
    public IQuestionItemListener getListener() {
        return listener;
    }

    @Override
    public void setListener(IQuestionItemListener listener) {
        this.listener = listener;
    }

    /**
     * Sets only the etFile text; resultFileList and getResultFile are unchanged.
     */
    @Override
    public void setResultFile(String file) {
        etFile.setText(file);
    }

    /**
     * Adds a chip for each of the answer's five mark slots through addMarkAttachFile, so empty
     * slots are skipped and the chip limit applies.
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
     * Stops any playing sound when the view leaves the window, so audio does not continue for a
     * view no longer shown.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopVoice();
    }

    @Override
    public void stopVoice() {
        if(soundPlayer != null){
            soundPlayer.stop();
        }
    }

    /**
     * Forces speech off and reapplies the styles and enabled states that match it.
     */
    @Override
    public void resetSpeakStatus() {
        isSpeak = false;
        setMarkSpeakStatus();
    }

    /**
     * Adds a chip with a 16dp left margin unless MAX_MARK_FILE_COUNT chips already exist. In that
     * case a toast is shown and the file is dropped, and empty paths are ignored. The chip reports
     * back through onShowAttachFile and onRemoveAttachFile.
     */
    @Override
    public void addMarkAttachFile(String markFile) {
        if (!StringUtil.isEmpty(markFile)) {
            int currentResultCount = getMarkFileCount();
            if (currentResultCount>=MAX_MARK_FILE_COUNT){
                CommonUtils.showToast(getContext().getString(R.string.max_upload_mark_file_text));
            }else {
                AttachFileView attachFileView = new AttachFileView(getContext(), markFile, this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                int defaultMargin = CommonUtils.dip2px(getContext(), 16);
                layoutParams.setMargins(defaultMargin, 0, 0, 0);
                attachFileView.setLayoutParams(layoutParams);
                llAddMarkFile.addView(attachFileView);
            }
        }
    }

    /**
     * The count is the child count of llAddMarkFile, so removing a chip frees a place under the
     * limit.
     */
    @Override
    public int getMarkFileCount() {
        return llAddMarkFile.getChildCount();
    }

    /**
     * A chip tap goes through showFile, so audio plays and other files download or open.
     */
    @Override
    public void onShowAttachFile(AttachFileView view) {
        String attachFilePath = view.getFilePath();
        showFile(attachFilePath);
    }

    /**
     * getMarkFile and getMarkFileCount read the container directly, so removing the view drops the
     * file from both.
     */
    @Override
    public void onRemoveAttachFile(AttachFileView view) {
        llAddMarkFile.removeView(view);
    }
}
