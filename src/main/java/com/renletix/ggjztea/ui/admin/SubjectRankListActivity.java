/*
 * Shows a paged ranking of subjects for one month; tapping a row opens the teacher ranking for
 * that subject and month. The month arrives as an intent extra, defaulting to the current month,
 * and sets the title; it is also sent with every request. The first page loads in initData, and
 * each pull-up from the bottom appends the next page, with page advancing only when rows come
 * back. A label shows current and total page while the list scrolls.
 */
package com.renletix.ggjztea.ui.admin;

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
import com.renletix.ggjztea.model.SubjectPaper;
import com.renletix.ggjztea.ui.adapter.SubjectRankAdapter;
import com.renletix.ggjztea.uitls.CommonUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SubjectRankListActivity extends BaseActivity implements AbsListView.OnScrollListener,AdapterView.OnItemClickListener {

    private List<SubjectPaper> data = new ArrayList<>();
    private SubjectRankAdapter adapter;
    /**
     * Next page to request; it starts at 1 and advances after each non-empty response.
     */
    private int page = 1;
    private int totalPage = 0;
    private ListView listView;
    /**
     * Month number from 1 to 12, used both for the request and for the title.
     */
    private int month;

    public static void actionStart(Context context) {
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12; for example, January yields 1.
        int month=Calendar.getInstance().get(Calendar.MONTH)+1;
        actionStart(context,month);
    }

    public static void actionStart(Context context, int month) {
        Intent intent = new Intent(context, SubjectRankListActivity.class);
        // The month travels under the key "bundle", which initView reads back.
        intent.putExtra("bundle", month);
        context.startActivity(intent);
    }

    @Bind(R.id.listView)
    PullToRefreshListView ptrlistView;
    @Bind(R.id.llEmpty)
    LinearLayout llEmpty;
    @Bind(R.id.page_tv)
    TextView pageTv;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_subject_rank_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        int year=Calendar.getInstance().get(Calendar.YEAR);
        int defaultMonth=Calendar.getInstance().get(Calendar.MONTH)+1;
        month = getIntent().getIntExtra("bundle",defaultMonth);
        // A month later than the current one is taken to be from the previous year. For example,
        // opened in March with month 11, the title shows last year's November.
        if(defaultMonth<month)
            year--;
        mTitleBar.setTitle(year+"年"+month+"月"+getString(R.string.admin_main_home_text1));
        listView = ptrlistView.getRefreshableView();
        ptrlistView.setShowIndicator(false);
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
        // The adapter wraps the same list that getData appends to, so notifyDataSetChanged is
        // enough to show new rows. It has to be set before getData's callback runs.
        adapter = new SubjectRankAdapter(this, data);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);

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
        Log.e("onScore","firstVisibleItem:"+firstVisibleItem+",visibleItemCount:"+visibleItemCount+",totalItemCount:"+totalItemCount);
        // Same rounding-up page estimate as the question screen, but with 10 rows per page. For
        // example, lastItem 9 gives 9/10+1 = 1, lastItem 10 gives 1, and lastItem 11 gives 2.
        int lastItem = firstVisibleItem + visibleItemCount - 1;
        if (lastItem % 10 == 0) {
            page = lastItem / (10);
        } else {
            page = lastItem / (10) + 1;
        }
        if (page > totalPage)
            page = totalPage;
        pageTv.setText(page + "/" + totalPage);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is read through the parent's adapter rather than by indexing data, so the
        // position given by the list is resolved by the adapter the list actually uses.
        SubjectPaper paper= (SubjectPaper) parent.getAdapter().getItem(position);

        // Passes the same month on, so the next screen ranks the same period for the tapped
        // subject.
        TeaRankListActivity.actionStart(this,month,paper.getSubjectCode(),paper.getSubjectName());
    }

    private void getData() {
        RequestParams params = new RequestParams();
        // Sends only the page and month; no page size is given, while onScroll assumes 10 rows per
        // page.
        params.put("pageIndex",page);
        params.put("month",month);
        httpClient.post("/adminRank/subject", params, new JsonHandler<String>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response, BaseResult<String> result) {
                super.onSuccess(statusCode, headers, response, result);
                Log.e("我的卷子", response);
                BaseResult<PageList<SubjectPaper>> listResult = JSON.parseObject(response, new TypeReference<BaseResult<PageList<SubjectPaper>>>() {
                });
                if (listResult.isSucced()) {

                    // Always appends. The list only ever grows, since nothing in this class clears
                    // data.
                    data.addAll(listResult.getD().getList());
                    totalPage = listResult.getD().getPc();
                    // An empty page leaves page unchanged and shows "no data" if nothing was
                    // loaded, or "all loaded" otherwise.
                    if (!listResult.getD().getList().isEmpty()) {
                        page++;
                    } else if (data.isEmpty()) {
                        CommonUtils.showToast("暂无数据");
                    }else{
                        CommonUtils.showToast("数据加载完毕");
                    }
                    adapter.notifyDataSetChanged();
                    if (data.size() == 0) {
                        llEmpty.setVisibility(View.VISIBLE);
                        ptrlistView.setVisibility(View.GONE);
                    } else {
                        ptrlistView.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.GONE);
                    }
                }else{
                    CommonUtils.showToast(listResult.getM());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);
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
                // Runs after both success and failure, ending the pull animation so the next pull
                // can fire.
                ptrlistView.onRefreshComplete();
            }
        });
    }

}
