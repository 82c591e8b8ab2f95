/*
 * Shows a paged list of papers from the /mark/ endpoint, grouped into month categories by each
 * paper's end date. Clicking either tab resets data, page and state, then calls getData; pulling
 * up from the list's end calls getData again for the next page. Each successful response is
 * appended through addData. It advances page only when it brought items, and it updates totalPage,
 * which onScroll uses for the floating page label. Tapping an item opens MarkStuListActivity for
 * that paper.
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
import com.renletix.ggjztea.ui.adapter.PaperMarkListAdapter;
import com.renletix.ggjztea.uitls.CommonUtils;
import com.renletix.ggjztea.uitls.StringUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own scroll listener, which drives the page label, and as its own item click
 * listener.
 */
public class MarkListActivity extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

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
    private PaperMarkListAdapter adapter;
    /**
     * Month groups shown by the adapter; the same list instance is handed to PaperMarkListAdapter,
     * so it is only cleared and appended in place, never replaced.
     */
    private List<Category<PaperInfo>> data = new ArrayList<Category<PaperInfo>>();
    /**
     * Next page index to request; reset to 1 on a tab change and incremented only after a page
     * that returned items.
     */
    private int page = 1;
    /**
     * Page count from the last response; onScroll uses it to cap the label, and it is 0 until the
     * first response arrives.
     */
    private int totalPage = 0;
    /**
     * Sent as the state request parameter and set by the tab clicks.
     */
    private int state = 0;//批阅,1：完成

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_mark_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initData reads listView, so this must run before it.
        listView = ptrlistView.getRefreshableView();
        listView.setOnItemClickListener(this);
        ptrlistView.setShowIndicator(false);
        // Only the pull at the bottom is enabled, so a pull always loads the next page and never
        // restarts from page 1.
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
        // The adapter must exist before the click below, since onClick calls
        // adapter.notifyDataSetChanged.
        adapter = new PaperMarkListAdapter(this, data);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        // Simulates a tap on the first tab, which selects it and loads page 1 with state 0.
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

    @OnClick({R.id.tvCurrent, R.id.tvOLd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCurrent:
                tvCurrent.setSelected(true);
                tvOLd.setSelected(false);
                // Cleared and redrawn before the request so rows from the other tab do not stay on
                // screen while loading.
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

            default:
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The page label is visible only while the list is dragged or flung, and it is hidden once
        // scrolling stops.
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
        Log.e("onScore", "firstVisibleItem:" + firstVisibleItem + ",visibleItemCount:" + visibleItemCount + ",totalItemCount:" + totalItemCount);
        int curPage;
        // Label pages are counted as 11 items each. Example: firstVisibleItem 5 and
        // visibleItemCount 7 give lastVisibleItem 11, which divides evenly, so curPage is 1. A
        // lastVisibleItem of 12 gives 12/11+1 = 2.
        int lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
        if (lastVisibleItem % 11 == 0) {
            curPage = lastVisibleItem / 11;
        } else {
            curPage = lastVisibleItem / 11 + 1;
        }
        // While totalPage is still 0, this cap makes the label read 0/0.
        if (curPage > totalPage) {
            curPage = totalPage;
        }
        pageTv.setText(curPage + "/" + totalPage);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is looked up directly in the ListView's adapter, so the item there must be a
        // PaperInfo or the cast fails.
        PaperInfo paperInfo = (PaperInfo) parent.getAdapter().getItem(position);
        MarkStuListActivity.actionStart(this, paperInfo);
    }

    private void getData() {
        RequestParams params = new RequestParams();
        // page is read at request time, so the index sent is whatever the last completed response
        // left it at.
        params.put("pageIndex", page);
        params.put("state", state);
        params.put("PageSize", 10);
        httpClient.post("/mark/", params, new JsonHandler<String>() {

            @Override
            public void onStart() {
                super.onStart();
                showDialog("数据加载……");
            }

            @Override
            public void onSuccess(final int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("我的卷子", rawJsonResponse);
                // The body is parsed again with the full generic type, because the handler's own
                // response carries only a String payload.
                BaseResult<PageList<PaperInfo>> baseResult = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<PageList<PaperInfo>>>() {
                });
                if (baseResult.isSucced()) {
                    addData(baseResult.getD().getList());
                    totalPage = baseResult.getD().getPc();
                    // An empty page leaves page unchanged, so the next pull asks for the same
                    // index again. The toast tells no data at all apart from reaching the end.
                    if (!baseResult.getD().getList().isEmpty()) {
                        page++;
                    } else {
                        if (data.isEmpty()) {
                            CommonUtils.showToast("暂无数据");
                        } else {
                            CommonUtils.showToast("数据加载完毕");
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Shows the empty view when no groups exist, which includes the case where
                    // addData skipped every paper for lacking a parsable date.
                    if (data.size() == 0) {
                        llEmpty.setVisibility(View.VISIBLE);
                        ptrlistView.setVisibility(View.GONE);
                    } else {
                        ptrlistView.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.GONE);
                    }
                } else {
                    CommonUtils.showToast(baseResult.getM());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.e("失败", "" + statusCode);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and failure, so the dialog from onStart is
                // dismissed and the pull indicator reset either way.
                dismissDialog();
                ptrlistView.onRefreshComplete();
            }
        });
    }

    /**
     * Appends papers to month groups in arrival order. A paper in the same month as the current
     * group joins it, and a new group starts whenever the month name changes. Example: end dates
     * in March, March, April make March(2) and April(1); a next page that starts with April adds
     * to that same April group.
     */
    private void addData(List<PaperInfo> paperInfoList) {
        Category<PaperInfo> category = null;
        for (PaperInfo paperInfo : paperInfoList) {
            Date date = StringUtil.stringToDate(paperInfo.getEndDate(), "yyyy-MM-dd HH:mm");
            String categoryName = StringUtil.dateToString(date, "yyyy年MM月");
            // Papers whose end date does not parse are left out of the list entirely.
            if (date != null) {
                if (category == null) {
                    // Only the first dated paper of a call picks up the last existing group, which
                    // carries a month across a page boundary.
                    if (data.size() > 0) {
                        category = data.get(data.size() - 1);
                    }
                }

                if (category == null || !category.getName().equals(categoryName)) {
                    category = new Category<PaperInfo>();
                    category.setName(categoryName);
                    data.add(category);
                }
                category.addItem(paperInfo);
            }

        }
        adapter.notifyDataSetChanged();
    }
}
