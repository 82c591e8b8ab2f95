/*
 * Shows a paged ranking of users for one month, optionally narrowed by a subject or a grade, with
 * a spinner for changing the filter. The static starters put the month and any filter codes into
 * the intent. initView reads them and builds the title, then initData loads one dictionary list
 * into a spinner, and that loader fires the first ranking request. getData appends each page to
 * the list shared with the adapter and advances page; pulling up at the list's end fetches the
 * next page, and picking a spinner entry restarts at page 1. While the list scrolls, a floating
 * label shows the current page out of totalPage.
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
import android.widget.Spinner;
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
import com.renletix.ggjztea.model.SysDict;
import com.renletix.ggjztea.model.UserPaper;
import com.renletix.ggjztea.ui.adapter.SysDictAdapter;
import com.renletix.ggjztea.ui.adapter.UserRankAdapter;
import com.renletix.ggjztea.uitls.CommonUtils;
import com.renletix.ggjztea.uitls.StringUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as its own scroll and item-click listener for the inner ListView; both are registered in
 * initData.
 */
public class TeaRankListActivity extends BaseActivity implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener {

    @Bind(R.id.listView)
    PullToRefreshListView ptrlistView;
    @Bind(R.id.llEmpty)
    LinearLayout llEmpty;
    @Bind(R.id.page_tv)
    TextView pageTv;
    @Bind(R.id.spGrade)
    Spinner spGrade;
    @Bind(R.id.spSubject)
    Spinner spSubject;

    /**
     * Inner ListView unwrapped from ptrlistView in initView; the adapter and listeners are
     * attached to it, not to the pull-to-refresh wrapper.
     */
    private ListView listView;

    private UserRankAdapter adapter;
    /**
     * Same list instance the adapter is built with, so getData mutates it in place and then calls
     * notifyDataSetChanged rather than replacing it.
     */
    private List<UserPaper> data = new ArrayList<>();

    /**
     * Month number sent to the server and forwarded on item click; when the intent carries none it
     * defaults to the current month.
     */
    private int month;
    /**
     * Intent keys for the optional subject and grade filters; the month itself travels under the
     * key "bundle".
     */
    private static final String SUBJECT_EXTRA = "tea_rank_list_subject_extra";
    private static final String SUBJECT_NAME_EXTRA = "tea_rank_list_subject_name_extra";
    private static final String GRADE_EXTRA = "tea_rank_list_grade_extra";
    private static final String GRADE_NAME_EXTRA = "tea_rank_list_grade_name_extra";
    private String subjectCode,subjectName;
    private String gradeCode,gradeName;

    /**
     * Next page to request, counted from 1; getData advances it only after a non-empty page
     * arrives, so a pull after the last page requests the same index again.
     */
    private int page = 1;
    /**
     * Page count reported by the server, 0 until the first successful reply; onScroll caps the
     * displayed page at this value.
     */
    private int totalPage = 0;

    SysDictAdapter gradeListAdapter;
    private List<SysDict> gradeData = new ArrayList<>();

    SysDictAdapter subjectListAdapter;
    private List<SysDict> subjectData = new ArrayList<>();

    /**
     * Shared by both spinner listeners: the first selection event from either one is swallowed,
     * because setting a spinner's adapter selects an entry while the loader that set it has
     * already called getData.
     */
    private boolean isInitial = true;

    /**
     * Starts the ranking for the given month with no subject or grade filter.
     */
    public static void actionStart(Context context, int month) {
        Intent intent = new Intent(context, TeaRankListActivity.class);
        intent.putExtra("bundle", month);
        context.startActivity(intent);
    }

    public static void actionStart(Context context) {
        // Calendar.MONTH counts from 0, so the +1 turns it into the 1 to 12 number the rest of the
        // screen uses.
        int month = (Calendar.getInstance().get(Calendar.MONTH) + 1);
        actionStart(context, month);
    }

    /**
     * Variant that opens the ranking pre-filtered by one subject.
     */
    public static void actionStart(Context context, int month, String subjectCode, String subjectName) {
        Intent intent = new Intent(context, TeaRankListActivity.class);
        intent.putExtra("bundle", month);
        intent.putExtra(SUBJECT_EXTRA, subjectCode);
        intent.putExtra(SUBJECT_NAME_EXTRA, subjectName);
        context.startActivity(intent);
    }

    /**
     * Variant that opens the ranking pre-filtered by one grade.
     */
    public static void actionStartGrade(Context context, int month, String gradeCode, String gradeName) {
        Intent intent = new Intent(context, TeaRankListActivity.class);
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
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Local current month, distinct from the field; it serves both as the default extra and
        // for the year check below.
        int month = (Calendar.getInstance().get(Calendar.MONTH) + 1);
        this.month = getIntent().getIntExtra("bundle", month);

        subjectCode = getIntent().getStringExtra(SUBJECT_EXTRA);
        subjectName = getIntent().getStringExtra(SUBJECT_NAME_EXTRA);

        gradeCode = getIntent().getStringExtra(GRADE_EXTRA);
        gradeName = getIntent().getStringExtra(GRADE_NAME_EXTRA);

        // A requested month later than the current one must belong to last year: opened in month 2
        // for month 11, 2 < 11 holds and the title uses the previous year.
        if (month < this.month) {
            year = year - 1;
        }
        String title = year + "年" + this.month + "月";
        // The subject name is appended when present; the grade name only when both its code and
        // name came in.
        if(!StringUtil.isEmpty(subjectName)){
            title += subjectName;
        }
        if(!StringUtil.isEmpty(gradeCode)&& !StringUtil.isEmpty(gradeName)){
            title += gradeName;
        }
        title += getString(R.string.admin_main_home_text2);
        mTitleBar.setTitle(title);

        listView = ptrlistView.getRefreshableView();
        ptrlistView.setShowIndicator(false);
        // Only pulling up from the end triggers onRefresh, which loads the following page; there
        // is no pull-down reload.
        ptrlistView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        setGradeAndSubject();
    }

    /**
     * 设置下拉列表
     */
    private void setGradeAndSubject() {
        // Picking a grade stores its code and name, replacing any from the intent, then, past the
        // first event, reloads from page 1; getData clears the old rows when page is 1 and the
        // reply succeeds.
        spGrade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                gradeCode = gradeData.get(position).getCode();
                gradeName = gradeData.get(position).getName();
                if (isInitial) {
                    isInitial = false;
                } else {
                    page = 1;
                    getData();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Same handling for the subject spinner, sharing the isInitial flag with the grade
        // spinner.
        spSubject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                subjectCode = subjectData.get(position).getCode();
                subjectName = subjectData.get(position).getName();
                if (isInitial) {
                    isInitial = false;
                } else {
                    page = 1;
                    getData();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    protected void initListener() {
        ptrlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // After every successful non-empty load, page already points at the next page, so
                // this appends it.
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new UserRankAdapter(this, data);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        // Loads the dictionary list for the dimension the intent leaves open: a grade filter gets
        // the subject spinner, a subject filter gets the grade spinner, and with neither only
        // subjects are offered. Each loader then calls getData itself.
        if(StringUtil.isNotEmpty(gradeCode)){
            getSubjectData();
        }else if(StringUtil.isNotEmpty(subjectCode)){
            getGradeData();
        }else{
            getSubjectData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered with ProjectApp on every resume and removed again in onDestroy.
        ProjectApp.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProjectApp.removeActivity(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens that user's papers for the same month, passing the current subject filter; the
        // grade filter is not passed on.
        UserPaper userPaper = (UserPaper) parent.getAdapter().getItem(position);
        TeaPaperListActivity.actionStart(this, month, userPaper.getUserId(), userPaper.getUserName(), subjectCode, subjectName);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The page label is shown only while the list moves and is hidden once it settles.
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
        Log.e("onScore", "firstVisibleItem:" + firstVisibleItem + ",visibleItemCount:" + visibleItemCount + ",totalItemCount:" + totalItemCount);
        // Treats 8 rows as one page and rounds up: with lastVisibleItem 17, 17 % 8 is 1, so page
        // is 17 / 8 + 1 = 3; with 16 it is exactly 2. The result is clamped to totalPage because
        // the last page may be short.
        int lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
        int page;
        if (lastVisibleItem % 8 == 0) {
            page = lastVisibleItem / 8;
        } else {
            page = lastVisibleItem / 8 + 1;
        }
        if (page > totalPage) {
            page = totalPage;
        }
        pageTv.setText(page + "/" + totalPage);
    }

    private void getData() {
        RequestParams params = new RequestParams();
        params.put("pageIndex", page);
        params.put("month", month);
        // Subject and grade codes are sent only when non-empty, so an unset filter means no
        // restriction on that field.
        if(!StringUtil.isEmpty(subjectCode)){
            params.put("subjectCode", subjectCode);
        }
        if(!StringUtil.isEmpty(gradeCode)){
            params.put("gradeCode", gradeCode);
        }
        httpClient.post("/adminRank/teacher", params, new JsonHandler<String>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("我的卷子", rawJsonResponse);
                // The typed result passed in is not used; the raw body is parsed again into a page
                // of UserPaper.
                BaseResult<PageList<UserPaper>> baseResult = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<PageList<UserPaper>>>() {
                });
                if (baseResult.isSucced()) {
                    // Page 1 means a fresh query, either the first load or a filter change, so
                    // earlier rows are dropped before the new ones are added.
                    if (page == 1) {
                        data.clear();
                    }
                    data.addAll(baseResult.getD().getList());
                    totalPage = baseResult.getD().getPc();
                    // A non-empty page advances page for the next pull. An empty one leaves page
                    // unchanged, and the toast reports either that nothing exists or that
                    // everything is already loaded.
                    if (!baseResult.getD().getList().isEmpty()) {
                        page++;
                    } else if (data.isEmpty()) {
                        CommonUtils.showToast("暂无数据");
                    } else {
                        CommonUtils.showToast("数据加载完毕");
                    }
                    adapter.notifyDataSetChanged();

                    // With no rows, the empty view replaces the list, which also hides the
                    // pull-to-refresh area until data arrives.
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
                // onFinish runs after both success and failure, so the progress dialog and the
                // pull indicator are always cleared.
                dismissDialog();
                ptrlistView.onRefreshComplete();
            }
        });
    }


    private void getGradeData() {
        RequestParams params = new RequestParams();
        httpClient.post("/adminRank/GetAllGradeList", params, new JsonHandler<String>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("年级列表", rawJsonResponse);
                BaseResult<List<SysDict>> baseResult = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<List<SysDict>>>() {
                });
                if (baseResult.isSucced()) {
                    // Replaces the list that the grade listener reads, then builds a new adapter
                    // around it; getData runs once here, while the selection event caused by
                    // setAdapter is swallowed through isInitial.
                    gradeData = baseResult.getD();
                    gradeListAdapter = new SysDictAdapter(TeaRankListActivity.this, gradeData);
                    spGrade.setAdapter(gradeListAdapter);
                    spGrade.setVisibility(View.VISIBLE);
                    if (gradeData != null && !gradeData.isEmpty()) {
                        gradeCode = gradeData.get(0).getCode();
                        gradeName = gradeData.get(0).getName();
                    }
                    getData();
                } else {
                    // When the server reports failure, its message is shown and no ranking request
                    // follows.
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
            }
        });
    }

    private void getSubjectData() {
        RequestParams params = new RequestParams();
        httpClient.post("/adminRank/GetSubjectList", params, new JsonHandler<String>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("学科列表", rawJsonResponse);
                BaseResult<List<SysDict>> baseResult = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<List<SysDict>>>() {
                });
                if (baseResult.isSucced()) {
                    // Same flow for subjects: the subject listener reads this new list, and
                    // getData starts the first ranking load.
                    subjectData = baseResult.getD();
                    subjectListAdapter = new SysDictAdapter(TeaRankListActivity.this, subjectData);
                    spSubject.setAdapter(subjectListAdapter);
                    spSubject.setVisibility(View.VISIBLE);
                    if (subjectData != null && !subjectData.isEmpty()) {
                        subjectCode = subjectData.get(0).getCode();
                        subjectName = subjectData.get(0).getName();
                    }
                    getData();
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
            }
        });
    }


}
