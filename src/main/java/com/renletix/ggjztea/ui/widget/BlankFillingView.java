/*
 * Shows one fill-in-the-blank question in one of five modes chosen by the flag passed to setData:
 * answering, marking, answer detail, mark detail or the correct answer. setData stores the
 * question and answer, builds the answer and mark file lists from the answer's five file slots,
 * then calls setViewData, which dispatches to the mode's setup methods. In marking mode a score
 * field and a spinner are kept in step: the field checks typed values against the full score and
 * selects the matching spinner entry, and picking an entry writes its text back into the field.
 * Mark attachments live as AttachFileView children of llAddMarkFile, and getMarkFile and
 * getMarkFileCount read that container directly. Taps on files either open a downloaded copy, play
 * audio through the shared SoundPlayer or are passed to the IQuestionItemListener, which must be
 * set before any button is tapped.
 */
package com.renletix.ggjztea.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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

public class BlankFillingView extends QuestionItemView implements View.OnClickListener, AdapterView.OnItemSelectedListener, AttachFileView.IOnAttachFileClickListener {
    @Bind(R.id.tvNumber)
    protected TextView tvNumber;
    @Bind(R.id.tvResult)
    protected TextView tvResult;
    @Bind(R.id.llResultFile)
    protected LinearLayout llResultFile;
    @Bind(R.id.etResult)
    protected EditText etResult;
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
    @Bind(R.id.etMarkResult)
    protected EditText etMarkResult;
    @Bind(R.id.llAddMarkFile)
    protected LinearLayout llAddMarkFile;
    @Bind(R.id.btnMarkPen)
    protected Button btnMarkPen;
    @Bind(R.id.btnMarkOldPen)
    protected Button btnMarkOldPen;
    @Bind(R.id.btnMarkSpeak)
    protected Button btnMarkSpeak;
    @Bind(R.id.llScore)
    protected LinearLayout llScore;
    @Bind(R.id.spinnerScore)
    protected Spinner spinnerScore;
    @Bind(R.id.etScore)
    protected EditText etScore;
    @Bind(R.id.cbInteger)
    protected CheckBox cbInteger;
    @Bind(R.id.llContent)
    protected LinearLayout llContent;
    @Bind(R.id.imgContent)
    protected ImageView imgContent;
    @Bind(R.id.llContentFile)
    protected LinearLayout llContentFile;
    @Bind(R.id.imgContentFile)
    protected ImageView imgContentFile;
    @Bind(R.id.tvScore)
    protected TextView tvScore;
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

    /**
     * Entries of the score spinner as text such as "0.0", "0.5", "1.0"; an entry's index is its
     * spinner position, which setSpinnerPosition relies on when it parses each entry back to a
     * double.
     */
    List<String> scoreList = new ArrayList<>();
    /**
     * Score loaded from the answer by setScore or setMarkDetailScore; later edits live only in
     * etScore, which getScore reads.
     */
    private double score;
    protected QuestionItem questionItem;
    protected Answer answer;
    protected String questionNumber;
    private View root;
    private IQuestionItemListener listener;
    private SoundPlayer soundPlayer;
    /**
     * True while spoken marking is running; toggled by btnMarkSpeak and cleared by
     * resetSpeakStatus, and setMarkSpeakStatus redraws the mark buttons from it.
     */
    private boolean isSpeak = false;
    /**
     * Non-empty answer file paths in slot order, filled by initResultFileList and joined by
     * getResultFile.
     */
    private List<String> resultFileList = new ArrayList<>();
    private List<String> markFileList = new ArrayList<>();
    /**
     * Display mode, 1 to 5 as listed in setViewData; image click handlers read it at tap time to
     * choose between editing and opening.
     */
    private int flag = 1;

    public BlankFillingView(Context context) {
        this(context, null);
    }

    public BlankFillingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Inflates the layout into this view, binds the annotated fields, then wires the score field
     * and the integer check box; runs once from the constructor, before setData supplies any
     * question.
     */
    protected void initView() {
        root = inflate(getContext(), R.layout.widget_blank_fill, this);
        ButterKnife.bind(this, root);

        // Fetched straight from root so the watcher below is attached to this exact field.
        etScore = (EditText) root.findViewById(R.id.etScore);

        etScore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Checks each edit of the score; text that passes is mirrored into the spinner and
            // anything else is cleared. It reads questionItem, so it relies on setData having run
            // before any text is entered.
            @Override
            public void afterTextChanged(Editable s) {
                String scoreTxt = s.toString();
                if(StringUtil.isNotEmpty(scoreTxt)) {
                    // Lets a value still being typed, such as "12.", stand until the next digit
                    // arrives; a lone "." is not spared and gets cleared.
                    if(scoreTxt.length() > 1 && scoreTxt.endsWith(".")) {
                        return;
                    }

                    // Whole-string match: 0 or a one-to-three digit number without a leading zero,
                    // optionally followed by a dot and a 0 or 5. "12.5" and "0.0" pass,
                    // "12.3" and "1000" fail; the spinner texts "1.0" and "10.5" also pass, so
                    // values written back by onItemSelected survive.
                    String regEx = "((^0)|(^[1-9]\\d{0,2}))(\\.[05])?$";
                    if (scoreTxt.matches(regEx)) {
                        double score = Double.parseDouble(scoreTxt);
                        double maxScore = questionItem.getScore();
                        // With a full score of 10, "8.5" selects the matching spinner entry, while
                        // "12" passes the pattern but exceeds the full score and falls through to
                        // the clear.
                        if(score <= maxScore) {
                            setSpinnerPosition(score);
                            return;
                        }
                    }
                    // Clearing fires this watcher again with empty text, which the isNotEmpty
                    // check skips, so the clear does not recurse.
                    s.clear();
                }
            }
        });

        cbInteger = (CheckBox) root.findViewById(R.id.cbInteger);
        cbInteger.setOnClickListener(this);

        soundPlayer = new SoundPlayer();
    }

    @Override
    public void onClick(View v) {
        // All buttons of the answering and marking sections route here once setAnswer or setMark
        // has registered this view as their listener; most cases simply forward to the matching
        // listener callback.
        switch (v.getId()) {
            case R.id.etMarkFile:
                // getMarkFile joins every attached mark path with commas, and the joined string is
                // classified as audio, image or other to decide how to open it.
                String markPath = getMarkFile();
                if(StringUtil.isNotEmpty(markPath)) {
                    if(CommonUtils.isAudio(markPath)) {
                        soundPlayer.play(getContext(), AppHttpClient.getResourceRootUrl() + markPath);
                    }
                    else if(CommonUtils.isImg(markPath)) {
                        // Images are downloaded first and the local file is handed to the
                        // listener; audio plays straight from the resource URL.
                        DownloadUtil.download(getContext(), AppHttpClient.getResourceRootUrl() + markPath, new DownloadUtil.OnDownloadSuccess() {
                            @Override
                            public void onSuccess(String downloadFile) {
                                listener.onImgClick(downloadFile);
                            }
                        });
                    }
                    else {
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
            case R.id.btnMarkOldPen:
                listener.onMarkOldPenClicked();
                break;
            case R.id.btnMarkPen:
                listener.onMarkPenClicked();
                break;
            case R.id.btnMarkSpeak:
                // Flips the speaking state, redraws the mark buttons for it, then lets the
                // listener start or stop recording.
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
            case R.id.cbInteger:
                // Rebuilds the spinner with 1-point steps when checked and 0.5-point steps when
                // unchecked.
                if(cbInteger.isChecked()) {
                    setSpinnerScore(true);
                }
                else {
                    setSpinnerScore(false);
                }
                break;
        }
    }

    /**
     * Restyles the mark buttons for the current speaking state and disables every other mark input
     * while speaking, so the speak button is the only mark control left usable until speaking
     * ends.
     */
    private void setMarkSpeakStatus() {
        if(isSpeak) {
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
        }
        else {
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

        // One flag drives all the enables below: everything is enabled when not speaking and
        // disabled while speaking.
        boolean markSpeakEnabled = !isSpeak;
        btnMarkBrowser.setEnabled(markSpeakEnabled);
        btnMarkPicture.setEnabled(markSpeakEnabled);
        btnMarkPen.setEnabled(markSpeakEnabled);
        btnMarkOldPen.setEnabled(markSpeakEnabled);
        imgContent.setEnabled(markSpeakEnabled);
        llContentFile.setEnabled(markSpeakEnabled);
        tvRightFile.setEnabled(markSpeakEnabled);
        etMarkResult.setEnabled(markSpeakEnabled);
        imgRightFile.setEnabled(markSpeakEnabled);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes scoreList, so picking "2.5" writes "2.5" into etScore, which then
        // passes through the score watcher.
        etScore.setText(scoreList.get(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void setData(QuestionItem questionItem, Answer answer, String questionNumber, int flag) {
        this.flag = flag;
        this.questionItem = questionItem;
        this.answer = answer;
        this.questionNumber = questionNumber;

        // The file lists have to be built before setViewData, because setAttachFiles and
        // setMarkAttachFile read them to build their tabs.
        initResultFileList();
        initMarkFileList();

        // The new-pen mark button is shown only when ProjectApp reports the new pen; the old-pen
        // button is left as the layout sets it.
        if(ProjectApp.isNewPen()) {
            btnMarkPen.setVisibility(View.VISIBLE);
        }
        else {
            btnMarkPen.setVisibility(View.GONE);
        }

        setViewData();
    }

    /**
     * Appends the answer's five file slots in order, skipping empty ones: with only the first and
     * third slots set, the list holds those two paths. It appends to the existing list without
     * clearing it.
     */
    private void initResultFileList() {
        if(StringUtil.isNotEmpty(answer.getResultFile())) {
            resultFileList.add(answer.getResultFile());
        }
        if(StringUtil.isNotEmpty(answer.getResultFile2())) {
            resultFileList.add(answer.getResultFile2());
        }
        if(StringUtil.isNotEmpty(answer.getResultFile3())) {
            resultFileList.add(answer.getResultFile3());
        }
        if(StringUtil.isNotEmpty(answer.getResultFile4())) {
            resultFileList.add(answer.getResultFile4());
        }
        if(StringUtil.isNotEmpty(answer.getResultFile5())) {
            resultFileList.add(answer.getResultFile5());
        }
    }

    /**
     * Same slot-by-slot collection as initResultFileList, for the five mark file slots;
     * setMarkAttachFile reads the result.
     */
    private void initMarkFileList() {
        if(StringUtil.isNotEmpty(answer.getMarkFile())) {
            markFileList.add(answer.getMarkFile());
        }
        if(StringUtil.isNotEmpty(answer.getMarkFile2())) {
            markFileList.add(answer.getMarkFile2());
        }
        if(StringUtil.isNotEmpty(answer.getMarkFile3())) {
            markFileList.add(answer.getMarkFile3());
        }
        if(StringUtil.isNotEmpty(answer.getMarkFile4())) {
            markFileList.add(answer.getMarkFile4());
        }
        if(StringUtil.isNotEmpty(answer.getMarkFile5())) {
            markFileList.add(answer.getMarkFile5());
        }
    }

    private void setViewData() {
        // Number label such as "3." for question number "3".
        tvNumber.setText(questionNumber + ".");
        // 1: answer, 2: mark, 3: answer detail, 4: mark detail, 5: right answer
        if(flag == 1) {
            setAnswer();
        }
        else if(flag == 2) {
            setMark();
        }
        else if(flag == 3) {
            setAnswerDetail();
        }
        else if(flag == 4) {
            setMarkDetail();
        }
        else if(flag == 5){
            setRight();
        }
        // The question content image shows in every mode; tapping it goes to downloadToEdit in
        // marking mode and to downloadToOpen otherwise.
        if(!StringUtil.isEmpty(questionItem.getQuestionContent())) {
            final String url = AppHttpClient.getResourceRootUrl() + questionItem.getQuestionContent();
            ProjectApp.imageLoader.displayImage(AppHttpClient.getResourceRootUrl() + questionItem.getQuestionContent(), imgContent, ProjectApp.option);
            imgContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(flag == 2) {
                        downloadToEdit(getContext(), url, listener);
                    }
                    else {
                        downloadToOpen(getContext(), url);
                    }
                }
            });
            llContent.setVisibility(VISIBLE);
            imgContent.setVisibility(VISIBLE);
        }
        // A non-image question attachment gets an icon chosen by type (audio, video or other) and
        // opens through downloadOrOpen when tapped.
        if(!StringUtil.isEmpty(questionItem.getQuestionContentFile())) {
            final String url = AppHttpClient.getResourceRootUrl() + questionItem.getQuestionContentFile();
            llContentFile.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DownloadUtil.downloadOrOpen(getContext(), url);
                }
            });
            if(CommonUtils.isAudio(questionItem.getQuestionContentFile())){
                imgContentFile.setImageResource(R.drawable.sound_ext);
            }
            else if(CommonUtils.isVideo(questionItem.getQuestionContentFile())){
                imgContentFile.setImageResource(R.drawable.video_ext);
            }
            else {
                imgContentFile.setImageResource(R.drawable.other_ext);
            }
            llContentFile.setVisibility(VISIBLE);
        }
    }

    /**
     * Answering mode: editable single-line answer text plus the file row, both prefilled from the
     * answer when present.
     */
    private void setAnswer() {
        etResult.setVisibility(VISIBLE);
        etResult.setSingleLine(true);
        llFile.setVisibility(VISIBLE);
        if(!StringUtil.isEmpty(answer.getResult())) {
            etResult.setText(answer.getResult());
        }
        if(!StringUtil.isEmpty(answer.getResultFile())) {
            etFile.setText(answer.getResultFile());
        }

        imgClear.setOnClickListener(this);
        btnBrowser.setOnClickListener(this);
        btnPicture.setOnClickListener(this);
        btnPen.setOnClickListener(this);
        btnOldPen.setOnClickListener(this);
    }

    /**
     * Marking mode builds on the answer detail and correct-answer views, then adds the mark text,
     * mark attachments and score controls.
     */
    private void setMark() {
        setAnswerDetail();
        setRight();
        llMark.setVisibility(VISIBLE);
        if(!StringUtil.isEmpty(answer.getMark())) {
            etMarkResult.setText(answer.getMark());
        }
        // Adds an AttachFileView for each non-empty mark file slot of the answer, stopping with a
        // toast once the mark file cap is reached.
        setMarkFile(answer.getMarkFile());
        // setScore writes the score text before the spinner has entries, so that text cannot
        // select anything; setSpinnerScore, which runs next, selects the answer's score itself.
        setScore();
        setSpinnerScore(false);
        llScore.setVisibility(VISIBLE);

        btnMarkBrowser.setOnClickListener(this);
        btnMarkPicture.setOnClickListener(this);
        btnMarkPen.setOnClickListener(this);
        btnMarkOldPen.setOnClickListener(this);
        btnMarkSpeak.setOnClickListener(this);
    }

    /**
     * Shows the student's answer text and first file when present, then the tabbed attachment
     * area.
     */
    private void setAnswerDetail() {
        if(!StringUtil.isEmpty(answer.getResult())) {
            tvResult.setText(answer.getResult());
            tvResult.setVisibility(VISIBLE);
        }
        if(!StringUtil.isEmpty(answer.getResultFile())) {
            etFile.setText(answer.getResultFile());
            llResultFile.setVisibility(VISIBLE);
        }
        setAttachFiles();
    }

    /**
     * With two or more answer files a tab row is built, one tab per file labelled with its 1-based
     * number and the first tab selected; a tap deselects every tab, selects the tapped one and
     * shows its file. With exactly one file only the content area appears, and with none the
     * section stays hidden.
     */
    private void setAttachFiles() {
        final int resultFileCount = resultFileList.size();
        if(resultFileCount > 1) {
            final int paddingV = CommonUtils.dip2px(getContext(), 8);
            final int paddingH = CommonUtils.dip2px(getContext(), 10);
            for (int i = 0; i < resultFileCount; i++) {
                TextView textView = new TextView(getContext());
                textView.setText("附件" + (i + 1));
                textView.setPadding(paddingH, paddingV, paddingH, paddingV);
                textView.setTextColor(getContext().getResources().getColorStateList(R.drawable.selector_tab_attach_color));
                textView.setBackgroundResource(R.drawable.selector_tab_attach_bg);
                if(i == 0) {
                    textView.setSelected(true);
                }
                // A final copy of i is needed because the anonymous listener cannot capture the
                // changing loop variable.
                final int index = i;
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

        if(resultFileCount > 0) {
            String firstResultFile = resultFileList.get(0);
            addResultFile(firstResultFile);
            llAttachFileContent.setVisibility(VISIBLE);
            llAttachFile.setVisibility(VISIBLE);
            llResultFile.setVisibility(VISIBLE);
        }
    }

    /**
     * Swaps the attachment content area to show one answer file: images fill the width and open on
     * tap, and other files show as an icon row that opens through downloadOrOpen. Empty paths
     * leave the current content in place.
     */
    public void addResultFile(final String resultFile) {
        if(!StringUtil.isEmpty(resultFile)) {
            llAttachFileContent.removeAllViews();
            if(CommonUtils.isImg(resultFile)) {
                ImageView imageView = getImageView(resultFile);
                llAttachFileContent.addView(imageView);
                final String url = AppHttpClient.getResourceRootUrl() + resultFile;
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Like the question image, a tapped answer image goes to downloadToEdit in
                        // marking mode and to downloadToOpen otherwise.
                        if(flag == 2) {
                            downloadToEdit(getContext(), url, listener);
                        }
                        else {
                            downloadToOpen(getContext(), url);
                        }
                    }
                });
            }
            else {
                TextView textView = getTextView(resultFile);
                llAttachFileContent.addView(textView);
                // A view holds only one click listener, so this replaces the showFile listener set
                // in getTextView.
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
        final int paddingV = CommonUtils.dip2px(getContext(), 8);
        final int paddingH = CommonUtils.dip2px(getContext(), 16);
        textView.setPadding(paddingH, paddingV, paddingH, paddingV);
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
     * Turns a relative path into a full URL and then plays or opens it: "files/a.mp3" becomes the
     * resource root plus that path and is played, while a path already starting with "http" in any
     * case is used unchanged.
     */
    private void showFile(String attachFilePath) {
        if (!StringUtil.isEmpty(attachFilePath)) {
            if(!attachFilePath.toLowerCase().startsWith("http")) {
                attachFilePath = AppHttpClient.getResourceRootUrl() + attachFilePath;
            }
            if (CommonUtils.isAudio(attachFilePath)) {
                soundPlayer.play(getContext(), attachFilePath);
            } else {
                DownloadUtil.downloadOrOpen(getContext(), attachFilePath);
            }
        }
    }

    /**
     * Mark detail mode shows the answer, the fixed score line, the correct answer, then the
     * teacher's mark text and mark attachments when present.
     */
    private void setMarkDetail() {
        setAnswerDetail();
        setMarkDetailScore();
        setRight();
        llMarkDetail.setVisibility(VISIBLE);
        if(!StringUtil.isEmpty(answer.getMark())) {
            llMarkResult.setVisibility(VISIBLE);
            tvMark.setText(answer.getMark());
        }
        setMarkAttachFile();

        // Shows the full score and the score obtained, e.g. full 10.0 and obtained 8.5.
        tvScoreDetail.setText("满分：" + questionItem.getScore() + "分  得分：" + answer.getScore());
    }

    /**
     * Mirrors setAttachFiles for mark files: a tab row when there are at least two files, and the
     * first file shown whenever there is at least one.
     */
    private void setMarkAttachFile() {
        final int markFileCount = markFileList.size();
        if(markFileCount > 1) {
            final int paddingV = CommonUtils.dip2px(getContext(), 8);
            final int paddingH = CommonUtils.dip2px(getContext(), 10);
            for (int i = 0; i < markFileCount; i++) {
                TextView textView = new TextView(getContext());
                textView.setText("附件" + (i + 1));
                textView.setPadding(paddingH, paddingV, paddingH, paddingV);
                textView.setTextColor(getContext().getResources().getColorStateList(R.drawable.selector_tab_attach_color));
                textView.setBackgroundResource(R.drawable.selector_tab_attach_bg);
                if(i == 0) {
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

        if(markFileCount > 0) {
            final String firstMarkFile = markFileList.get(0);
            addMarkFile(firstMarkFile);
            llMarkAttachFileContent.setVisibility(VISIBLE);
            llMarkAttachFile.setVisibility(VISIBLE);
            llMarkFile.setVisibility(VISIBLE);
        }
    }

    /**
     * Shows one mark file in the mark content area; unlike answer images, mark images always open
     * through downloadOrOpen, whatever the mode.
     */
    public void addMarkFile(final String markFile) {
        if(!StringUtil.isEmpty(markFile)) {
            llMarkAttachFileContent.removeAllViews();
            if(CommonUtils.isImg(markFile)) {
                ImageView imageView = getImageView(markFile);
                llMarkAttachFileContent.addView(imageView);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DownloadUtil.downloadOrOpen(getContext(), AppHttpClient.getResourceRootUrl() + markFile);
                    }
                });
            }
            else {
                TextView textView = getTextView(markFile);
                llMarkAttachFileContent.addView(textView);
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DownloadUtil.downloadOrOpen(getContext(), AppHttpClient.getResourceRootUrl() + markFile);
                    }
                });
            }
        }
    }

    /**
     * Shows the question's correct answer text and file when present; the surrounding section is
     * made visible even when both are empty.
     */
    private void setRight() {
        if(!StringUtil.isEmpty(questionItem.getResult())) {
            llRightResult.setVisibility(VISIBLE);
            tvRightResult.setText(questionItem.getResult());
        }
        if(!StringUtil.isEmpty(questionItem.getResultFile())) {
            // An image answer file is loaded into imgRightFile; any other file becomes an icon row
            // that plays audio in place and opens other types through downloadOrOpen.
            if(CommonUtils.isImg(questionItem.getResultFile())) {
                ProjectApp.imageLoader.displayImage(AppHttpClient.getResourceRootUrl() + questionItem.getResultFile(), imgRightFile, ProjectApp.option);
                imgRightFile.setVisibility(VISIBLE);

                final String url = AppHttpClient.getResourceRootUrl() + questionItem.getResultFile();
                imgRightFile.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(flag == 2) {
                            downloadToEdit(getContext(), url, listener);
                        }
                        else {
                            downloadToOpen(getContext(), url);
                        }
                    }
                });
            }
            else {
                final String url = AppHttpClient.getResourceRootUrl() + questionItem.getResultFile();
                TextViewUtil.setCompoundDrawable(getContext(), tvRightFile, questionItem.getResultFile());
                tvRightFile.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(CommonUtils.isAudio(questionItem.getResultFile())) {
                            soundPlayer.play(getContext(), url);
                        }
                        else {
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
     * Loads the answer's score into the field. The result line appears only when the answer's
     * total score is non-zero, ending in a check mark when the score equals the full score and a
     * cross otherwise: 5.0 of 5.0 gives a check, 4.5 gives a cross.
     */
    private void setScore() {
        score = answer.getScore();
        if (answer != null && answer.getTotalScore() != 0) {
            String markTag = "\u2718";
            if (answer.getScore() == questionItem.getScore()) {
                markTag = "\u2714";
            }
            tvScore.setText("得分:" + score + "分 (" + markTag + ")");
            tvScore.setVisibility(VISIBLE);
        }
        // Concatenation gives text such as "4.5", which the score watcher accepts.
        etScore.setText(score + "");
    }

    /**
     * Same check-or-cross line as setScore, but shown unconditionally for mark detail mode.
     */
    private void setMarkDetailScore() {
        score = answer.getScore();
        String markTag = "\u2718";
        if (score == questionItem.getScore()) {
            markTag = "\u2714";
        }
        tvScore.setText("得分:" + score + "分 (" + markTag + ")");
        tvScore.setVisibility(VISIBLE);
    }

    /**
     * Rebuilds scoreList from 0 up to the full score inclusive. Full score 2 with 0.5 steps gives
     * 0.0, 0.5, 1.0, 1.5, 2.0, and an answer score of 1.5 selects position 3; with 1-point steps,
     * a 1.5 score matches nothing and position 0 is selected.
     */
    protected void setSpinnerScore(boolean isInteger) {
        scoreList.clear();
        double step = 0.5;
        if(isInteger) {
            step = 1;
        }
        int postion = 0;
        int index = 0;
        // Steps of 0.5 and 1 add up exactly in binary floating point, so the == comparison with
        // the answer score can hit.
        for(double i = 0; i <= questionItem.getScore(); i = i + step) {
            scoreList.add(Double.toString(i));
            if(i == answer.getScore()) {
                postion = index;
            }
            index++;
        }

        ScoreSpinnerAdapter adapter = new ScoreSpinnerAdapter(getContext(), scoreList);
        spinnerScore.setAdapter(adapter);
        spinnerScore.setSelection(postion, true);
        // Registered after the initial selection, and each call gives the spinner a new adapter.
        spinnerScore.setOnItemSelectedListener(this);
    }

    /**
     * Selects the first entry equal to the typed value; a value without an entry, such as 1.5 in
     * integer mode, leaves the selection unchanged.
     */
    protected void setSpinnerPosition(double score) {
        for(int i = 0; i < scoreList.size(); i++) {
            if(score == Double.parseDouble(scoreList.get(i))) {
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
     * Joins the collected answer files with commas, e.g. ["a.jpg", "b.pdf"] gives "a.jpg,b.pdf";
     * an empty list gives "".
     */
    @Override
    public String getResultFile() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < resultFileList.size(); i++) {
            sb.append(resultFileList.get(i));
            sb.append(",");
        }
        if(sb.length() > 0) {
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
        for(int i = 0; i < currentResultCount; i++) {
            AttachFileView attachFileView = (AttachFileView)llAddMarkFile.getChildAt(i);
            sb.append(attachFileView.getFilePath());
            sb.append(",");
        }
        if(sb.length() > 0) {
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
        return etScore.getText().toString();
    }

    @Override
    public IQuestionItemListener getListener() {
        return listener;
    }

    @Override
    public void showScore() {
        String markTag = "\u2718";
        if(Double.parseDouble(getScore()) == questionItem.getScore()) {
            markTag = "\u2714";
        }
        tvScore.setText("得分:"+ getScore() + "分 (" + markTag + ")");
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
        if(!StringUtil.isEmpty(markFile)) {
            int currentResultCount = getMarkFileCount();
            if(currentResultCount >= MAX_MARK_FILE_COUNT) {
                CommonUtils.showToast(getContext().getString(R.string.max_upload_mark_file_text));
                return;
            }
            AttachFileView attachFileView = new AttachFileView(getContext(), markFile, this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int defaultMargin = CommonUtils.dip2px(getContext(), 16);
            layoutParams.setMargins(defaultMargin, 0, 0, 0);
            attachFileView.setLayoutParams(layoutParams);

            llAddMarkFile.addView(attachFileView);
        }
    }

    @Override
    public int getMarkFileCount() {
        return llAddMarkFile.getChildCount();
    }

    @Override
    public void onShowAttachFile(AttachFileView attachFileView) {
        String attachFilePath = attachFileView.getFilePath();
        showFile(attachFilePath);
    }

    @Override
    public void onRemoveAttachFile(AttachFileView attachFileView) {
        llAddMarkFile.removeView(attachFileView);
    }
}
