/*
 * Shows one month's teacher ranking, optionally narrowed by subject or grade, as a list that grows
 * one page at a time. The actionStart variants put the month under the "bundle" extra and can add
 * a subject or grade code and name. initView reads these and builds the title, initData attaches
 * the adapter and loads the first page, and each pull from the list end fetches the next page.
 * getData appends results and updates page and totalPage, while onScroll uses those fields to show
 * a current/total page indicator. Tapping a row opens that teacher's paper list for the same month
 * and subject.
 */
package com.renletix.ggjztea.ui.leader;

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
import com.renletix.ggjztea.model.UserPaper;
import com.renletix.ggjztea.ui.adapter.UserRankAdapter;
import com.renletix.ggjztea.ui.admin.TeaPaperListActivity;
import com.renletix.ggjztea.uitls.CommonUtils;
import com.renletix.ggjztea.uitls.StringUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LeaderTeaRankListActivity extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    /**
     * These extra keys are set by the actionStart variants and read back in initView. The month
     * itself travels under the plain "bundle" key.
     */
    private static final String SUBJECT_EXTRA = "tea_rank_list_subject_extra";
    private static final String GRADE_EXTRA = "tea_rank_list_grade_extra";
    private static final String GRADE_NAME_EXTRA = "tea_rank_list_grade_name_extra";
    private static final String SUBJECT_NAME_EXTRA = "tea_rank_list_subject_name_extra";
    private UserRankAdapter adapter;
    private ListView listView;
    /**
     * Holds every page loaded so far and is never cleared. The adapter is built on this same list,
     * so it shows all pages seen.
     */
    private List<UserPaper> data = new ArrayList<>();
    /**
     * The next page to request. It advances only when a response returns a non-empty list, so a
     * failed or empty response is retried with the same index on the next pull.
     */
    private int page = 1;
    /**
     * The page count reported by the server. It stays zero until the first response arrives, so
     * the indicator reads 0/0 until then.
     */
    private int totalPage = 0;
    private int month;
    private String subjectCode;
    private String subjectName;

    private String gradeCode;
    private String gradeName;
    @Bind(R.id.listView)
    PullToRefreshListView ptrlistView;
    @Bind(R.id.llEmpty)
    LinearLayout llEmpty;
    @Bind(R.id.page_tv)
    TextView pageTv;

    public static void actionStart(Context context) {
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12 as used in titles and requests.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        actionStart(context, month);
    }

    public static void actionStart(Context context, int month) {
        Intent intent = new Intent(context, LeaderTeaRankListActivity.class);
        intent.putExtra("bundle", month);
        context.startActivity(intent);
    }

    public static void actionStart(Context context, int month, String subjectCode, String subjectNAme) {
        Intent intent = new Intent(context, LeaderTeaRankListActivity.class);
        intent.putExtra("bundle", month);
        intent.putExtra(SUBJECT_EXTRA, subjectCode);
        intent.putExtra(SUBJECT_NAME_EXTRA, subjectNAme);
        context.startActivity(intent);
    }

    public static void actionStartGrade(Context context, int month, String gradeCode, String gradeName) {
        Intent intent = new Intent(context, LeaderTeaRankListActivity.class);
        intent.putExtra("bundle", month);
        intent.putExtra(GRADE_EXTRA, gradeCode);
        intent.putExtra(GRADE_NAME_EXTRA, gradeName);
        context.startActivity(intent);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_tea_rank_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        int y = Calendar.getInstance().get(Calendar.YEAR);
        int m = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // Without the extra, the current month is used. The subject and grade extras are null
        // unless the matching actionStart variant was used.
        month = getIntent().getIntExtra("bundle", m);
        subjectCode = getIntent().getStringExtra(SUBJECT_EXTRA);
        subjectName = getIntent().getStringExtra(SUBJECT_NAME_EXTRA);

        gradeCode = getIntent().getStringExtra(GRADE_EXTRA);
        gradeName = getIntent().getStringExtra(GRADE_NAME_EXTRA);

        // A month later than the current one belongs to the previous year
        if (m < month) {
            y--;
        }
        // Example: in June (m = 6), opening month 11 gives last year's November, while month 6 or
        // earlier keeps the current year.
        String title = y + "年" + month + "月";
        if (!StringUtil.isEmpty(subjectName)) {
            title += subjectName;
        }
        // The grade name is appended only when a grade code was also passed, while the subject
        // name is appended on its own.
        if (!StringUtil.isEmpty(gradeCode) && !StringUtil.isEmpty(gradeName)) {
            title += gradeName;
        }
        title += getString(R.string.admin_main_home_text2);
        mTitleBar.setTitle(title);
        listView = ptrlistView.getRefreshableView();
        ptrlistView.setShowIndicator(false);
        // Only pulling from the bottom is enabled, and initListener wires that pull to load the
        // next page rather than reload.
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
        adapter = new UserRankAdapter(this, data);
        listView.setAdapter(adapter);
        // The activity is both the scroll and the click listener. getData runs after the adapter
        // is set, so the first page lands in the attached list.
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is taken from the parent's adapter rather than by indexing data. Only month,
        // teacher and subject are forwarded; the grade is not.
        UserPaper userPaper = (UserPaper) parent.getAdapter().getItem(position);
        TeaPaperListActivity.actionStart(this, month, userPaper.getUserId(), userPaper.getUserName(), subjectCode, subjectName);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The page indicator is visible while the user drags or flings, and hidden once the list
        // comes to rest.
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
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Log.e("onScore", "firstVisibleItem:" + firstVisibleItem + ",visibleItemCount:" + visibleItemCount + ",totalItemCount:" + totalItemCount);
        // Index of the last visible row. Example: firstVisibleItem 6 and visibleItemCount 4 give
        // 9, and 9 / 8 + 1 = 2. With 5 and 4 the result is 8, an exact multiple, which gives page
        // 1.
        int leftVideoNo = firstVisibleItem + visibleItemCount - 1;
        // Eight items per page
        int currentPage;
        if (leftVideoNo % 8 == 0) {
            currentPage = leftVideoNo / 8;
        } else {
            currentPage = leftVideoNo / 8 + 1;
        }
        // Clamped so the indicator never shows a page beyond the server's count, including 0
        // before any data has loaded.
        if (currentPage > totalPage) {
            currentPage = totalPage;
        }
        pageTv.setText(currentPage + "/" + totalPage);
    }

    private void getData() {
        RequestParams params = new RequestParams();
        // The request carries the next page index and the month. Subject and grade are added only
        // when non-empty, so an unfiltered call leaves them out.
        params.put("pageIndex", page);
        params.put("month", month);

        if (!StringUtil.isEmpty(subjectCode)) {
            params.put("subjectCode", subjectCode);
        }
        if (!StringUtil.isEmpty(gradeCode)) {
            params.put("gradeCode", gradeCode);
        }
        httpClient.post("/leaderRank/teacher", params, new JsonHandler<String>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("我的卷子", rawJsonResponse);
                BaseResult<PageList<UserPaper>> baseResult = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<PageList<UserPaper>>>() {
                });
                if (baseResult.isSucced()) {
                    // New rows are appended to those already shown, and totalPage is refreshed
                    // from every successful response.
                    data.addAll(baseResult.getD().getList());
                    totalPage = baseResult.getD().getPc();
                    // An empty page means there is no more data. The toast says there is nothing
                    // at all when data is still empty, and otherwise that everything has been
                    // loaded.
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
                    // The empty placeholder replaces the list only when nothing has been loaded at
                    // all.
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
                // The pull state is reset after both success and failure, so the user can pull
                // again.
                ptrlistView.onRefreshComplete();
            }
        });
    }


}
