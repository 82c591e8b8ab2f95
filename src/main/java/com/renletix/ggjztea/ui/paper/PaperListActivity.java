/*
 * Shows the teacher's papers as a paged list grouped under month headings, with tabs for current
 * and past papers. The intent extra picks one of three modes, which sets the title and decides
 * which screen a tapped paper opens. Selecting a tab clears the list, resets paging and calls
 * getData. Each successful response is merged into month categories by addData and advances page,
 * and pulling up from the bottom fetches the next page for the same tab. A page indicator is shown
 * while scrolling, computed from the last visible row and totalPage.
 */
package com.renletix.ggjztea.ui.paper;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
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
import com.renletix.ggjztea.model.Category;
import com.renletix.ggjztea.model.PageList;
import com.renletix.ggjztea.model.PaperInfo;
import com.renletix.ggjztea.ui.adapter.PaperListAdapter;
import com.renletix.ggjztea.ui.rank.ErrorRankActivity;
import com.renletix.ggjztea.ui.rank.ScoreRankActivity;
import com.renletix.ggjztea.ui.score.ScoreActivity;
import com.renletix.ggjztea.uitls.CommonUtils;
import com.renletix.ggjztea.uitls.StringUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PaperListActivity extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    /**
     * Key of the int extra read in initView; the three type constants are its accepted values, and
     * any other value leaves the title unset and makes item clicks and the action do nothing.
     */
    public static String EXTRA_RANK_TYPE = "extra_rank_type";
    public static int SCORE_RANK_TYPE = 0;
    public static int ERROR_RANK_TYPE = 1;
    public static int SCORE_TYPE = 2;

    @Bind(R.id.tvCurrent)
    TextView tvCurrent;
    @Bind(R.id.tvOLd)
    TextView tvOLd;
    @Bind(R.id.listView)
    PullToRefreshListView ptrlistView;
    @Bind(R.id.llEmpty)
    LinearLayout llEmpty;
    @Bind(R.id.page_tv)
    TextView pageTv;

    private ListView listView;
    private PaperListAdapter adapter;
    /**
     * One Category per month heading, each holding that month's papers; the adapter shares this
     * list, so it is changed in place and followed by notifyDataSetChanged rather than replaced.
     */
    private List<Category<PaperInfo>> data = new ArrayList<>();
    /**
     * Next page index to request; starts at 1, is reset by the tabs and advances only after a
     * non-empty page arrives.
     */
    private int page = 1;
    /**
     * Page count reported by the server in the last response; it caps the scroll indicator.
     */
    private int totalPage = 0;
    //种类 0是成绩排行 1是错题排行
    private int rankType = 0;
    // 0 当前 1 往期
    private int state = 0;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_paper_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Defaults to 0, so a missing extra behaves as the score-ranking mode.
        rankType = getIntent().getIntExtra(EXTRA_RANK_TYPE, 0);
        // Only the score mode shows the title-bar action, which opens the student count screen in
        // onActionClicked.
        if (rankType == SCORE_TYPE) {
            mTitleBar.setTitle(getString(R.string.main_home_text2));
            mTitleBar.setAction(getString(R.string.stu_count));
            mTitleBar.setActionVisible(View.VISIBLE);
            mTitleBar.hiddenToHomeView();
        } else if (rankType == SCORE_RANK_TYPE) {
            mTitleBar.setTitle(getString(R.string.main_home_text3));
        } else if (rankType == ERROR_RANK_TYPE) {
            mTitleBar.setTitle(getString(R.string.main_home_text4));
        }
        listView = ptrlistView.getRefreshableView();
        listView.setOnItemClickListener(this);
        ptrlistView.setShowIndicator(false);
        // Pulling works only from the end, so the gesture loads the next page and never reloads
        // from the top.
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
        // The adapter must exist before the click below, since onClick calls notifyDataSetChanged
        // on it; listView is taken from ptrlistView in initView.
        adapter = new PaperListAdapter(this, data);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        // Simulates a tap on the current tab so the first load runs the same reset and fetch as a
        // user click.
        tvCurrent.performClick();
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
    @OnClick({R.id.tvCurrent,R.id.tvOLd})
    public void onClick(View view){
        // Both tabs do the same reset: mark the tab selected, empty the shared list so the other
        // tab's rows vanish at once, set state for the request and restart at page 1 before
        // fetching.
        switch (view.getId()) {
            case R.id.tvCurrent:
                tvCurrent.setSelected(true);
                tvOLd.setSelected(false);
                data.clear();
                adapter.notifyDataSetChanged();
                state = 0;
                page = 1;
                getData();
                break;
            case R.id.tvOLd:
                tvOLd.setSelected(true);
                tvCurrent.setSelected(false);
                data.clear();
                adapter.notifyDataSetChanged();
                state = 1;
                page = 1;
                getData();
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The page indicator is visible only while the list is dragged or flung and is hidden once
        // it settles.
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
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Converts the last visible row into a page number in groups of 11 rows, rounding up: row
        // 21 gives 21 / 11 + 1 = 2, row 22 gives exactly 2, row 23 gives 3. With nothing visible
        // the row is -1, and since -1 % 11 is -1 the result is 0 + 1 = 1.
        int lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
        int page;
        if (lastVisibleItem % 11 == 0) {
            page = lastVisibleItem / 11;
        } else {
            page = lastVisibleItem / 11 + 1;
        }
        // Clamps to the server's page count, so before the first response, with totalPage 0, the
        // indicator reads 0/0.
        if (page > totalPage) {
            page = totalPage;
        }
        pageTv.setText(page + "/" + totalPage);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Assumes the adapter returns a PaperInfo for this position; the mode then picks the
        // detail screen it is passed to.
        PaperInfo paperInfo = (PaperInfo) parent.getAdapter().getItem(position);
        if(rankType == SCORE_TYPE){
            ScoreActivity.actionStart(this,paperInfo);
        }else if (rankType == SCORE_RANK_TYPE){
            ScoreRankActivity.actionStart(this, paperInfo);
        }else if (rankType == ERROR_RANK_TYPE){
            ErrorRankActivity.actionStart(this, paperInfo);
        }
    }

    private void getData() {
        RequestParams params = new RequestParams();
        // The server receives the tab in state and a fixed size of 10 per page; page itself is
        // changed only by a non-empty reply.
        params.put("pageIndex", page);
        params.put("state", state);
        params.put("PageSize", 10);
        httpClient.post("/mark/",params, new JsonHandler<String>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("我的卷子", rawJsonResponse);
                // The handler is typed as String, so the raw body is parsed a second time into the
                // paged paper result.
                BaseResult<PageList<PaperInfo>> baseResult = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<PageList<PaperInfo>>>() {
                });
                if (baseResult.isSucced()) {
                    // An empty list leaves page unchanged, so the next pull asks for the same page
                    // again.
                    addData(baseResult.getD().getList());
                    totalPage = baseResult.getD().getPc();
                    if (!baseResult.getD().getList().isEmpty()) {
                        page++;
                    } else {
                        // Empty data here means nothing was ever loaded for this tab; otherwise
                        // the end of the list has been reached.
                        if (data.isEmpty()) {
                            CommonUtils.showToast("暂无数据");
                        } else {
                            CommonUtils.showToast("数据加载完毕");
                        }
                    }
                    // Swaps the list for the empty view whenever no categories exist, including
                    // when every item was dropped for lacking a parsed end date.
                    if (data.size() == 0) {
                        llEmpty.setVisibility(View.VISIBLE);
                        ptrlistView.setVisibility(View.GONE);
                    } else {
                        ptrlistView.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.GONE);
                    }
                } else {
                    // On an unsuccessful result the server's message is shown and page and
                    // totalPage keep their values.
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
                // Runs after success or failure, closing the dialog opened in onStart and stopping
                // the pull indicator so another pull can start.
                dismissDialog();
                ptrlistView.onRefreshComplete();
            }
        });
    }

    private void addData(List<PaperInfo> paperInfoList) {
        Category<PaperInfo> category = null;
        for (PaperInfo paperInfo : paperInfoList
                ) {
            // Papers are grouped by the year and month of their end date; one whose end date
            // yields no Date is skipped.
            Date date = StringUtil.stringToDate(paperInfo.getEndDate(), "yyyy-MM-dd HH:mm");
            String dateString = StringUtil.dateToString(date, "yyyy年MM月");
            if (date != null) {
                // Reusing the last category lets a page that continues the previous page's month
                // add to that heading instead of duplicating it; a month that reappears after a
                // different month still gets a second heading.
                if (category == null && data.size() > 0) {
                    category = data.get(data.size() - 1);
                }
                // Example: end dates in March, March, April give two categories, the March one
                // holding two papers.
                if (category == null || !category.getName().equals(dateString)) {
                    category = new Category<>();
                    category.setName(dateString);
                    data.add(category);
                }
                category.addItem(paperInfo);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActionClicked() {
        // The action is made visible only in score mode, and this check keeps the other modes from
        // acting on it.
        if (rankType == SCORE_TYPE) {
            StuPaperCountActivity.actionStart(this);
        }
    }
}
