/*
 * Shows one paper's score ranking as a paged list, 13 students per request, loaded from
 * "/rank/score" and extended by pulling up at the bottom. The shared field page always holds the
 * next page index to request. The group tabs, the search button and the pull-up handler all call
 * getData(). Tab clicks and search reset page to 1 first, so the list is rebuilt; pull-up keeps
 * page, so results are appended. totalPage comes from each response and drives the floating
 * "page/total" indicator shown while the list scrolls. Tapping a row opens that student's score
 * detail only when the paper has been graded.
 */
package com.renletix.ggjztea.ui.rank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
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
import com.renletix.ggjztea.model.GroupInfo;
import com.renletix.ggjztea.model.MarkUser;
import com.renletix.ggjztea.model.PageList;
import com.renletix.ggjztea.model.PaperInfo;
import com.renletix.ggjztea.ui.adapter.PaperScoreRankListAdapter;
import com.renletix.ggjztea.ui.paper.ScoreDetaileActivity;
import com.renletix.ggjztea.uitls.CommonUtils;
import com.renletix.ggjztea.uitls.StringUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 阅卷管理-成绩排行
 */
public class ScoreRankActivity extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    @Bind(R.id.listView)
    PullToRefreshListView ptrlistView;
    @Bind(R.id.llEmpty)
    LinearLayout llEmpty;
    @Bind(R.id.page_tv)
    TextView pageTv;

    @Bind(R.id.hsv_container)
    LinearLayout hsvContainer;
    @Bind(R.id.hsv)
    HorizontalScrollView hsv;
    @Bind(R.id.etKey)
    EditText etKey;

    /**
     * Read from the launching intent in initView, before anything else touches it; every request
     * and the title depend on it, so launch through actionStart().
     */
    private PaperInfo paperInfo;
    private ListView listView;
    private List<MarkUser> data = new ArrayList<>();
    /**
     * One-based index of the next page to fetch, advanced only after a non-empty page arrives.
     */
    private int page = 1;
    /**
     * Page count reported by the last successful response; stays 0 until then, so the indicator
     * reads "0/0" before the first load.
     */
    private int totalPage = 0;
    private PaperScoreRankListAdapter adapter;
    private LayoutInflater inflater;
    /**
     * Zero means no group filter, in which case getData() sends no groupId parameter.
     */
    private int groupId = 0;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_score_rank;
    }


    public static void actionStart(Context context, PaperInfo paperInfo) {
        Intent intent = new Intent(context, ScoreRankActivity.class);
        // The key "bundle" must match the one initView reads with getSerializableExtra.
        intent.putExtra("bundle", paperInfo);
        context.startActivity(intent);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        inflater = LayoutInflater.from(this);
        paperInfo = (PaperInfo) getIntent().getSerializableExtra("bundle");
        mTitleBar.setTitle(paperInfo.getName() + " - " + getString(R.string.main_home_text3));

        listView = ptrlistView.getRefreshableView();
        ptrlistView.setShowIndicator(false);
        // Only pulling from the bottom triggers onRefresh, so the gesture means "load next page",
        // never "reload from the top".
        ptrlistView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        hsvContainer.removeAllViews();
        // Tabs are built only when there are at least two groups; with zero or one group the whole
        // tab strip is hidden and groupId stays 0.
        if (paperInfo.getGroupList() != null && paperInfo.getGroupList().size() > 1) {
            for (int i = 0; i < paperInfo.getGroupList().size(); i++) {
                GroupInfo groupInfo = paperInfo.getGroupList().get(i);
                View v = inflater.inflate(R.layout.group_tab_tv, null);
                // The group id is kept on the tab view so the shared click listener can recover it
                // with an Integer cast.
                v.setTag(groupInfo.getGroupId());
                TextView textView = (TextView) v.findViewById(R.id.name);
                textView.setText(groupInfo.getGroupName());

                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int selectGroupId = (Integer) v.getTag();
                        // Clear every tab first so at most one tab is selected at a time.
                        for (int i = 0; i < hsvContainer.getChildCount(); i++) {
                            hsvContainer.getChildAt(i).setSelected(false);
                        }
                        // Tapping the already selected tab toggles the filter off: for example,
                        // with groupId 5, tapping tab 5 sets groupId to 0 and all tabs end up
                        // unselected.
                        if (groupId == selectGroupId) {
                            groupId = 0;
                            v.setSelected(false);
                        } else {
                            groupId = selectGroupId;
                            v.setSelected(true);
                        }
                        // A filter change restarts from the first page, so the success handler
                        // clears the old rows instead of appending.
                        page = 1;
                        getData();
                    }
                });
                hsvContainer.addView(v);
            }
        } else {
            hsv.setVisibility(View.GONE);
        }
    }


    @Override
    protected void initListener() {
        //上拉加载
        ptrlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Keeps the current page, so the response is appended below the existing rows.
                getData();
            }
        });

        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new PaperScoreRankListAdapter(this, data);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);

        // First load, page 1; must run after the adapter is set because the response handler calls
        // adapter.notifyDataSetChanged().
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MarkUser markUser = (MarkUser) parent.getAdapter().getItem(position);

        // Status 0 and 1 each only show a toast; any other value opens the detail screen for that
        // student.
        if (markUser.getStatus() == 0) {
            CommonUtils.showToast("该学生未答题");
        } else if (markUser.getStatus() == 1) {
            CommonUtils.showToast("该试卷未批阅");
        } else {
            //跳到评分详情
            ScoreDetaileActivity.actionStart(ScoreRankActivity.this, paperInfo, markUser);
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                pageTv.setVisibility(View.GONE);
                break;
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

        // Maps the last visible row to a page of 13, the same size sent as PageSize: for example,
        // first 10 and count 5 give last row 14, and 14 % 13 = 1, so the page is 14 / 13 + 1 = 2.
        int lastVisibleItem = (firstVisibleItem + visibleItemCount) - 1;
        int page;
        if (lastVisibleItem % 13 == 0) {
            page = lastVisibleItem / 13;

        } else {
            page = lastVisibleItem / 13 + 1;
        }
        // Clamped so the indicator never shows a page beyond the reported total.
        if (page > totalPage)
            page = totalPage;
        pageTv.setText(page + "/" + totalPage);

    }

    @OnClick({R.id.imgSearch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgSearch:
                // Searching restarts at page 1 and sends whatever is currently typed in etKey.
                page = 1;
                getData();
                break;
        }
    }

    /**
     * 获取列表数据
     */
    private void getData() {
        RequestParams params = new RequestParams();
        params.put("paperId", paperInfo.getId());
        params.put("pageIndex", page);
        params.put("PageSize", 13);
        if (groupId != 0)
            params.put("groupId", groupId);
        // The name filter is sent only when the box has text, so an empty box returns the
        // unfiltered ranking.
        if (StringUtil.isNotEmpty(etKey.getText().toString()))
            params.put("StuName", etKey.getText().toString().trim());
        httpClient.post("/rank/score", params, new JsonHandler<String>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("我的卷子", rawJsonResponse);

                // The raw body is parsed again with the full generic type because the handler is
                // typed to String and does not yield the paged MarkUser list.
                BaseResult<PageList<MarkUser>> baseResult = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<PageList<MarkUser>>>() {
                });

                if (baseResult.isSucced()) {
                    // Page 1 replaces the list; any later page is appended to it.
                    if (page == 1)
                        data.clear();
                    data.addAll(baseResult.getD().getList());
                    //总页数
                    totalPage = baseResult.getD().getPc();
                    // page advances only when rows arrived; an empty page leaves it unchanged, so
                    // the next pull-up asks for the same page again and shows either "no data" or
                    // "all loaded".
                    if (!baseResult.getD().getList().isEmpty()) {
                        page++;
                    } else if (data.isEmpty()) {
                        CommonUtils.showToast("暂无数据");
                    } else {
                        CommonUtils.showToast("数据加载完毕");
                    }
                    adapter.notifyDataSetChanged();
                    // Toggles between the empty placeholder and the list based on the accumulated
                    // rows, not on this single response.
                    if (data.size() == 0) {
                        llEmpty.setVisibility(View.VISIBLE);
                        ptrlistView.setVisibility(View.GONE);
                    } else {
                        ptrlistView.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.GONE);
                    }
                } else {
                    // On a reported failure, the server message is shown and data, page and
                    // totalPage are left unchanged.
                    CommonUtils.showToast(baseResult.getM());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);
                Log.e("失败", statusCode + "");
            }

            @Override
            public void onStart() {
                super.onStart();
                showDialog("数据加载……");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure, so the loading dialog is closed and the pull-up
                // spinner is reset in both cases.
                dismissDialog();
                ptrlistView.onRefreshComplete();
            }
        });
    }
}
