/*
 * Shows one student's redo papers for marking, grouped under month headings, and opens each paper
 * for marking or review. A caller starts it through actionStart with a RedoUser, which initView
 * reads back before initData sets up the adapter and requests the first page. Each pull from the
 * list end calls getData, which posts the student id and page number, hands the returned papers to
 * addData for grouping and advances page only when the page was not empty. When a marking screen
 * returns OK, onActivityResult changes that row's status in memory instead of reloading.
 */
package com.renletix.ggjztea.ui.paper;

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
import com.renletix.ggjztea.model.Category;
import com.renletix.ggjztea.model.PageList;
import com.renletix.ggjztea.model.RedoPaper;
import com.renletix.ggjztea.model.RedoUser;
import com.renletix.ggjztea.ui.adapter.RedoListAdapter;
import com.renletix.ggjztea.uitls.CommonUtils;
import com.renletix.ggjztea.uitls.StringUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RedoMarkListActivity extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    @Bind(R.id.listView)
    PullToRefreshListView ptrlistView;
    @Bind(R.id.llEmpty)
    LinearLayout llEmpty;
    @Bind(R.id.page_tv)
    TextView pageTv;
    private ListView listView;
    /**
     * Month groups in display order; the adapter is built over this same list, so it is changed in
     * place and followed by notifyDataSetChanged rather than replaced.
     */
    private List<Category<RedoPaper>> data = new ArrayList<>();
    /**
     * Next page number to request, starting at 1; nothing in this class resets it, so the list
     * only ever grows by later pages.
     */
    private int page = 1;
    /**
     * Page count reported by the server as pc; it stays 0 until the first successful response, so
     * the indicator cannot pass 0 before then.
     */
    private int totalPage = 0;
    private RedoUser redoUser;
    private RedoListAdapter adapter;

    public static void actionStart(Context context, RedoUser redoUser) {
        Intent intent = new Intent(context, RedoMarkListActivity.class);
        // The student travels as a Serializable extra under the key bundle, which initView reads
        // back; without it redoUser is null and building the title throws.
        intent.putExtra("bundle", redoUser);
        context.startActivity(intent);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_redo_mark_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        listView = ptrlistView.getRefreshableView();
        listView.setOnItemClickListener(this);
        ptrlistView.setShowIndicator(false);
        // Only pulling from the bottom is enabled, so a refresh always means loading the next
        // page.
        ptrlistView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        redoUser = (RedoUser) getIntent().getSerializableExtra("bundle");
        mTitleBar.setTitle(redoUser.getUserName() + " - 错题再练批阅");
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
        adapter = new RedoListAdapter(this, data);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Adds itself to ProjectApp on every resume and is removed only in onDestroy, so repeated
        // resumes call addActivity again with the same instance.
        ProjectApp.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProjectApp.removeActivity(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                pageTv.setVisibility(View.GONE);
                break;
            case SCROLL_STATE_FLING:
                pageTv.setVisibility(View.VISIBLE);
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                pageTv.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Log.e("onScore", "firstVisibleItem:" + firstVisibleItem + ",visibleItemCount:" + visibleItemCount + ",totalItemCount:" + totalItemCount);
        // Page indicator: 12 rows per page, capped at the total page count
        int lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
        // Rounds the last visible index up to a page of 12, the PageSize sent in getData: with
        // firstVisibleItem 10 and visibleItemCount 5 the last index is 14, 14 % 12 is 2, so the
        // page is 14 / 12 + 1 = 2.
        int page;
        if (lastVisibleItem % 12 == 0) {
            page = lastVisibleItem / 12;
        } else {
            page = lastVisibleItem / 12 + 1;
        }
        if (page > totalPage) {
            page = totalPage;
        }
        pageTv.setText(page + "/" + totalPage);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked row is read from the parent's adapter as a RedoPaper; status 1 opens the
        // marking screen with the row position so the result can be matched back to the row, any
        // other status opens the detail screen.
        RedoPaper redoPaper = (RedoPaper) parent.getAdapter().getItem(position);
        if (redoPaper.getStatus() == 1) {
            RedoMarkActivity.actionStart(this, redoPaper, position);
        } else {
            RedoMarkDetailActivity.actionStart(this, redoPaper);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for REQUEST_MARK is handled; the position defaults to -1 when the
        // extra is missing, and then nothing changes. Otherwise the paper's status becomes 2 in
        // memory and the list is redrawn without a new request.
        if (resultCode == RESULT_OK) {
            if (requestCode == RedoMarkActivity.REQUEST_MARK) {
                int position = data.getIntExtra(RedoMarkActivity.BUNDLE_POSITION, -1);
                if (position != -1) {
                    ((RedoPaper) listView.getItemAtPosition(position)).setStatus(2);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void getData() {
        RequestParams params = new RequestParams();
        // Sends the next page index for this student with a page size of 12; the handler appends
        // rather than replaces, so repeated pulls grow the list.
        params.put("pageIndex", page);
        params.put("stuId", Integer.toString(redoUser.getUserId()));
        params.put("PageSize", 12);
        httpClient.post("/redoMark/", params, new JsonHandler<String>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("我的卷子", rawJsonResponse);
                BaseResult<PageList<RedoPaper>> baseResult = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<PageList<RedoPaper>>>() {
                });
                if (baseResult.isSucced()) {
                    addData(baseResult.getD().getList());
                    totalPage = baseResult.getD().getPc();
                    // page advances only on a non-empty page, so pulling again after the last page
                    // requests the same index and only shows a toast, which differs when nothing
                    // was ever loaded.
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
                // Runs after success and failure alike, so the loading dialog opened in onStart
                // and the pull spinner are both closed.
                super.onFinish();
                dismissDialog();
                ptrlistView.onRefreshComplete();
            }
        });
    }

    // Groups papers by the month of their end time, continuing the last existing group
    private void addData(List<RedoPaper> redoList) {
        // category starts null so the first dated paper of each call looks up the last existing
        // group: if a page break fell inside a month, the new papers join that group instead of
        // repeating the month heading.
        Category<RedoPaper> category = null;
        for (RedoPaper redoPaper : redoList) {
            Date endDate = redoPaper.getEndTime();
            String categoryName = StringUtil.dateToString(endDate, "yyyy年MM月");
            // Papers without an end time have no month and are left out of the list entirely.
            if (endDate == null) {
                continue;
            }
            if (category == null && data.size() > 0) {
                category = data.get(data.size() - 1);
            }
            // Only the current group is compared, so grouping expects papers ordered by month; a
            // month that reappears after a different one starts a second group with the same name.
            if (category == null || !category.getName().equals(categoryName)) {
                category = new Category<>();
                category.setName(categoryName);
                data.add(category);
            }
            category.addItem(redoPaper);
        }
        adapter.notifyDataSetChanged();
    }
}
