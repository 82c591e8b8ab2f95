/*
 * Shows a paged, pull-up-to-load list of the students who answered one test question wrongly, and
 * opens a detail screen for a tapped student. The question arrives as a serializable intent extra
 * set by actionStart. initView reads that extra, initListener wires up the pull-to-refresh list,
 * and initData attaches the adapter and sends the first request; initData relies on listView
 * having already been assigned in initListener. Each getData call posts the current page, appends
 * the returned students to the shared data list the adapter renders, and advances page. The scroll
 * callbacks show a page indicator computed from the visible position and totalPage.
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
import com.renletix.ggjztea.model.PageList;
import com.renletix.ggjztea.model.TestQuestion;
import com.renletix.ggjztea.model.UserInfo;
import com.renletix.ggjztea.ui.adapter.ErrorStudentListAdapter;
import com.renletix.ggjztea.uitls.CommonUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 答错学生列表
 */

public class SchoolErrorStuListActivity extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    @Bind(R.id.listView)
    PullToRefreshListView ptrListView;
    @Bind(R.id.llEmpty)
    LinearLayout llEmpty;
    @Bind(R.id.page_tv)
    TextView pageTv;

    private ErrorStudentListAdapter adapter;
    private ListView listView;
    /**
     * Next page to request, starting at 1. It only grows, by one after each response that returned
     * at least one student, so a pull after the last page asks for the same page index again.
     */
    private int page = 1;
    /**
     * Page count reported by the server. It stays 0 until the first successful response, so the
     * scroll indicator reads 0/0 before then.
     */
    private int totalPage = 0;
    /**
     * Backing list shared with the adapter. It is changed in place and followed by
     * notifyDataSetChanged, so the adapter keeps seeing it only as long as the field is never
     * replaced by a new list.
     */
    private List<UserInfo> data = new ArrayList<>();
    private TestQuestion testQuestion;

    /**
     * Passes the question under the same extra key that initView reads, so the question must be
     * serializable.
     */
    public static void actionStart(Context context,TestQuestion testQuestion) {
        Intent intent = new Intent(context, SchoolErrorStuListActivity.class);
        intent.putExtra("bundle_test_question",testQuestion);
        context.startActivity(intent);
    }

    public void toDetail(TestQuestion testQuestion) {

    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_school_error_stu_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        testQuestion = (TestQuestion) getIntent().getSerializableExtra("bundle_test_question");
        mTitleBar.setTitle(getString(R.string.school_error_count)+" - 答错学生列表");
    }

    @Override
    protected void initListener() {
        listView = ptrListView.getRefreshableView();
        listView.setOnItemClickListener(this);
        ptrListView.setShowIndicator(false);
        // Only pulling up at the bottom triggers a refresh, so each pull loads the next page
        // rather than reloading from the start.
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
        adapter = new ErrorStudentListAdapter(this, data);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        getData();
    }

    private void getData() {
        RequestParams params = new RequestParams();
        params.put("pageIndex", page);
        params.put("PageSize", 10);
        params.put("TestQuestionId", testQuestion.getId());
        httpClient.post("/SchoolErrorQuestion/getErrorStudentList", params,new JsonHandler<String>(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("我的卷子",rawJsonResponse);

                BaseResult<PageList<UserInfo>> baseResult = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<PageList<UserInfo>>>() {
                });
                // On a failed result the list is left unchanged and only the server message is
                // shown.
                if (baseResult.isSucced()) {
                    // Clearing only for page 1 makes the first load replace the list while later
                    // pages append to it.
                    if (page == 1) {
                        data.clear();
                    }
                    data.addAll(baseResult.getD().getList());
                    adapter.notifyDataSetChanged();
                    totalPage = baseResult.getD().getPc();
                    // An empty page ends the list. The toast tells apart having no students at all
                    // from reaching the end, and page is not advanced, so the next pull requests
                    // the same page again.
                    if (baseResult.getD().getList().isEmpty()) {
                        if (data.isEmpty()) {
                            CommonUtils.showToast("暂无数据");
                        } else {
                            CommonUtils.showToast("数据加载完毕");
                        }
                    } else {
                        page++;
                    }
                    // Visibility follows the whole accumulated list, not the last page, so an
                    // empty later page keeps the list on screen.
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
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBody, throwable);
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
                // Runs after both success and failure, so the loading dialog and the pull spinner
                // are released in either case.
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
        // The item is taken from the clicked list's own adapter, and the detail screen receives
        // both the question and this student.
        UserInfo userInfo =(UserInfo)parent.getAdapter().getItem(position);
        SchoolErrorQuestionDetailActivity.actionStart(this,testQuestion,userInfo);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The page indicator is shown only while the list is moving, by touch or fling, and is
        // hidden once it settles.
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                pageTv.setVisibility(View.GONE);
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                pageTv.setVisibility(View.VISIBLE);
                break;
            case SCROLL_STATE_FLING:
                pageTv.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This local page shadows the field, so the indicator never changes which page getData
        // requests next.
        int page;
        // Index of the last visible row. For example, rows 0 to 11 visible give 11, which divides
        // evenly into page 1, while a last row of 12 gives 12 / 11 + 1 = 2.
        int currentItem = firstVisibleItem + visibleItemCount - 1;
        if (currentItem % 11 == 0) {
            page = currentItem / 11;
        } else {
            page = currentItem / 11 + 1;
        }
        // Caps the indicator at the server's page count, so 2/1 becomes 1/1; with totalPage still
        // 0 it always shows 0/0.
        if (page > totalPage) {
            page = totalPage;
        }
        pageTv.setText(page + "/" + totalPage);
    }
}
