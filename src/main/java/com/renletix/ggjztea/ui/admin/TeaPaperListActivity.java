/*
 * Shows one teacher's exam papers for a chosen month, and optionally one subject, as a list that
 * loads eight records per request from "/adminRank/TeaPaper" and appends each page as the user
 * pulls up at the bottom. actionStart packs the month, teacher and subject into the intent, and
 * initView reads them back to build the title. initData attaches the adapter over the shared data
 * list and fetches the first page, and every later pull calls getData again. The page counter
 * advances only after a non-empty response, and the server's page count drives the page indicator
 * that appears while scrolling.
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
import com.renletix.ggjztea.model.PaperInfo;
import com.renletix.ggjztea.ui.adapter.TeaPaperListAdapter;
import com.renletix.ggjztea.uitls.CommonUtils;
import com.renletix.ggjztea.uitls.StringUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TeaPaperListActivity extends BaseActivity implements AbsListView.OnScrollListener {
    private ListView listView;
    private TeaPaperListAdapter adapter;
    private List<PaperInfo> data;
    private int teaId;
    private String teaName;
    /**
     * Next page index to request, starting at 1; an empty or failed response leaves it unchanged,
     * so the next pull asks for the same page again.
     */
    private int page;
    /**
     * Page count reported by the server; it stays 0 until the first successful response, so the
     * indicator reads "0/0" before then.
     */
    private int totalPage;
    private int month;//传过来的月份
    @Bind(R.id.listView)
    PullToRefreshListView ptrlistView;
    @Bind(R.id.llEmpty)
    LinearLayout llEmpty;
    @Bind(R.id.page_tv)
    TextView pageTv;

    private static final String EXTRA_TEA_ID = "tea_paper_list_extra_id";
    private static final String EXTRA_TEA_NAME = "tea_paper_list_extra_name";
    private static final String EXTRA_SUBJECT_CODE = "tea_paper_list_subject_code";
    private static final String EXTRA_SUBJECT_NAME = "tea_paper_list_subject_name";
    private String subjectCode;
    private String subjectName;

    public TeaPaperListActivity() {
        data = new ArrayList<>();
        page = 1;
        totalPage = 0;
        month = 1;
    }

    public static void actionStart(Context context, int month, int teaId, String teaName, String subjectCode, String subjectName) {
        Intent intent = new Intent(context, TeaPaperListActivity.class);
        // The month travels under the literal key "bundle", which initView reads with a default of
        // 1, so the two literals must change together.
        intent.putExtra("bundle",month);
        intent.putExtra(EXTRA_TEA_ID, teaId);
        intent.putExtra(EXTRA_TEA_NAME, teaName);
        intent.putExtra(EXTRA_SUBJECT_CODE, subjectCode);
        intent.putExtra(EXTRA_SUBJECT_NAME, subjectName);
        context.startActivity(intent);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_tea_paper_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        int y = Calendar.getInstance().get(Calendar.YEAR);
        int m = Calendar.getInstance().get(Calendar.MONTH) + 1;
        teaId = getIntent().getIntExtra(EXTRA_TEA_ID, 0);
        teaName = getIntent().getStringExtra(EXTRA_TEA_NAME);
        month = getIntent().getIntExtra("bundle",1); //月份
        subjectCode = getIntent().getStringExtra(EXTRA_SUBJECT_CODE);
        subjectName = getIntent().getStringExtra(EXTRA_SUBJECT_NAME);
        // A requested month later than the current month is taken as last year's; in March (m=3),
        // month 11 gives the previous year's November, while month 3 stays in the current year.
        if (m < month) {
            y--;
        }
        String title = teaName + y + "年" + month + "月";
        if (!StringUtil.isEmpty(subjectName)) {
            title += subjectName;
        }
        title += "试卷";
        mTitleBar.setTitle(title);
        // The adapter and scroll listener go on the inner ListView, not on the pull-to-refresh
        // wrapper.
        listView = ptrlistView.getRefreshableView();
        ptrlistView.setShowIndicator(false);
        // Only pulling up from the bottom triggers a refresh, so each pull loads the next page
        // rather than reloading the first.
        ptrlistView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }

    @Override
    protected void initListener() {
        ptrlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter shares the same data list that getData appends to, so notifyDataSetChanged
        // is enough to show new rows.
        adapter = new TeaPaperListAdapter(this, data);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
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

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The page indicator shows only while the list is dragged or flung and hides once it
        // stops.
        switch (scrollState) {
            // 当不滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                pageTv.setVisibility(View.GONE);
                break;
            // 正在滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                pageTv.setVisibility(View.VISIBLE);
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                pageTv.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Log.e("onScore","firstVisibleItem:" + firstVisibleItem + ",visibleItemCount:" + visibleItemCount + ",totalItemCount:" + totalItemCount);
        // temp is the index of the last visible row, mapped to a page of eight: temp 7 gives
        // 7/8+1=1, temp 8 gives exactly 1, temp 9 gives 2, and temp 0 gives 0.
        int temp = firstVisibleItem + visibleItemCount - 1;
        int page;
        if (temp % 8 == 0) {
            page = temp / 8;
        } else {
            page = temp / 8 + 1;
        }
        // Clamps to the server's page count, which is 0 before any response.
        if (page > totalPage) {
            page = totalPage;
        }
        pageTv.setText(page + "/" + totalPage);
    }

    private void getData() {
        RequestParams params = new RequestParams();
        params.put("pageIndex", page);
        params.put("UserId", teaId);
        params.put("Month", month);
        params.put("SubjectCode", subjectCode);
        // The page size of 8 must match the divisor 8 used in onScroll.
        params.put("PageSize", 8);
        httpClient.post("/adminRank/TeaPaper", params, new JsonHandler<String>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("我的卷子", rawJsonResponse);
                // The handler is typed to String, so the raw JSON is parsed again with the full
                // generic type to get the paged list.
                BaseResult<PageList<PaperInfo>> result = JSON.parseObject(rawJsonResponse,
                        new TypeReference<BaseResult<PageList<PaperInfo>>>() {
                        });
                if (result.isSucced()) {
                    // New rows are appended rather than replacing the list, which builds up the
                    // page-by-page scroll.
                    data.addAll(result.getD().getList());
                    adapter.notifyDataSetChanged();
                    totalPage = result.getD().getPc();
                    // An empty page marks the end; the toast tells "no data at all" apart from
                    // "everything loaded".
                    if (!result.getD().getList().isEmpty()) {
                        page++;
                    } else {
                        if (data.isEmpty()) {
                            CommonUtils.showToast("暂无数据");
                        } else {
                            CommonUtils.showToast("数据加载完毕");
                        }
                    }
                    // Swaps the list for the empty view whenever nothing has been loaded.
                    if (data.size() == 0) {
                        llEmpty.setVisibility(View.VISIBLE);
                        ptrlistView.setVisibility(View.GONE);
                    } else {
                        ptrlistView.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.GONE);
                    }
                } else {
                    // On a server-side failure the server's message is shown and the page counter
                    // stays put.
                    CommonUtils.showToast(result.getM());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);
                // Failure only logs the status; the list and the page counter are left unchanged.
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
                // onFinish follows both success and failure, closing the dialog and ending the
                // refresh animation so another pull can start.
                ptrlistView.onRefreshComplete();
            }
        });
    }
}
