/*
 * Lists students' marking results for one paper, twelve rows per request, filtered by finished or
 * unfinished state, an optional group and an optional name. actionStart passes the PaperInfo in
 * the intent. initView reads it back and builds one tab per group when the paper has more than
 * one, and initData attaches the adapter and simulates a tap on the finished tab to load the first
 * page. Every filter change resets page to 1 and calls getData, whose success handler either
 * replaces or appends to the shared data list and advances page. A pull-up loads the next page
 * with the same filters.
 */
package com.renletix.ggjztea.ui.score;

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

public class ScoreActivity extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    @Bind(R.id.listView)
    PullToRefreshListView ptrlistView;
    @Bind(R.id.llEmpty)
    LinearLayout llEmpty;
    @Bind(R.id.page_tv)
    TextView pageTv;
    @Bind(R.id.tvFinish)
    TextView tvFinish;
    @Bind(R.id.tvUnFinish)
    TextView tvUnFinish;
    @Bind(R.id.etKey)
    EditText etKey;
    @Bind(R.id.hsv_container)
    LinearLayout hsvContainer;
    @Bind(R.id.hsv)
    HorizontalScrollView hsv;

    private ListView listView;
    private PaperScoreRankListAdapter adapter;

    /**
     * Paper whose results are listed. It is read once from the intent in initView and used for
     * every request and for the detail screen.
     */
    private PaperInfo paperInfo;
    private LayoutInflater inflater;

    /**
     * Owned here and shared by reference with the adapter, so it is only changed in place.
     */
    private List<MarkUser> data = new ArrayList<>();

    private int page = 1;
    private int totalPage = 0;
    /**
     * 0 for the finished tab and 1 for the unfinished tab; sent as the state parameter.
     */
    private int state = 0;
    /**
     * Selected group id, or 0 for no group filter; when it is 0 no groupId parameter is sent.
     */
    private int groupId = 0;

    public static void actionStart(Context context, PaperInfo paperInfo) {
        Intent intent = new Intent(context, ScoreActivity.class);
        // This key must match the one initView reads back with getSerializableExtra.
        intent.putExtra("bundle", paperInfo);
        context.startActivity(intent);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_score;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        inflater = LayoutInflater.from(this);
        paperInfo = (PaperInfo) getIntent().getSerializableExtra("bundle");
        // Needs the extra set by actionStart; every later request also reads paperInfo.
        mTitleBar.setTitle(paperInfo.getName() + " - " + getString(R.string.main_home_text2));
        listView = ptrlistView.getRefreshableView();
        ptrlistView.setShowIndicator(false);
        ptrlistView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        hsvContainer.removeAllViews();
        // Tabs are built only for two or more groups. With none or one, the whole scroll strip is
        // hidden and groupId stays 0.
        if (paperInfo.getGroupList() != null && paperInfo.getGroupList().size() > 1) {
            for (int i=0; i<paperInfo.getGroupList().size(); i++) {
                GroupInfo groupInfo = (GroupInfo) paperInfo.getGroupList().get(i);
                View v = inflater.inflate(R.layout.group_tab_tv, null);
                // The tag carries the group id so the shared click handler can tell which tab was
                // tapped.
                v.setTag(groupInfo.getGroupId());
                TextView textView = (TextView) v.findViewById(R.id.name);
                textView.setText(groupInfo.getGroupName());
                v.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        int selectGroupId = (int) v.getTag();
                        // Every tab is deselected first so that at most one stays selected.
                        for (int j=0; j<hsvContainer.getChildCount(); j++) {
                            hsvContainer.getChildAt(j).setSelected(false);
                        }
                        // Tapping the group that is already selected clears the filter: groupId
                        // goes back to 0 and the tab stays deselected.
                        if (groupId == selectGroupId) {
                            groupId = 0;
                            v.setSelected(false);
                        } else {
                            groupId = selectGroupId;
                            v.setSelected(true);
                        }
                        // A new filter starts again from page 1, which makes the success handler
                        // replace the rows.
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
        ptrlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getData();
            }
        });
        // Relies on listView having been set in initView.
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new PaperScoreRankListAdapter(this, data);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        // Goes through the bound click listener to select the finished tab, set state 0 and load
        // page 1. The adapter must already exist here because onClick notifies it.
        tvFinish.performClick();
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

    @OnClick({R.id.tvFinish, R.id.tvUnFinish, R.id.imgSearch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvFinish:
                tvFinish.setSelected(true);
                tvUnFinish.setSelected(false);
                // Rows are cleared at once so the other state's results are not left on screen
                // while the new request is pending.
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
                // Keeps the current state and group; only the name filter and the page change.
                page = 1;
                getData();
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MarkUser markUser = (MarkUser)parent.getAdapter().getItem(position);
        // Status 0 and status 1 each only show a toast. Any other status opens the detail screen
        // with the paper and this student.
        if (markUser.getStatus() == 0) {
            CommonUtils.showToast("未答题");
        }
        else if (markUser.getStatus()==1) {
            CommonUtils.showToast("未批阅");
        }else {
            ScoreDetaileActivity.actionStart(ScoreActivity.this, paperInfo, markUser);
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
        // Page of the last visible row at 12 rows per page. A last index of 14 gives 14 / 12 + 1 =
        // 2, and the result is then capped at totalPage.
        int currentPage = (firstVisibleItem+visibleItemCount-1) % 12 == 0 ? (firstVisibleItem+visibleItemCount-1) / 12 : (firstVisibleItem+visibleItemCount-1) / 12 + 1;
        if (currentPage > totalPage) {
            currentPage = totalPage;
        }
        pageTv.setText(currentPage+"/"+totalPage);
    }

    private void getData() {
        RequestParams params = new RequestParams();
        params.put("paperId", paperInfo.getId());
        params.put("pageIndex", page);
        params.put("state", state);
        params.put("PageSize", 12);
        // groupId and StuName are optional filters, sent only when set.
        if (groupId != 0) {
            params.put("groupId", groupId);
        }
        if (StringUtil.isNotEmpty(etKey.getText().toString())) {
            params.put("StuName", etKey.getText().toString().trim());
        }

        httpClient.post("/mark/student", params, new JsonHandler<String>(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("我的卷子", rawJsonResponse);
                BaseResult<PageList<MarkUser>> baseResult = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<PageList<MarkUser>>>(){});
                if (baseResult.isSucced()) {
                    // Page 1 marks a fresh query after a tab, group or search change, so the old
                    // rows are replaced; later pages are appended.
                    if (page == 1) {
                        data.clear();
                    }
                    data.addAll(baseResult.getD().getList());
                    totalPage = baseResult.getD().getPc();
                    // page advances only when rows came back. Pulling after the last page
                    // therefore repeats the same request and shows the end-of-data toast.
                    if (!baseResult.getD().getList().isEmpty())
                        page++;
                    else {
                        if (data.isEmpty())
                            CommonUtils.showToast("暂无数据");
                        else
                            CommonUtils.showToast("数据加载完毕");
                    }
                    adapter.notifyDataSetChanged();
                    // The placeholder replaces the list only when nothing has been loaded for the
                    // current filters.
                    if (data.size() == 0) {
                        llEmpty.setVisibility(View.VISIBLE);
                        ptrlistView.setVisibility(View.GONE);
                    } else {
                        ptrlistView.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.GONE);
                    }
                }
                else {
                    CommonUtils.showToast(baseResult.getM());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);
                Log.e("失败", statusCode+"");
            }

            @Override
            public void onStart() {
                super.onStart();
                showDialog("数据加载……");
            }

            // Runs after both success and failure, closing the dialog opened in onStart and
            // releasing the pull-up spinner.
            @Override
            public void onFinish() {
                super.onFinish();
                dismissDialog();
                ptrlistView.onRefreshComplete();
            }
        });
    }


}
