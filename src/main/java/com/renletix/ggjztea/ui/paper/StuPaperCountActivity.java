/*
 * Shows a paged list of student paper records from the server, filtered by an optional group and
 * optional start and end dates. On creation the group request runs first, and its onFinish always
 * starts the first list request, whether the group call succeeded or not. The page, groupId,
 * startDate and endDate fields are shared state read by getData. Group taps and the search button
 * reset page to 1 so that the next response replaces the list, while pulling up at the end of the
 * list appends the next page. A floating label shows the current page, estimated from the scroll
 * position.
 */
package com.renletix.ggjztea.ui.paper;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.DatePicker;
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
import com.renletix.ggjztea.model.StuPaper;
import com.renletix.ggjztea.ui.adapter.StuPaperAdapter;
import com.renletix.ggjztea.ui.fragment.DatePickerFragment;
import com.renletix.ggjztea.uitls.CommonUtils;
import com.renletix.ggjztea.uitls.StringUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生试卷统计页面，可按分组和日期筛选
 */
public class StuPaperCountActivity extends BaseActivity implements
        AbsListView.OnScrollListener, DatePickerDialog.OnDateSetListener {


    @Bind(R.id.tvStartDate)
    TextView tvStartDate;
    @Bind(R.id.tvEndDate)
    TextView tvEndDate;
    @Bind(R.id.listView)
    PullToRefreshListView ptrlistView;
    @Bind(R.id.page_tv)
    TextView pageTv;
    @Bind(R.id.llEmpty)
    LinearLayout llEmpty;
    @Bind(R.id.hsv_container)
    LinearLayout hsvContainer;
    @Bind(R.id.hsv)
    HorizontalScrollView hsv;

    /**
     * Inner ListView of ptrlistView, taken in initView; initData relies on it already being set.
     */
    private ListView listView;
    /**
     * Holds the next page to request. It is raised only after a response brings rows, so a pull
     * after an empty page asks for the same page again.
     */
    private int page = 1;// 代表是第几页
    /**
     * Page count from the last response's getPc, 0 until one arrives; onScroll clamps its estimate
     * to this value.
     */
    private int totalPage = 0;
    /**
     * Sequence of the latest list request; responses to earlier requests are ignored.
     */
    private int requestSeq = 0;
    /**
     * 0 means no group filter: getData leaves groupId out of the request, and a second tap on the
     * selected tab sets it back to 0.
     */
    private int groupId = 0;
    /**
     * The same list instance is handed to the adapter, so it is cleared and appended in place and
     * then notifyDataSetChanged is called.
     */
    private List<StuPaper> data = new ArrayList<>();
    private StuPaperAdapter adapter;
    private LayoutInflater inflater;

    /**
     * Set when a picker is opened and read later in onDateSet; holds the id of the TextView the
     * date is for.
     */
    private int selectId;// 用于标记是开始日期还是结束日期
    /**
     * Null until a date is picked and emptied when cleared; getData sends it only when
     * StringUtil.isNotEmpty passes.
     */
    private String startDate;
    private String endDate;


    public static void actionStart(Context context) {
        Intent intent = new Intent(context, StuPaperCountActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_stu_paper_count;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        listView = ptrlistView.getRefreshableView();
        ptrlistView.setShowIndicator(false);
        // PULL_FROM_END makes the pull gesture load more at the bottom rather than refresh at the
        // top. The listener below calls getData, which requests whatever page currently holds.
        ptrlistView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        inflater = LayoutInflater.from(this);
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
        // The adapter wraps data directly; the first getData is then triggered from getGroup's
        // onFinish.
        adapter = new StuPaperAdapter(this, data);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        getGroup();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers with ProjectApp on every resume and is removed only in onDestroy.
        ProjectApp.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProjectApp.removeActivity(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The page label is visible while the list moves, by finger or by fling, and hidden once
        // it stops.
        switch (scrollState) {
            case SCROLL_STATE_FLING:
                pageTv.setVisibility(View.VISIBLE);
                break;
            case SCROLL_STATE_IDLE:
                pageTv.setVisibility(View.GONE);
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                pageTv.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Estimates the page from the last visible row, assuming 10 rows per page: count becomes
        // the zero-based index of that row and is then rounded up by tens. For example, first 12
        // and visible 5 give 16; 16 % 10 is 6, so 16 / 10 + 1 = 2, shown as "2/totalPage". An
        // index of 0 gives 0.
        int count = firstVisibleItem + visibleItemCount;
        count = count - 1;
        if (count % 10 == 0) {
            count = count / 10;
        } else {
            count = count / 10 + 1;
        }

        // The clamp keeps the label from exceeding the page count; while totalPage is still 0
        // before the first response, every position shows "0/0".
        if (count > totalPage) {
            count = totalPage;
        }

        pageTv.setText(count + "/" + totalPage);
    }


    @OnClick({R.id.tvStartDate, R.id.tvEndDate, R.id.llClearStartDate, R.id.llClearEndDate, R.id.tvSearch})
    public void onClick(View v) {
        // The date cases only open a picker and record which field it is for; the chosen value
        // arrives later in onDateSet. The clear cases reset the label and empty the filter without
        // fetching; only search starts a request.
        switch (v.getId()) {
            case R.id.tvStartDate:
                DialogFragment startDateFragment = new DatePickerFragment();
                startDateFragment.show(getSupportFragmentManager(), "startDate");
                selectId = R.id.tvStartDate;
                break;
            case R.id.tvEndDate:
                DialogFragment endDateFragment = new DatePickerFragment();
                endDateFragment.show(getSupportFragmentManager(), "endDate");
                selectId = R.id.tvEndDate;
                break;
            case R.id.llClearStartDate:
                tvStartDate.setText(R.string.start_date);
                startDate = "";
                break;
            case R.id.llClearEndDate:
                tvEndDate.setText(R.string.end_date);
                endDate = "";
                break;
            case R.id.tvSearch:
                // Resetting page to 1 makes getData clear the old rows before adding the filtered
                // results.
                page = 1;
                getData();
                break;
        }
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear from DatePicker is zero-based, hence the +1. Values are not zero-padded, so
        // month index 2 and day 5 end in "-3-5". If selectId matches neither id, the date is
        // dropped.
        switch (selectId) {
            case R.id.tvStartDate:
                startDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                tvStartDate.setText(startDate);
                break;
            case R.id.tvEndDate:
                endDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                tvEndDate.setText(endDate);
                break;
        }
    }

    private void getGroup() {
        // Asks for the group list with no parameters. The dialog is shown in onStart and dismissed
        // in onFinish, and onFinish also always calls getData, so the list loads even if this
        // request fails.
        httpClient.post("/redoMark/group", null, new JsonHandler<String>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("我的卷子", rawJsonResponse);
                // The raw JSON is parsed a second time into the group list type, because the
                // handler's own response is typed as String.
                BaseResult<List<GroupInfo>> baseResult = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<List<GroupInfo>>>() {
                });
                if (baseResult.isSucced()) {
                    // Removing the old tabs first keeps a repeated call from duplicating them.
                    hsvContainer.removeAllViews();
                    final List<GroupInfo> groupList = baseResult.getD();
                    // Tabs are built only when there are at least two groups; with zero or one
                    // group the whole strip is hidden and groupId stays 0.
                    if (groupList != null && groupList.size() > 1) {
                        for (int i = 0; i < groupList.size(); i++) {
                            GroupInfo groupInfo = groupList.get(i);
                            View v = inflater.inflate(R.layout.group_tab_tv, null);
                            // Each tab carries its group id in its tag so the shared click logic
                            // can read it back.
                            v.setTag(groupInfo.getGroupId());
                            TextView textView = (TextView) v.findViewById(R.id.name);
                            textView.setText(groupInfo.getGroupName());
                            v.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int selectGroupId = (int) v.getTag();
                                    // Clears every tab's selected state, then toggles. Tapping the
                                    // current group removes the filter (groupId 0) and leaves all
                                    // tabs unselected; tapping another group selects only that
                                    // tab. Either way the list restarts from page 1.
                                    for (int j = 0; j < hsvContainer.getChildCount(); j++) {
                                        hsvContainer.getChildAt(j).setSelected(false);
                                    }
                                    if (groupId == selectGroupId) {
                                        groupId = 0;
                                        v.setSelected(false);
                                    } else {
                                        groupId = selectGroupId;
                                        v.setSelected(true);
                                    }
                                    page = 1;
                                    getData();
                                }
                            });
                            hsvContainer.addView(v);
                        }
                    } else {
                        hsv.setVisibility(View.GONE);
                    }
                } else {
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
                showDialog(null);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissDialog();
                getData();
            }
        });
    }

    private void getData() {
        RequestParams params = new RequestParams();
        // PageIndex is always sent; groupId and the dates are added only when set, so an unset
        // filter is simply absent from the request.
        params.put("PageIndex", page);
        if (groupId != 0)
            params.put("groupId", groupId);
        if (StringUtil.isNotEmpty(startDate))
            params.put("startDate", startDate);
        if (StringUtil.isNotEmpty(endDate))
            params.put("endDate", endDate);
        final int seq = ++requestSeq;
        httpClient.post("/rank/StuPaper", params, new JsonHandler<String>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("班级任务列表", rawJsonResponse);
                if (seq != requestSeq) {
                    return;
                }
                BaseResult<PageList<StuPaper>> baseResult = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<PageList<StuPaper>>>() {
                });
                if (baseResult.isSucced()) {
                    // The first page replaces the list; later pages append to it.
                    if (page == 1) {
                        data.clear();
                    }
                    data.addAll(baseResult.getD().getList());
                    totalPage = baseResult.getD().getPc();

                    // page advances only when rows came back. An empty page leaves page unchanged
                    // and shows one toast when nothing has been loaded and another when earlier
                    // pages exist.
                    if (!baseResult.getD().getList().isEmpty())
                        page++;
                    else {
                        if (data.isEmpty()) {
                            CommonUtils.showToast("暂无数据");
                        } else {
                            CommonUtils.showToast("数据加载完毕");
                        }
                    }
                    adapter.notifyDataSetChanged();

                    // Swaps the list for the empty view when no rows are held. The pull gesture is
                    // then hidden, so only search or a group tap can reload.
                    if (data.size() == 0) {
                        llEmpty.setVisibility(View.VISIBLE);
                        ptrlistView.setVisibility(View.GONE);
                    } else {
                        ptrlistView.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.GONE);
                    }

                } else {
                    // When the server reports failure, the message from getM is toasted and the
                    // list is left as it was.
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
                showDialog(null);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissDialog();
                // Ends the pull indicator on both success and failure; without this call the
                // footer would stay in its loading state.
                ptrlistView.onRefreshComplete();
            }
        });
    }
}
