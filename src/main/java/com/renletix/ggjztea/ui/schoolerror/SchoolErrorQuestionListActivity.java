/*
 * Shows a paged list of questions under one knowledge node, optionally limited to one student.
 * actionStart passes the node and an optional user. initListener takes the inner ListView out of
 * the pull-to-refresh wrapper and makes a pull-up at the end load more. initData attaches the
 * adapter and loads the first page, and every later page comes from getData again. A page
 * indicator appears while the list scrolls and shows the current page out of the server's page
 * count. toDetail opens a list of students when no user is set and a single student's answers
 * otherwise.
 */
package com.renletix.ggjztea.ui.schoolerror;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.renletix.ggjztea.BaseActivity;
import com.renletix.ggjztea.R;
import com.renletix.ggjztea.application.ProjectApp;
import com.renletix.ggjztea.http.BaseResult;
import com.renletix.ggjztea.http.JsonHandler;
import com.renletix.ggjztea.model.KnowledgeNode;
import com.renletix.ggjztea.model.PageList;
import com.renletix.ggjztea.model.TestQuestion;
import com.renletix.ggjztea.model.UserInfo;
import com.renletix.ggjztea.ui.adapter.TestQuestionAdapter;
import com.renletix.ggjztea.uitls.CommonUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 校本题库管理
 */
public class SchoolErrorQuestionListActivity extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    @Bind(R.id.listView)
    PullToRefreshListView ptrListView;
    @Bind(R.id.llEmpty)
    LinearLayout llEmpty;
    @Bind(R.id.page_tv)
    TextView pageTv;

    private KnowledgeNode node;
    private UserInfo userInfo;
    private TestQuestionAdapter adapter;
    private ListView listView;
    /**
     * The next page to request, starting at 1. getData advances it only after a page that returned
     * items.
     */
    private int page = 1;
    /**
     * The page count the server reported in its last reply; it stays 0 until the first reply
     * arrives.
     */
    private int totalPage = 0;
    /**
     * Shared with the adapter and changed in place, after which the adapter is notified.
     */
    private List<TestQuestion> data = new ArrayList<>();

    public static void actionStart(Context context, UserInfo userInfo, KnowledgeNode node) {
        Intent intent = new Intent(context, SchoolErrorQuestionListActivity.class);
        intent.putExtra("bundle_node", node);
        intent.putExtra("bundle_user", userInfo);
        context.startActivity(intent);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_school_error_question_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        userInfo = (UserInfo) intent.getSerializableExtra("bundle_user");
        node = (KnowledgeNode) intent.getSerializableExtra("bundle_node");
        StringBuilder sb = new StringBuilder();
        // userInfo is optional. Without it, the title is only the node text and the count label.
        if (userInfo != null) {
            sb.append(userInfo.getName());
            sb.append(" - ");
        }
        sb.append(node.getText() + " - ");
        sb.append(getResources().getString(R.string.school_error_count));
        mTitleBar.setTitle(sb.toString());
    }

    @Override
    protected void initListener() {
        // listView is assigned only here and initData uses it, so this method has to run before
        // initData.
        listView = ptrListView.getRefreshableView();
        listView.setOnItemClickListener(this);
        ptrListView.setShowIndicator(false);
        // Only a pull-up at the end triggers a refresh, and that refresh fetches the next page
        // rather than reloading the first.
        ptrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ptrListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new TestQuestionAdapter(this, data, userInfo);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        getData();
    }

    private void getData() {
        RequestParams params = new RequestParams();
        params.put("pageIndex", page);
        params.put("PageSize", 10);
        params.put("NodeId", node.getId());
        if (userInfo != null) {
            params.put("stuId", userInfo.getId());
        }
        httpClient.post("/SchoolErrorQuestion/getErrorQuestionList", params, new JsonHandler<String>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("我的卷子", rawJsonResponse);
                BaseResult<PageList<TestQuestion>> baseResult = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<PageList<TestQuestion>>>() {
                });
                if (baseResult.isSucced()) {
                    // Page 1 replaces the list; later pages are appended after what is already
                    // shown.
                    if (page == 1) {
                        data.clear();
                    }
                    data.addAll(baseResult.getD().getList());
                    adapter.notifyDataSetChanged();

                    totalPage = baseResult.getD().getPc();
                    // An empty page leaves page unchanged, so the next pull asks for the same page
                    // again. The toast then tells whether nothing was ever loaded or the end was
                    // reached.
                    if (!baseResult.getD().getList().isEmpty()) {
                        page++;
                    } else {
                        if (data.isEmpty()) {
                            CommonUtils.showToast("暂无数据");
                        } else {
                            CommonUtils.showToast("数据加载完毕");
                        }
                    }
                    if (data.size() == 0) {
                        llEmpty.setVisibility(View.VISIBLE);
                        ptrListView.setVisibility(View.GONE);
                    } else {
                        ptrListView.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.GONE);
                    }
                } else {
                    CommonUtils.showToast(baseResult.getM());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);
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
                // Runs on success and on failure alike, so the pull-to-refresh footer is always
                // released after a request.
                ptrListView.onRefreshComplete();
            }
        });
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The page indicator is shown only while the list is being dragged or flung, and it is
        // hidden once the list stops.
        switch (scrollState) {
            // 当不滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                pageTv.setVisibility(View.GONE);
                break;
            // 当用户拖动时
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                pageTv.setVisibility(View.VISIBLE);
                break;
            // 当滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                pageTv.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Takes the index of the last visible row and maps it to a 1-based page in groups of 11
        // rows. For example, with rows 0 to 11 visible the index is 11, which divides exactly and
        // gives page 1. A last row of 12 gives 12 / 11 + 1 = 2. The result is capped at totalPage,
        // so before the first reply the indicator reads 0/0.
        int lastPageIndex = firstVisibleItem + visibleItemCount;
        lastPageIndex--;
        int pageIndex = 1;
        if (lastPageIndex % 11 == 0) {
            pageIndex = lastPageIndex / 11;
        } else {
            pageIndex = lastPageIndex / 11 + 1;
        }
        if (pageIndex > totalPage) {
            pageIndex = totalPage;
        }
        String text = pageIndex + "/" + totalPage;
        pageTv.setText(text);
    }

    /**
     * 题目详情根据用户是不是空进行不同处理
     */
    public void toDetail(TestQuestion testQuestion) {
        // Without a user, the question opens a list of students. With a user, it opens that user's
        // answers for the question.
        if (userInfo == null) {
            SchoolErrorStuListActivity.actionStart(this, testQuestion);
        } else {
            SchoolErrorQuestionDetailActivity.actionStart(this, testQuestion, userInfo);
        }
    }
}
