/*
 * Shows a paged, searchable list of students fetched from the server's student error-count
 * endpoint, twelve rows per request. onCreateView binds the views and calls initView, which wires
 * pull-up refresh, item clicks and the scroll listener to this fragment, then loads the first
 * page. getData is the only loader: the search button resets page to 1, a pull-up reuses the
 * current page, and each successful non-empty response advances page so the next pull fetches the
 * following batch. The data list belongs to this fragment and is handed to the adapter, so it is
 * changed in place and followed by notifyDataSetChanged.
 */
package com.renletix.ggjztea.ui.schoolerror.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.renletix.ggjztea.BaseActivity;
import com.renletix.ggjztea.R;
import com.renletix.ggjztea.http.AppHttpClient;
import com.renletix.ggjztea.http.BaseResult;
import com.renletix.ggjztea.http.JsonHandler;
import com.renletix.ggjztea.model.PageList;
import com.renletix.ggjztea.model.UserInfo;
import com.renletix.ggjztea.ui.adapter.StudentErrorQuestionListAdapter;
import com.renletix.ggjztea.ui.schoolerror.SchoolErrorNodeActivity;
import com.renletix.ggjztea.uitls.CommonUtils;
import com.renletix.ggjztea.uitls.StringUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class ErrorQuestionStudentFragment extends Fragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener{

    @Bind(R.id.listView)
    PullToRefreshListView ptrlistView;
    @Bind(R.id.llEmpty)
    LinearLayout llEmpty;
    @Bind(R.id.page_tv)
    TextView pageTv;
    @Bind(R.id.etKey)
    EditText etKey;

    private ListView listView;
    private StudentErrorQuestionListAdapter adapter;

    /**
     * Next page index to request. It starts at 1, a search resets it to 1, and it rises only after
     * a successful response that returned rows.
     */
    private int page = 1;
    /**
     * Page count reported by the last successful response; onScroll uses it to cap the page
     * indicator.
     */
    private int totalPage = 0;
    /**
     * The adapter holds this same list instance, so assigning a new list here would leave the
     * adapter showing the old one.
     */
    private List<UserInfo> data = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_error_question_student, container, false);
        ButterKnife.bind(this, view);

        initView();
        return view;
    }

    private void initView() {
        listView = ptrlistView.getRefreshableView();
        ptrlistView.setShowIndicator(false);
        // Only pulling up from the bottom triggers onRefresh, which loads the next page instead of
        // reloading from the start.
        ptrlistView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ptrlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getData();
            }
        });
        listView.setOnItemClickListener(this);
        adapter = new StudentErrorQuestionListAdapter(getActivity(), data);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);

        // Initial load with page still 1. It runs after the adapter is attached so the response
        // has something to notify.
        getData();
    }

    @OnClick({R.id.imgSearch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgSearch:
                // Resetting page makes the success handler clear the old rows before adding the
                // filtered ones; the old rows stay visible until that response arrives.
                page = 1;
                getData();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the row through the parent's adapter rather than data, so the position is resolved
        // by whatever adapter the list view holds.
        UserInfo userInfo = (UserInfo)parent.getAdapter().getItem(position);
        SchoolErrorNodeActivity.actionStart(getContext(), userInfo);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The page indicator is visible only while the list is moving and is hidden once scrolling
        // stops.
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
        // Page of the last visible row at 12 rows per page. For firstVisibleItem 10 and
        // visibleItemCount 5 the last index is 14; 14 % 12 is 2, not 0, so the page is 14 / 12 + 1
        // = 2.
        int currentPage = (firstVisibleItem+visibleItemCount-1) % 12 == 0 ? (firstVisibleItem+visibleItemCount-1) / 12 : (firstVisibleItem+visibleItemCount-1) / 12 + 1;
        // Clamped so the indicator never shows a page beyond the count the server reported.
        if (currentPage > totalPage) {
            currentPage = totalPage;
        }
        pageTv.setText(currentPage+"/"+totalPage);
    }

    private void getData() {
        RequestParams params = new RequestParams();
        params.put("pageIndex", page);
        params.put("PageSize", 12);
        // The name filter is sent only when the box has text, and the value sent is trimmed.
        if (StringUtil.isNotEmpty(etKey.getText().toString())) {
            params.put("UserName", etKey.getText().toString().trim());
        }
        AppHttpClient.getHttpClient(getActivity()).post("/SchoolErrorQuestion/GetStudentErrorCount", params, new JsonHandler<String>(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("我的卷子", rawJsonResponse);
                BaseResult<PageList<UserInfo>> baseResult = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<PageList<UserInfo>>>(){});
                if (baseResult.isSucced()) {
                    // Page 1 means a fresh query, so earlier rows are dropped; later pages are
                    // appended.
                    if (page == 1) {
                        data.clear();
                    }
                    data.addAll(baseResult.getD().getList());
                    totalPage = baseResult.getD().getPc();
                    // An empty batch leaves page unchanged, so another pull repeats the same
                    // request. The toast shown depends on whether any rows were loaded before.
                    if (!baseResult.getD().getList().isEmpty())
                        page++;
                    else {
                        if (data.isEmpty())
                            CommonUtils.showToast("暂无数据");
                        else
                            CommonUtils.showToast("数据加载完毕");
                    }
                    adapter.notifyDataSetChanged();
                    // Swaps the list for the empty placeholder when no rows remain at all.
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

            // Casts the host to BaseActivity to use its loading dialog, so this fragment has to be
            // hosted by a BaseActivity.
            @Override
            public void onStart() {
                super.onStart();
                ((BaseActivity)getActivity()).showDialog("数据加载……");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (getActivity() != null) {
                    ((BaseActivity)getActivity()).dismissDialog();
                }
                // Runs after success or failure alike, so the pull-to-refresh spinner is always
                // released.
                ptrlistView.onRefreshComplete();
            }
        });
    }

}
