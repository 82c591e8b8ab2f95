/*
 * Shows a paged summary list of UserInfo rows for the grade and subject passed in the intent. Each
 * pull up from the end of the list loads one more page. initView reads the extras and sets the
 * title, and initData wires the adapter and fires the first getData. Each successful response
 * appends its rows to data, advances page and records totalPage. While the list scrolls, pageTv
 * floats over it and shows which page is on screen.
 */
package com.renletix.ggjztea.ui.admin;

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
import com.renletix.ggjztea.model.UserInfo;
import com.renletix.ggjztea.ui.adapter.OrderCountAdapter;
import com.renletix.ggjztea.uitls.CommonUtils;
import com.renletix.ggjztea.uitls.StringUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class OrderCountActivity extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    /**
     * The inner ListView, taken from ptrlistView in initView. initData relies on it being set
     * first.
     */
    private ListView listView;
    @Bind(R.id.listView)
    PullToRefreshListView ptrlistView;

    @Bind(R.id.llEmpty)
    LinearLayout llEmpty;

    /**
     * Shared with the adapter: rows are appended in place and shown through notifyDataSetChanged,
     * so this list object is never replaced.
     */
    private List<UserInfo> data = new ArrayList<>();

    private OrderCountAdapter adapter;

    /**
     * Index of the next page to request, starting at 1.
     */
    private int page = 1;

    @Bind(R.id.page_tv)
    TextView pageTv;

    private String subjectCode;
    private String gradeCode;
    private String gradeName;
    private String subjectName;

    /**
     * Page count from the latest response's getPc. It stays zero until the first success, so
     * pageTv reads "0/0" before then.
     */
    private int totalPage = 0;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_order_count;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        subjectCode = getIntent().getStringExtra("subjectCode");
        subjectName = getIntent().getStringExtra("subjectName");
        gradeCode = getIntent().getStringExtra("gradeCode");
        gradeName=getIntent().getStringExtra("gradeName");
        mTitleBar.setTitle(gradeName+subjectName+"汇总统计");

        listView = ptrlistView.getRefreshableView();

        ptrlistView.setShowIndicator(false);
        // Only pulling from the end is enabled, so the refresh gesture always asks for the next
        // page, never a reload.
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
        adapter = new OrderCountAdapter(this, data);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ProjectApp.addActivity(OrderCountActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProjectApp.removeActivity(OrderCountActivity.this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


    }

    /**
     * pageTv appears while the finger scrolls or the list flings, and hides once scrolling stops.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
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
        Log.e("onScore", "firstVisibleItem:" + firstVisibleItem + ",visibleItemCount:" + visibleItemCount + ",totalItemCount:" + totalItemCount);
        // num is the index of the last visible row, and the ceiling of num/8 gives the page at 8
        // rows per page. With firstVisibleItem 5 and visibleItemCount 6, num is 10 and 10 % 8 is
        // 2, so zNum is 10/8 + 1 = 2. With num 16, zNum is exactly 2. The result is capped at
        // totalPage.
        int num = visibleItemCount + firstVisibleItem - 1;
        int zNum = (num % 8) == 0 ? (num / 8) : (num / 8 + 1);
        if (zNum > totalPage) {
            zNum = totalPage;
        }
        pageTv.setText(zNum + "/" + totalPage);

    }


    private void getData() {
        RequestParams params = new RequestParams();
        params.put("pageIndex", page);
        // Each code is sent only when it is non-empty; otherwise the request goes out without that
        // filter.
        if (!StringUtil.isEmpty(subjectCode)) {
            params.put("subjectCode", subjectCode);
        }
        if (!StringUtil.isEmpty(gradeCode)) {
            params.put("gradeCode", gradeCode);
        }
        httpClient.post("/adminRank/OrderCount", params, new JsonHandler<String>() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("我的卷子", rawJsonResponse);
                BaseResult<PageList<UserInfo>> result = JSON.parseObject(rawJsonResponse,
                        new TypeReference<BaseResult<PageList<UserInfo>>>() {
                        });
                if (result.isSucced()) {
                    // Appends rather than replaces, so earlier pages stay in the list.
                    data.addAll(result.getD().getList());
                    totalPage = result.getD().getPc();
                    // page advances only on a non-empty page. An empty page keeps page unchanged,
                    // so the next pull asks for the same page again. The toast says either that
                    // there is no data at all or that everything is loaded.
                    if (!result.getD().getList().isEmpty()) {
                        page++;
                    } else {
                        if (data.isEmpty()) {
                            CommonUtils.showToast("暂无数据");
                        } else {
                            CommonUtils.showToast("数据加载完毕");
                        }
                    }
                    adapter.notifyDataSetChanged();

                    // The empty-state toggle looks at all accumulated rows, not just this page.
                    if (data.size() == 0) {
                        llEmpty.setVisibility(View.VISIBLE);
                        ptrlistView.setVisibility(View.GONE);
                    } else {
                        ptrlistView.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.GONE);
                    }

                } else {
                    CommonUtils.showToast(result.getM());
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
                dismissDialog();
                // Runs here so the pull indicator resets after both success and failure.
                ptrlistView.onRefreshComplete();
            }
        });
    }
}
