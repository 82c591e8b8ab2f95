/*
 * Lists students whose redo work can be marked, filtered by a finished or unfinished tab, an
 * optional group tab and an optional name search, and opens RedoMarkListActivity for the tapped
 * student. initData builds the group tabs once through getGroup, while onResume clicks the
 * finished tab, so every return to this screen resets state to 0, page to 1 and reloads. Each tab,
 * group or search change resets page and calls getData, which reads the current filters, replaces
 * the list when page is 1 and appends otherwise. Pulling from the list end loads the next page
 * with the same filters.
 */
package com.renletix.ggjztea.ui.paper;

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
import com.renletix.ggjztea.model.PageList;
import com.renletix.ggjztea.model.RedoUser;
import com.renletix.ggjztea.ui.adapter.RedoStuListAdapter;
import com.renletix.ggjztea.uitls.CommonUtils;
import com.renletix.ggjztea.uitls.StringUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class RedoStuListActivity extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    @Bind(R.id.listView)
    PullToRefreshListView ptrlistView;
    @Bind(R.id.tvFinish)
    TextView tvFinish;
    @Bind(R.id.tvUnFinish)
    TextView tvUnFinish;
    @Bind(R.id.hsv_container)
    LinearLayout hsvContainer;
    @Bind(R.id.hsv)
    HorizontalScrollView hsv;
    @Bind(R.id.etKey)
    EditText etKey;
    private LayoutInflater inflater;
    private ListView listView;
    /**
     * Students shown; shared with the adapter, so it is cleared and filled in place.
     */
    private List<RedoUser> data = new ArrayList<>();
    private int page = 1;
    private int totalPage = 0;
    /**
     * Sequence of the latest student request; responses to earlier requests are ignored.
     */
    private int requestSeq = 0;
    private RedoStuListAdapter adapter;
    /**
     * Status filter sent to the server: 0 is set by the tvFinish tab and 1 by the tvUnFinish tab.
     */
    private int state = 0;
    /**
     * Selected group id, 0 meaning no group filter; getData leaves out the groupId parameter while
     * it is 0.
     */
    private int groupId = 0;
    @Bind(R.id.llEmpty)
    LinearLayout llEmpty;
    @Bind(R.id.page_tv)
    TextView pageTv;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_redo_stu_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        inflater = LayoutInflater.from(this);
        mTitleBar.setTitle("错题再练批阅");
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
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new RedoStuListAdapter(this, data);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        // Only the group tabs load here; the first student page is requested by the tvFinish click
        // performed in onResume.
        getGroup();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Simulating a click on the finished tab discards any previous list, tab choice and page
        // on every resume, including when coming back from a student's papers.
        tvFinish.performClick();
        ProjectApp.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProjectApp.removeActivity(this);
    }

    /**
     * Tab clicks clear the rows at once and switch state; the search button keeps the rows until
     * the new page 1 arrives, since getData clears data on a page 1 success. All three restart at
     * page 1 and keep the current group and search text.
     */
    @OnClick({R.id.tvFinish, R.id.tvUnFinish, R.id.imgSearch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvFinish:
                tvFinish.setSelected(true);
                tvUnFinish.setSelected(false);
                data.clear();
                adapter.notifyDataSetChanged();
                state = 0;
                page = 1;
                getData();
                break;
            case R.id.tvUnFinish:
                tvUnFinish.setSelected(true);
                tvFinish.setSelected(false);
                data.clear();
                adapter.notifyDataSetChanged();
                state = 1;
                page = 1;
                getData();
                break;
            case R.id.imgSearch:
                page = 1;
                getData();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's item at the clicked position is the RedoUser handed on to that student's
        // paper list.
        RedoUser redoUser = (RedoUser) parent.getAdapter().getItem(position);
        RedoMarkListActivity.actionStart(this, redoUser);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Shows the page indicator only during touch scrolling and flings.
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
        // Page indicator: 14 rows per page, capped at the total page count
        int lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
        // Same rounding as the paper list but with 14 rows, the PageSize used here: first 0 and 14
        // visible give last index 13, 13 % 14 is 13, so page 13 / 14 + 1 = 1; before any response
        // totalPage is 0 and the text reads 0/0.
        int page;
        if (lastVisibleItem % 14 == 0) {
            page = lastVisibleItem / 14;
        } else {
            page = lastVisibleItem / 14 + 1;
        }
        if (page > totalPage) {
            page = totalPage;
        }
        pageTv.setText(page + "/" + totalPage);
    }

    private void getGroup() {
        // Posts with no parameters; the tabs it builds keep each group's id as the view tag, which
        // the click listener reads back.
        httpClient.post("/redoMark/group", null, new JsonHandler<String>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("我的卷子", rawJsonResponse);
                BaseResult<List<GroupInfo>> baseResult = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<List<GroupInfo>>>() {
                });
                if (baseResult.isSucced()) {
                    // Old tabs are removed before any are added, so a repeated call does not
                    // duplicate them.
                    hsvContainer.removeAllViews();
                    List<GroupInfo> groupList = baseResult.getD();
                    // Group tabs are only shown when there is more than one group
                    if (groupList == null || groupList.size() <= 1) {
                        hsv.setVisibility(View.GONE);
                    } else {
                        for (int i = 0; i < groupList.size(); i++) {
                            final GroupInfo groupInfo = groupList.get(i);
                            View v = inflater.inflate(R.layout.group_tab_tv, null);
                            // The click listener unboxes this tag with an int cast, so the stored
                            // id must box to an Integer.
                            v.setTag(groupInfo.getGroupId());
                            TextView textView = (TextView) v.findViewById(R.id.name);
                            textView.setText(groupInfo.getGroupName());
                            v.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Selecting the active group again clears the group filter
                                    int selectGroupId = (int) v.getTag();
                                    // All tabs are deselected first, so at most one group tab is
                                    // ever selected.
                                    for(int j=0;j<hsvContainer.getChildCount();j++){
                                        hsvContainer.getChildAt(j).setSelected(false);
                                    }
                                    if (groupId == selectGroupId) {
                                        groupId = 0;
                                        v.setSelected(false);
                                    } else {
                                        groupId = selectGroupId;
                                        v.setSelected(true);
                                    }
                                    // A group change keeps the finished or unfinished state and
                                    // the search text, restarting from page 1.
                                    page = 1;
                                    getData();
                                }
                            });
                            hsvContainer.addView(v);
                        }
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
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void getData() {
        RequestParams params = new RequestParams();
        params.put("pageIndex", page);
        // Each request reads the current state, group and search box, so a pull for the next page
        // uses the filters on screen at that moment, even search text edited without pressing
        // search.
        params.put("state", state);
        params.put("PageSize", 14);
        if (groupId != 0) {
            params.put("groupId", groupId);
        }
        if (StringUtil.isNotEmpty(etKey.getText().toString())) {
            // StuName is sent only when the box has text, trimmed of surrounding spaces.
            params.put("StuName", etKey.getText().toString().trim());
        }
        final int seq = ++requestSeq;
        httpClient.post("/redoMark/student", params, new JsonHandler<String>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("我的卷子", rawJsonResponse);
                if (seq != requestSeq) {
                    return;
                }
                BaseResult<PageList<RedoUser>> baseResult = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<PageList<RedoUser>>>() {
                });
                if (baseResult.isSucced()) {
                    // page 1 means a fresh query, so earlier rows are dropped only once the new
                    // result has arrived; a failed reload leaves the old rows on screen.
                    if (page == 1) {
                        data.clear();
                    }
                    data.addAll(baseResult.getD().getList());
                    totalPage = baseResult.getD().getPc();
                    // Advancing only on a non-empty page makes a pull after the last page ask for
                    // the same index again and just show the end toast.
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
                // Closes the loading dialog and the pull spinner after success or failure alike.
                super.onFinish();
                dismissDialog();
                ptrlistView.onRefreshComplete();
            }
        });
    }
}
