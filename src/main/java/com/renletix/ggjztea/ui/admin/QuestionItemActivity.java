/*
 * Shows a paged list for one knowledge node, with two tabs: questions and a teacher ranking. Both
 * tabs share one ListView, one page counter and one totalPage. The state field records which tab
 * is active, so a pull-up refresh fetches the next page from the matching endpoint. Clicking a tab
 * swaps in a fresh adapter over a cleared list, resets page to 1 and loads the first page. Each
 * successful response appends rows, stores the page count and advances page only when rows came
 * back, while a scroll label shows current and total page.
 */
package com.renletix.ggjztea.ui.admin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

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
import com.renletix.ggjztea.ui.adapter.NodeTeacherRankAdapter;
import com.renletix.ggjztea.ui.adapter.QuestionItemAdapter;
import com.renletix.ggjztea.uitls.CommonUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class QuestionItemActivity extends BaseActivity implements AbsListView.OnScrollListener {
    /**
     * Rows for the question tab. The adapter built in onClick holds this same list, so it is
     * changed in place and notifyDataSetChanged is called rather than the list being replaced.
     */
    private List<TestQuestion> data = new ArrayList<>();
    /**
     * Rows for the teacher-ranking tab, shared with adapter2 in the same way.
     */
    private List<UserInfo> data2 = new ArrayList<>();
    private QuestionItemAdapter adapter;
    private NodeTeacherRankAdapter adapter2;
    /**
     * Next page index to request, starting at 1 and reset to 1 on every tab switch. It advances
     * only after a response with a non-empty list, so after an empty page the next pull asks for
     * the same index again.
     */
    private int page = 1;
    /**
     * Page count from the last successful response of whichever tab loaded. onScroll clamps its
     * computed page to this value.
     */
    private int totalPage = 0;
    private int nodeId = 0;
    private String nodePath = "";
    /**
     * Filter codes sent with every question request; nothing in this class changes them from "0".
     */
    private String typeCode = "0";
    private String diffCode = "0";
    private String classCode = "0";
    private String sourceCode = "0";
    private ListView listView;
    /**
     * 0 while the question tab is active and 1 while the teacher tab is; the refresh listener
     * reads it to pick the loader.
     */
    private int state = 0;

    /**
     * nodePath must be non-empty because getData strips its last character, and nodeName becomes
     * the prefix of the title.
     */
    public static void actionStart(Context context, int nodeId, String nodePath, String nodeName) {
        Intent intent = new Intent(context, QuestionItemActivity.class);
        intent.putExtra("nodeId", nodeId);
        intent.putExtra("nodePath", nodePath);
        intent.putExtra("nodeName", nodeName);
        context.startActivity(intent);
    }

    @Bind(R.id.tvQuestion)
    TextView tvQuestion;
    @Bind(R.id.tvTeacher)
    TextView tvTeacher;
    @Bind(R.id.listView)
    PullToRefreshListView ptrlistView;
    @Bind(R.id.llEmpty)
    LinearLayout llEmpty;
    @Bind(R.id.page_tv)
    TextView pageTv;


    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_question_item;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleBarFocuse();
        // A missing extra gives nodeId 0 and a null nodePath; getData needs a non-null nodePath to
        // take its substring.
        nodeId = getIntent().getIntExtra("nodeId", 0);
        nodePath = getIntent().getStringExtra("nodePath");
        mTitleBar.setTitle(getIntent().getStringExtra("nodeName")+"试题列表");
        listView = ptrlistView.getRefreshableView();
        ptrlistView.setShowIndicator(false);
        // Only a pull up from the bottom fires a refresh, so the gesture loads the next page
        // rather than reloading the first.
        ptrlistView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }

    @Override
    protected void initListener() {
        ptrlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Picks the loader for the active tab; both loaders read and advance the same page
                // field.
                if (state == 0) {
                    getData();
                } else {
                    getTeacherData();
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        listView.setOnScrollListener(this);
        // Simulates a tap on the question tab so the first load goes through onClick, which
        // creates the adapter and sets page and state. The adapter must exist before getData's
        // callback calls notifyDataSetChanged.
        tvQuestion.performClick();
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

    @OnClick({R.id.tvQuestion, R.id.tvTeacher})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tvQuestion:
                tvQuestion.setSelected(true);
                tvTeacher.setSelected(false);
                // page and state must be set before getData runs, because the request and every
                // later pull-up refresh read them.
                data.clear();
                adapter=new QuestionItemAdapter(QuestionItemActivity.this,data);
                listView.setAdapter(adapter);
                page=1;
                state=0;
                getData();

                break;
            case R.id.tvTeacher:
                tvQuestion.setSelected(false);
                tvTeacher.setSelected(true);
                // The teacher loader never clears data2 itself, so this is the only place the
                // teacher list is emptied.
                data2.clear();
                adapter2=new NodeTeacherRankAdapter(QuestionItemActivity.this,data2);
                listView.setAdapter(adapter2);
                page=1;
                state=1;
                getTeacherData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The page label is visible only while the user drags or the list flings, and hidden once
        // scrolling stops.
        switch (scrollState) {
            // 当不滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                pageTv.setVisibility(View.GONE);
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                pageTv.setVisibility(View.VISIBLE);
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                pageTv.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int page;
        // Position of the last visible row, turned into a page by rounding up, except that exact
        // multiples round down: 10 rows a page on the question tab, which asks for 10, and 6 on the
        // teacher tab. For example, lastItem 11 gives 11/10+1 = 2, lastItem 10 gives 10/10 = 1.
        int lastItem = firstVisibleItem + visibleItemCount - 1;
        int rowsPerPage = state == 0 ? 10 : 6;
        if (lastItem % rowsPerPage == 0) {
            page = lastItem / rowsPerPage;
        } else {
            page = lastItem / rowsPerPage + 1;
        }
        // Keeps the label from passing the server's page count; before any load totalPage is 0, so
        // the label reads "0/0".
        if (page > totalPage)
            page = totalPage;
        pageTv.setText(page + "/" + totalPage);
    }

    private void getData() {
        RequestParams params = new RequestParams();
        params.put("pageIndex",page);
        params.put("pageSize",10);
        params.put("nodeId",nodeId);
        // The final character of nodePath is dropped before sending, while the teacher request
        // sends the path whole. An empty nodePath makes substring throw
        // StringIndexOutOfBoundsException.
        params.put("NodePath",nodePath.substring(0, nodePath.length()-1));
        params.put("QuestionType",typeCode);
        params.put("QuestionDifficulty",diffCode);
        params.put("QuestionClass",classCode);
        params.put("QuestionSource",sourceCode);
        httpClient.post("/KnowledgeNode/QuestionItem", params, new JsonHandler<String>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response, BaseResult<String> result) {
                super.onSuccess(statusCode, headers, response, result);
                Log.e("试题列表", response);
                // The raw response is parsed again with a full generic type, because the handler's
                // own result is typed as String. The TypeReference keeps the
                // PageList<TestQuestion> element type at runtime.
                BaseResult<PageList<TestQuestion>> listResult = JSON.parseObject(response, new TypeReference<BaseResult<PageList<TestQuestion>>>() {
                });
                if (listResult.isSucced()) {
                    // A first-page response replaces whatever rows are present instead of
                    // appending to them.
                    if (page == 1) {
                        data.clear();
                    }
                    data.addAll(listResult.getD().getList());
                    totalPage = listResult.getD().getPc();
                    // An empty page shows "no data" when nothing was ever loaded and "all loaded"
                    // otherwise.
                    if (!listResult.getD().getList().isEmpty()) {
                        page++;
                    } else if (data.isEmpty()) {
                        CommonUtils.showToast("暂无数据");
                    } else {
                        CommonUtils.showToast("数据加载完毕");
                    }
                    adapter.notifyDataSetChanged();
                    // With no rows, llEmpty replaces the list on screen; otherwise the list is
                    // shown again.
                    if (data.size() == 0) {
                        llEmpty.setVisibility(View.VISIBLE);
                        ptrlistView.setVisibility(View.GONE);
                    } else {
                        ptrlistView.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.GONE);
                    }
                }else{
                    // On a failed result, getM carries the server's message, shown as a toast.
                    CommonUtils.showToast(listResult.getM());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);
                // A network failure only logs the status; page is unchanged, so the next pull
                // repeats the same request.
                Log.e("失败","" + statusCode);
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
                // Runs after both success and failure, ending the pull animation so another pull
                // can fire.
                ptrlistView.onRefreshComplete();
            }
        });
    }

    /**
     * Loads one page of the teacher ranking for the node. Unlike getData, it sends no page size or
     * filter codes.
     */
    private void getTeacherData() {
        RequestParams params = new RequestParams();
        params.put("PageIndex", page);
        params.put("nodePath", nodePath);
        httpClient.post("/adminrank/NodeTeacherRank", params, new JsonHandler<String>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response, BaseResult<String> result) {
                super.onSuccess(statusCode, headers, response, result);
                Log.e("知识点资源", response);
                BaseResult<PageList<UserInfo>> listResult = JSON.parseObject(response, new TypeReference<BaseResult<PageList<UserInfo>>>() {
                });
                if (listResult.isSucced()) {
                    // Always appends; on page 1 the list is already empty because onClick cleared
                    // it.
                    data2.addAll(listResult.getD().getList());
                    totalPage = listResult.getD().getPc();
                    if (!listResult.getD().getList().isEmpty()) {
                        page++;
                    } else if (data2.isEmpty()) {
                        CommonUtils.showToast("暂无数据");
                    } else {
                        CommonUtils.showToast("数据加载完毕");
                    }
                    adapter2.notifyDataSetChanged();
                    if (data2.size() == 0) {
                        llEmpty.setVisibility(View.VISIBLE);
                        ptrlistView.setVisibility(View.GONE);
                    } else {
                        ptrlistView.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.GONE);
                    }
                } else {
                    CommonUtils.showToast(listResult.getM());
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
                // Shows the loading dialog with no message text.
                showDialog(null);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissDialog();
                ptrlistView.onRefreshComplete();
            }
        });
    }
}
