/*
 * Shows one question from a paper together with the students who got it wrong. The caller passes
 * an ErrorInfo through actionStart, and initView fills the error summary and student names from
 * it. getData then requests the question by item id and number, builds the widget that matches the
 * returned type and adds it to the question container. A loading dialog is shown from the start of
 * the request until it finishes.
 */
package com.renletix.ggjztea.ui.paper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.loopj.android.http.RequestParams;
import com.renletix.ggjztea.BaseActivity;
import com.renletix.ggjztea.R;
import com.renletix.ggjztea.application.ProjectApp;
import com.renletix.ggjztea.http.BaseResult;
import com.renletix.ggjztea.http.JsonHandler;
import com.renletix.ggjztea.model.Answer;
import com.renletix.ggjztea.model.ErrorInfo;
import com.renletix.ggjztea.model.QuestionItem;
import com.renletix.ggjztea.model.UserChooseDetail;
import com.renletix.ggjztea.ui.widget.BlankFillingView;
import com.renletix.ggjztea.ui.widget.ChoiceQuestionView;
import com.renletix.ggjztea.ui.widget.OtherQuestionView;
import com.renletix.ggjztea.ui.widget.QuestionItemView;
import com.renletix.ggjztea.ui.widget.TrueFalseView;
import com.renletix.ggjztea.uitls.CommonUtils;

import cz.msebera.android.httpclient.Header;

public class PaperItemDetailActivity extends BaseActivity {
    @Bind(R.id.question)
    LinearLayout question;
    @Bind(R.id.tvErrorMsg)
    TextView tvErrorMsg;
    @Bind(R.id.tvErrorStu)
    TextView tvErrorStu;
    /**
     * Set once in initView from the Intent, then read again by getData for the request parameters.
     */
    private ErrorInfo errorInfo;

    public static void actionStart(Context context, ErrorInfo errorInfo) {
        Intent intent = new Intent(context, PaperItemDetailActivity.class);
        // ErrorInfo travels as a Serializable extra under the key bundle, and initView reads it
        // back with the same key.
        intent.putExtra("bundle", errorInfo);
        context.startActivity(intent);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_paper_item_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        errorInfo = (ErrorInfo) getIntent().getSerializableExtra("bundle");
        mTitleBar.setTitle("");
        // For type 1 the summary lists every chosen result with its rate; other types show a
        // single error rate.
        if (errorInfo.getQuestionType() == 1) {
            StringBuilder sb = new StringBuilder();
            if (errorInfo.getDetailList() != null) {
                for (UserChooseDetail detail : errorInfo.getDetailList()) {
                    // Each detail appends result(rate) followed by the separator, so details A
                    // with rate 40 and B with rate 10 build A(40) , B(10) , before trimming.
                    sb.append(detail.getResult() + "(" + detail.getRate() + ") , ");
                }
            }
            // Dropping the last two characters removes the trailing comma and space, giving A(40)
            // , B(10) with one space left. With no details the text is left unset.
            if (sb.length() > 0) {
                tvErrorMsg.setText(sb.subSequence(0, sb.length() - 2));
            }
        } else {
            tvErrorMsg.setText(errorInfo.getErrorRate());
        }
        tvErrorStu.setText(errorInfo.getUserNames());
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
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

    private void getData() {
        final RequestParams params = new RequestParams();
        params.put("id", errorInfo.getQuestionItemId());
        params.put("num", errorInfo.getNumber());
        httpClient.post("/SubGroup/question", params, new JsonHandler<String>() {
            // onStart and onFinish bracket the request, so the dialog is dismissed after success
            // and failure alike.
            @Override
            public void onStart() {
                super.onStart();
                PaperItemDetailActivity.this.showDialog("数据加载……");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                PaperItemDetailActivity.this.dismissDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("我的卷子", rawJsonResponse);
                BaseResult<QuestionItem> baseResult = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<QuestionItem>>() {
                });
                if (baseResult.isSucced()) {
                    QuestionItem questionItem = baseResult.getD();
                    QuestionItemView v = null;
                    // Type codes 1 to 4 select the widget. Any other code leaves v null, so no
                    // question is added, but the title is still set.
                    switch (questionItem.getType()) {
                        case 1:
                            v = new ChoiceQuestionView(PaperItemDetailActivity.this);
                            break;
                        case 2:
                            v = new BlankFillingView(PaperItemDetailActivity.this);
                            break;
                        case 3:
                            v = new OtherQuestionView(PaperItemDetailActivity.this);
                            break;
                        case 4:
                            v = new TrueFalseView(PaperItemDetailActivity.this);
                            break;
                    }
                    if (v != null) {
                        Answer answer = new Answer();
                        // A fresh, empty Answer is passed, and the number from errorInfo and the
                        // fixed 5 go through to setData unchanged.
                        v.setData(questionItem, answer, errorInfo.getNumber(), 5);
                        question.addView(v);
                    }
                    mTitleBar.setTitle(questionItem.getPaperName());
                } else {
                    // On a non-success reply only the server message is toasted, and the container
                    // stays empty and the title stays blank.
                    CommonUtils.showToast(baseResult.getM());
                }
            }
        });
    }
}
