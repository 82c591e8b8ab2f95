/*
 * Shows one student's redo paper for marking, one question item at a time. actionStart packs a
 * RedoPaper into the intent, initView reads it back and sets the title, and initData binds the
 * spinner adapter before getData posts the request. From the response, one hidden view is built
 * per question item, keyed "questionNumber_itemNumber", while qKeyList and qNumberList grow in the
 * same order, so a spinner position, a key index and a list index all name the same item. The
 * Pre/Next buttons only pick a new spinner position, and the spinner callback hides the old view
 * and shows the new one. A handler-driven poller reads the sound level and updates the volume icon
 * while recording.
 */
package com.renletix.ggjztea.ui.paper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.renletix.ggjztea.ui.widget.BlankFillingView;
import com.renletix.ggjztea.ui.widget.ChoiceQuestionView;
import com.renletix.ggjztea.ui.widget.IQuestionItemListener;
import com.renletix.ggjztea.ui.widget.OtherQuestionView;
import com.renletix.ggjztea.ui.widget.QuestionItemView;
import com.renletix.ggjztea.ui.widget.TrueFalseView;
import com.renletix.ggjztea.uitls.CommonUtils;
import com.renletix.ggjztea.uitls.SoundMeter;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RedoMarkDetailActivity extends BaseActivity implements IQuestionItemListener, AdapterView.OnItemSelectedListener {

    @Bind(R.id.question)
    LinearLayout question;
    @Bind(R.id.btnPre)
    Button btnPre;
    @Bind(R.id.btnNext)
    Button btnNext;
    @Bind(R.id.spinnerCurrent)
    Spinner spinnerCurrent;
    @Bind(R.id.rcChat_popup)
    RelativeLayout rcChat_popup;
    @Bind(R.id.volume)
    ImageView volume;
    /**
     * Filled from the intent in initView; its paper id, user id and number feed the request in
     * getData and its names feed the title.
     */
    RedoPaper redoPaper;
    PaperAnswer paperAnswer;
    QuestionSpinnerAdapter adapter;
    /**
     * Keys in the order their views were added, so an index here equals the spinner position and
     * the qNumberList index; setCurrentView steps through this list.
     */
    private List<String> qKeyList = new ArrayList<>();
    /**
     * Maps a key to its view; a repeated key replaces the earlier view here, while qKeyList keeps
     * both entries.
     */
    private HashMap<String, QuestionItemView> questionHashMap = new HashMap<>();
    private List<QuestionNumber> qNumberList = new ArrayList<>();
    /**
     * Together with currentItemCount this forms the key of the shown view; both are seeded from
     * the server response and then replaced on every spinner selection.
     */
    private int currentCount;
    private int currentItemCount;
    /**
     * Copied into every QuestionNumber built in getData.
     */
    private int questionCount;
    //region 录音处理
    private SoundMeter mSensor;
    /**
     * Milliseconds between amplitude reads.
     */
    private static final int POLL_INTERVAL = 300;
    private Handler mHandler = new Handler();
    /**
     * Set false when recording starts and true when it stops.
     */
    private boolean flag = true;
    /**
     * Runs stop(); stop() also removes any pending post of this task.
     */
    private Runnable mSleepTask = new Runnable() {
        public void run() {
            stop();
        }
    };
    /**
     * Reposts itself after each read, so polling repeats every POLL_INTERVAL until stop() removes
     * it.
     */
    private Runnable mPollTask = new Runnable() {
        public void run() {
            double amp = mSensor.getAmplitude();
            updateDisplay(amp);
            mHandler.postDelayed(mPollTask, POLL_INTERVAL);
        }
    };
    //endregion

    public static void actionStart(Context context, RedoPaper redoPaper) {
        // The "bundle" key must match the one read in initView, and RedoPaper must be Serializable
        // because it is read back with getSerializableExtra.
        Intent paperIntent = new Intent(context, RedoMarkDetailActivity.class);
        paperIntent.putExtra("bundle", redoPaper);
        context.startActivity(paperIntent);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_paper_mark_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mSensor = new SoundMeter();
        redoPaper = (RedoPaper) getIntent().getSerializableExtra("bundle");
        // Assumes the activity was started with a RedoPaper extra, since the title dereferences it
        // directly.
        mTitleBar.setTitle(redoPaper.getUserName() + " - " + redoPaper.getPaperName());
    }

    @Override
    protected void initListener() {
        spinnerCurrent.setOnItemSelectedListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter wraps qNumberList itself, so items appended in getData appear after
        // notifyDataSetChanged.
        adapter = new QuestionSpinnerAdapter(this, qNumberList, false);
        spinnerCurrent.setAdapter(adapter);
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers with ProjectApp on every resume; onDestroy removes it.
        ProjectApp.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProjectApp.removeActivity(this);
    }

    @OnClick({R.id.btnPre, R.id.btnNext})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPre:
                setCurrentView(false);//展示上一个
                break;
            case R.id.btnNext:
                setCurrentView(true);//展示下一个
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        Log.e("ParperAnswerActivity", "" + i);
        // Position i indexes qNumberList, which lines up with qKeyList and so with the map keys.
        QuestionNumber questionNumber = qNumberList.get(i);
        // The previous keys still name the view being left, so it is hidden and its voice stopped
        // before the keys change; on the first selection after loading, the keys already name the
        // target, so that view is hidden and then shown again.
        QuestionItemView currentView = questionHashMap.get(currentCount + "_" + currentItemCount);
        currentView.setVisibility(View.GONE);
        currentView.stopVoice();
        currentCount = questionNumber.getQuestionNumber();
        currentItemCount = questionNumber.getQuestionItemNumber();
        questionHashMap.get(currentCount + "_" + currentItemCount).setVisibility(View.VISIBLE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    //显示选择的问题视图
    private void setCurrentView(boolean isNext) {
        // Clamps at both ends: with 5 keys, Next at index 2 gives 3 but at index 4 stays 4, and
        // Pre at index 0 stays 0; a key not in the list leaves index at -1.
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
        // Only the selection is changed here; onItemSelected does the actual hiding and showing.
        spinnerCurrent.setSelection(index);
    }

    @Override
    public void onBrowserClicked() {

    }

    @Override
    public void onMarkBrowserClicked() {
        // Opens the file manager for a single file, not limited to video, with request code 1.
        Intent getFiles = new Intent(this, FileManagerActivity.class);
        getFiles.putExtra("file_manager_justshowvideo_extra", false);
        getFiles.putExtra("file_manager_multi_select_extra", false);
        startActivityForResult(getFiles, 1); // start new activity to select
    }

    @Override
    public void onPictureClicked() {

    }

    @Override
    public void onMarkPictureClicked() {

    }

    @Override
    public void onPenClicked() {

    }

    @Override
    public void onOldPenClicked() {

    }

    @Override
    public void onMarkPenClicked() {

    }

    @Override
    public void onMarkOldPenClicked() {

    }

    @Override
    public void onMarkSpeakClicked() {

    }

    @Override
    public void onImgClick(String fileName) {

    }

    @Override
    public void onImageEditClick(String fileName) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops recording and hides the popup whenever the screen is no longer visible.
        stopVoice();
    }

    private void getData() {
        RequestParams requestParams = new RequestParams();
        // Paper id, student id and number are sent as decimal strings.
        requestParams.add("id", Integer.toString(redoPaper.getPaperId()));
        requestParams.add("stuId", Integer.toString(redoPaper.getUserId()));
        requestParams.add("number", Integer.toString(redoPaper.getNumber()));
        httpClient.post("/redoMark/mark", requestParams, new JsonHandler<String>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, BaseResult<String> responseResult) {
                super.onSuccess(statusCode, headers, responseString, responseResult);
                Log.e("我的卷子", responseString);
                // The handler is typed for String, so the raw text is parsed again into a
                // BaseResult of PaperAnswer.
                BaseResult<PaperAnswer> result = JSON.parseObject(responseString, new TypeReference<BaseResult<PaperAnswer>>() {
                });
                if (result.isSucced()) {
                    paperAnswer = result.getD();
                    List<Question> qList = paperAnswer.getQuestionList();
                    List<Answer> answerList = paperAnswer.getAnswerList();
                    // The server decides which item is shown first.
                    currentCount = paperAnswer.getCurrentCount();
                    currentItemCount = paperAnswer.getCurrentItemCount();
                    questionCount = paperAnswer.getQuestionCount();
                    for (Question q : qList) {
                        for (int j = 0; j < q.getItemList().size(); j++) {
                            QuestionItem qItem = q.getItemList().get(j);
                            // Question 3 with a single item gives "3 " (trailing space); with
                            // several items, the second gives "3 (2)", using the loop position
                            // rather than the item's own number.
                            String number = q.getNumber() + " " + (q.getItemCount() == 1 ? "" : "(" + (j + 1) + ")");
                            // Unanswered items still get a non-null, empty Answer, and isAnswered
                            // stays false.
                            Answer answer = new Answer();
                            boolean isAnswered = false;//是否回答
                            for (Answer a : answerList) {
                                // Answers are matched by item id, and the first match wins.
                                if (a.getQuestionItemId() == qItem.getId()) {
                                    answer = a;
                                    isAnswered = true;
                                    break;
                                }
                            }
                            // Any type other than 1 to 4 leaves v null, so that item gets no view,
                            // no key and no spinner entry.
                            QuestionItemView v = null;
                            // question type: 1 choice, 2 blank filling, 3 other, 4 true/false
                            switch (qItem.getType()) {
                                case 1:
                                    v = new ChoiceQuestionView(RedoMarkDetailActivity.this);
                                    break;
                                case 2:
                                    v = new BlankFillingView(RedoMarkDetailActivity.this);
                                    break;
                                case 3:
                                    v = new OtherQuestionView(RedoMarkDetailActivity.this);
                                    break;
                                case 4:
                                    v = new TrueFalseView(RedoMarkDetailActivity.this);
                                    break;
                            }
                            if (v != null) {
                                // Views start hidden; only onItemSelected makes one visible.
                                v.setVisibility(View.GONE);//开始隐藏所有问题，当选择的时候再显示
                                v.setData(qItem, answer, number, 4);
                                v.setListener(RedoMarkDetailActivity.this);
                                question.addView(v);
                                // The key uses the item's own number, so it must match the
                                // server's current item numbers for the initial selection to be
                                // found.
                                questionHashMap.put(q.getNumber() + "_" + qItem.getNumber(), v);
                                qKeyList.add(q.getNumber() + "_" + qItem.getNumber());
                                QuestionNumber questionNumber = new QuestionNumber();
                                questionNumber.setQuestionCount(questionCount);
                                questionNumber.setQuestionNumber(q.getNumber());
                                questionNumber.setQuestionItemNumber(qItem.getNumber());
                                questionNumber.setShowNumber(number);
                                questionNumber.setAnswered(isAnswered);
                                qNumberList.add(questionNumber);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // If the server's current key was not built, indexOf returns -1 and that is
                    // what gets passed.
                    spinnerCurrent.setSelection(qKeyList.indexOf(currentCount + "_" + currentItemCount));
                } else {
                    CommonUtils.showToast(result.getM());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.e("失败", "" + statusCode);
            }

            @Override
            public void onStart() {
                super.onStart();
                // The dialog is shown on start and dismissed in onFinish, which runs after both
                // success and failure.
                showDialog("数据加载……");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissDialog();
            }
        });
    }

    //region 录音处理
    private void startVoice(String fileName) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, POLL_INTERVAL);
        rcChat_popup.setVisibility(View.VISIBLE);
        flag = false;
        // The popup is shown before recording begins.
        start(fileName);
    }

    private void stopVoice() {
        rcChat_popup.setVisibility(View.GONE);
        flag = true;
        stop();
    }

    private void start(String name) {
        // The first amplitude read comes one POLL_INTERVAL after the sensor starts.
        mSensor.start(name);
        mHandler.postDelayed(mPollTask, POLL_INTERVAL);
    }

    private void stop() {
        // Both tasks are removed before the sensor stops, so no poll reads a stopped sensor; the
        // icon then resets to the lowest level.
        mHandler.removeCallbacks(mSleepTask);
        mHandler.removeCallbacks(mPollTask);
        mSensor.stop();
        volume.setImageResource(R.drawable.amp1);
    }

    private void updateDisplay(double signalEMA) {
        // Truncates the amplitude and maps pairs of values to icons: 0–1 amp1, 2–3 amp2, up to
        // 10–11 amp6, and anything else amp7; for example, 5.8 becomes 5 and shows amp3, while -3
        // falls to the default and shows amp7.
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
    //endregion
}
