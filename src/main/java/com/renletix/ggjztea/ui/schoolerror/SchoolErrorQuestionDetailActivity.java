/*
 * Lists how students answered one question: each Answer appears with its answer, score and the
 * person who gave it. actionStart packs the question and the user into the intent, and initView
 * reads them and builds the title. initData sets up an empty list with its adapter and calls
 * getData, which posts the question id and user id to the server. The reply refills the shared
 * data list, the adapter is notified, and either the list or the empty-state layout is made
 * visible. A loading dialog covers the request from start to finish.
 */
package com.renletix.ggjztea.ui.schoolerror;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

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
import com.renletix.ggjztea.model.TestQuestion;
import com.renletix.ggjztea.model.UserInfo;
import com.renletix.ggjztea.ui.adapter.QuestionAnswerAdapter;
import com.renletix.ggjztea.uitls.CommonUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 校本题库管理
 * 题目详情，获取的是题目的答题情况，也就是答案、得分、答题人
 */

public class SchoolErrorQuestionDetailActivity extends BaseActivity {

    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.llEmpty)
    LinearLayout llEmpty;

    private TestQuestion testQuestion;
    private UserInfo userInfo;
    private QuestionAnswerAdapter adapter;
    /**
     * Shared with the adapter: getData changes this list in place and then notifies the adapter,
     * so it must not be swapped for a new list.
     */
    private List<Answer> data;

    public static void actionStart(Context context, TestQuestion question, UserInfo userInfo) {
        Intent intent = new Intent(context, SchoolErrorQuestionDetailActivity.class);
        intent.putExtra("bundle_user", userInfo);
        intent.putExtra("bundle_test_question", question);
        context.startActivity(intent);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_school_error_question_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        testQuestion = (TestQuestion) intent.getSerializableExtra("bundle_test_question");
        userInfo = (UserInfo) intent.getSerializableExtra("bundle_user");
        // Calls getName on userInfo directly, so this screen needs a non-null user in the intent.
        mTitleBar.setTitle(userInfo.getName() + " - " + getString(R.string.error_question_detail));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        data = new ArrayList<>();
        adapter = new QuestionAnswerAdapter(this, data);
        listView.setAdapter(adapter);
        // getData reads testQuestion and userInfo, which initView fills, so it must run after
        // initView.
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
        RequestParams params = new RequestParams();
        params.put("TestQuestionId", testQuestion.getId());
        params.put("userId", userInfo.getId());
        httpClient.post("/SchoolErrorQuestion/getErrorAnswerList", params, new JsonHandler<String>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("我的卷子", rawJsonResponse);
                // The handler is typed to String, so the raw JSON is parsed again here with a
                // TypeReference to get a BaseResult holding a list of Answer.
                BaseResult<List<Answer>> baseResult = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<List<Answer>>>() {
                });
                if (baseResult.isSucced()) {
                    // Clears before adding, so each call shows exactly the latest list from the
                    // server.
                    data.clear();
                    data.addAll(baseResult.getD());
                    adapter.notifyDataSetChanged();
                    // An empty list hides the ListView and shows llEmpty, and a non-empty list
                    // does the reverse, so only one of them is visible.
                    if (data.size() == 0) {
                        llEmpty.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.GONE);
                    }
                } else {
                    CommonUtils.showToast(baseResult.getM());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);
                // On failure only the status code is logged. The list and empty view stay as they
                // were, and onFinish still closes the dialog.
                Log.e("失败", "" + statusCode);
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
}
