/*
 * Lists the students who took one paper so a teacher can open and mark each one's answers. The
 * list is split into answered (state 0) and unanswered (state 1) tabs, can be narrowed by group
 * tabs and a name search, and is loaded 12 per page by pulling up from the bottom. getCount
 * fetches both head counts and then clicks the answered tab, which resets paging and calls
 * getData; group taps and onResume go through getCount the same way. Marking screens are opened
 * for result code 1, and onActivityResult either updates a row's score or chains straight into the
 * next marking screen.
 */
package com.renletix.ggjztea.ui.paper;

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
import com.renletix.ggjztea.ui.adapter.PaperMarkStuListAdapter;
import com.renletix.ggjztea.uitls.CommonUtils;
import com.renletix.ggjztea.uitls.StringUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class MarkStuListActivity extends BaseActivity implements AbsListView.OnScrollListener,AdapterView.OnItemClickListener {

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
    @Bind(R.id.hsv_container)
    LinearLayout hsvContainer;
    @Bind(R.id.hsv)
    HorizontalScrollView hsv;
    @Bind(R.id.etKey)
    EditText etKey;

    /**
     * Paper passed in by actionStart under the "bundle" extra; initView dereferences it, so the
     * activity cannot start without it.
     */
    private PaperInfo paperInfo;

    private List<MarkUser> data = new ArrayList<>();
    private PaperMarkStuListAdapter adapter;
    private ListView listView;

    /**
     * One-based index of the next page to request; getData advances it only after a non-empty
     * page, and every filter change sets it back to 1.
     */
    private int page = 1;

    /**
     * Page count reported by the last getData response, used to cap the scroll page indicator.
     */
    private int totalPage = 0;
    /**
     * Sequence of the latest student request; responses to earlier requests are ignored.
     */
    private int requestSeq = 0;
    /**
     * Sent as "state": 0 for the answered tab, 1 for the unanswered tab.
     */
    private int state = 0;

    /**
     * Static, so it is shared across instances; when true, onResume skips the reload so the list
     * and its scroll position survive a return from re-marking.
     */
    public static boolean isRemark = false;
    public final static int RESULT_LAND = 1001;
    public final static int RESULT_PORTRAIT = 1002;
    /**
     * 0 means no group filter, and the "groupId" parameter is then left out of both requests.
     */
    private int groupId = 0;

    private LayoutInflater inflater;

    public static void actionStart(Context context, PaperInfo paperInfo) {
        Intent intent = new Intent(context, MarkStuListActivity.class);
        intent.putExtra("bundle", paperInfo);
        context.startActivity(intent);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_mark_stu_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        inflater=LayoutInflater.from(this);
        paperInfo = (PaperInfo) getIntent().getSerializableExtra("bundle");
        mTitleBar.setTitle(paperInfo.getName() + " - " + getString(R.string.main_home_text1));
        listView = ptrlistView.getRefreshableView();
        ptrlistView.setShowIndicator(false);
        // Pull-up only: pulling at the end loads the next page; there is no pull-down refresh.
        ptrlistView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        hsvContainer.removeAllViews();
        // The group tab strip appears only with two or more groups; with none or one it is hidden
        // and groupId stays 0.
        if (paperInfo.getGroupList() != null && paperInfo.getGroupList().size() > 1) {
            for (int i = 0; i < paperInfo.getGroupList().size(); i++) {
                final GroupInfo groupInfo = paperInfo.getGroupList().get(i);
                View v=inflater.inflate(R.layout.group_tab_tv, null);
                // The tag carries the group id, so the click handler reads the id from the view
                // rather than capturing the loop index.
                v.setTag(groupInfo.getGroupId());
                TextView textView=(TextView)v.findViewById(R.id.name);
                textView.setText(groupInfo.getGroupName());
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int selectGroupId=(int)v.getTag();
                        // Clears every tab first, so at most one group is ever selected.
                        for(int j=0;j<hsvContainer.getChildCount();j++){
                            hsvContainer.getChildAt(j).setSelected(false);
                        }
                        // Tapping the already-selected group toggles it off and returns to all
                        // groups.
                        if(groupId==selectGroupId){
                            groupId=0;
                            v.setSelected(false);
                        }else {
                            groupId=selectGroupId;
                            v.setSelected(true);
                        }
                        // Restarts at page 1; getCount then re-clicks the answered tab, which
                        // reloads the list.
                        page = 1;
                        getCount();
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
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new PaperMarkStuListAdapter(this, data, paperInfo);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        // Clears any flag left over from an earlier instance, since the field is static.
        isRemark = false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("resultCode", resultCode + "onActivityResult");
        // Request code 1 is used for every marking screen started here.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // Updates the returned row in place instead of reloading; the row index falls back
                // to 0 when the result carries no "index".
                MarkUser markUser = (MarkUser) adapter.getItem(data.getIntExtra("index", 0));
                markUser.setTotalScore(data.getStringExtra("score"));
                isRemark = data.getBooleanExtra("isremark", false);
                adapter.notifyDataSetChanged();
            }
            // The marking screen asked to switch to landscape, so the same student is reopened in
            // PaperMarkLandActivity with the returned remark flag, group and index, again for code
            // 1 so its result also comes back here.
            if (resultCode == RESULT_LAND) {
                MarkUser markUser1 = (MarkUser) data.getSerializableExtra("userInfo");
                isRemark = data.getBooleanExtra("isremark", false);
                groupId =data.getIntExtra("groupId",0);
                Intent intent = new Intent(this, PaperMarkLandActivity.class);
                intent.putExtra("bundle", markUser1);
                intent.putExtra("paper_mark_group", paperInfo);//试卷
                intent.putExtra("paper_mark_remark", isRemark);
                intent.putExtra("paper_mark_group_id", groupId);
                intent.putExtra("index", data.getIntExtra("index", 0));
                startActivityForResult(intent, 1);
            }
            // Same hand-off as above, but into the portrait PaperMarkActivity.
            if (resultCode == RESULT_PORTRAIT) {
                MarkUser markUser1 = (MarkUser) data.getSerializableExtra("userInfo");
                isRemark = data.getBooleanExtra("isremark", false);
                groupId =data.getIntExtra("groupId",0);
                Intent intent = new Intent(this, PaperMarkActivity.class);
                intent.putExtra("bundle", markUser1);
                intent.putExtra("paper_mark_group", paperInfo);
                intent.putExtra("paper_mark_remark", isRemark);
                intent.putExtra("paper_mark_group_id", groupId);
                intent.putExtra("index", data.getIntExtra("index", 0));
                startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("isRemark", isRemark + "");
        // Reloads counts and the list on each return unless a re-mark result set isRemark.
        if (!isRemark) {
            getCount();
        }
        ProjectApp.addActivity(this);
    }

    @Override
    public void onActionClicked() {
        QuestionMarkListActivity.actionStart(this, paperInfo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProjectApp.removeActivity(this);
    }

    /**
     * The two tabs clear the rows at once and refetch from page 1 with their state; search keeps
     * the current tab and only restarts paging.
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
        // Reads through the parent's adapter rather than the field, so the position lines up with
        // any header views the list adds.
        MarkUser user = (MarkUser) parent.getAdapter().getItem(position);
        // Status 0 means the student has not answered, so there is nothing to mark and only a
        // toast is shown.
        if (user.getStatus() == 0) {
            CommonUtils.showToast("该学生未答题");
        } else {
            Intent intent = new Intent(this, PaperMarkActivity.class);
            intent.putExtra("bundle", user);
            intent.putExtra("paper_mark_group", paperInfo);//试卷
            intent.putExtra("paper_mark_remark", false);
            intent.putExtra("paper_mark_group_id", groupId);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Opens an answered paper for re-marking with the remark flag set and the row index, which
     * onActivityResult later uses to update that row.
     */
    public void remark(PaperInfo paperInfo, MarkUser user, int index) {
        Intent intent = new Intent(this, PaperMarkActivity.class);
        intent.putExtra("bundle", user);
        intent.putExtra("paper_mark_group", paperInfo);//试卷
        intent.putExtra("paper_mark_remark", true);
        intent.putExtra("paper_mark_group_id", groupId);
        intent.putExtra("index", index);
        startActivityForResult(intent, 1);
    }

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
        // Converts the last visible row into a 12-row page number: rows 13-14 give 14 / 12 + 1 =
        // 2, while row 12 (or 24) divides exactly and gives 1 (or 2). The 12 matches the PageSize
        // sent in getData.
        int lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
        int page;
        if (lastVisibleItem % 12 == 0) {
            page = lastVisibleItem / 12;
        } else {
            page = lastVisibleItem / 12 + 1;
        }
        // Capped so the text never exceeds the known page count, e.g. "3/3" at the end.
        if (page > totalPage) {
            page = totalPage;
        }
        pageTv.setText(page + "/" + totalPage);
    }

    /**
     * Fetches the answered and unanswered head counts for the paper, filtered by group when one is
     * selected.
     */
    private void getCount() {
        RequestParams params = new RequestParams();
        params.put("paperId", paperInfo.getId());
        if (groupId != 0) {
            params.put("groupId", groupId);
        }
        httpClient.post("/mark/getcount", params, new JsonHandler<String>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("我的卷子", rawJsonResponse);
                BaseResult<MarkUser> baseResult = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<MarkUser>>() {
                });
                if (baseResult.isSucced()) {
                    MarkUser data = baseResult.getD();
                    tvFinish.setText("已答题(" + data.getFinishCount() + "人)");
                    tvUnFinish.setText("未答题(" + data.getUnFinishCount() + "人)");
                    // Clicking the answered tab here starts the list load, so every count refresh
                    // also reloads from page 1 on the answered tab.
                    tvFinish.performClick();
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
            }
        });
    }


    private void getData() {
        RequestParams params = new RequestParams();
        params.put("paperId", paperInfo.getId());
        // Requests page "page" of size 12 for the current tab, group and trimmed name search.
        params.put("pageIndex", page);
        params.put("state", state);
        params.put("PageSize", 12);
        if (groupId != 0) {
            params.put("groupId", groupId);
        }
        if (StringUtil.isNotEmpty(etKey.getText().toString())) {
            params.put("StuName", etKey.getText().toString().trim());
        }
        final int seq = ++requestSeq;
        httpClient.post("/mark/student", params, new JsonHandler<String>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("我的卷子", rawJsonResponse);
                if (seq != requestSeq) {
                    return;
                }
                BaseResult<PageList<MarkUser>> baseResult = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<PageList<MarkUser>>>() {
                });
                if (baseResult.isSucced()) {
                    // The first page replaces the list; later pages are appended below it.
                    if (page == 1) {
                        data.clear();
                    }
                    data.addAll(baseResult.getD().getList());
                    totalPage = baseResult.getD().getPc();
                    // Each row repeats the head counts, so the tab labels are refreshed from the
                    // first row of every non-empty page.
                    if (!baseResult.getD().getList().isEmpty()) {
                        MarkUser data = baseResult.getD().getList().get(0);
                        tvFinish.setText("已答题(" + data.getFinishCount() + "人)");
                        tvUnFinish.setText("未答题(" + data.getUnFinishCount() + "人)");
                        // Moves to the next page only when rows came back, so a later pull-up
                        // re-asks for the same page after an empty one.
                        page++;
                    } else {
                        // An empty page means no students at all if the list is still empty,
                        // otherwise that the end was reached.
                        if (data.isEmpty()) {
                            CommonUtils.showToast("暂无数据");
                        } else {
                            CommonUtils.showToast("数据加载完毕");
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Swaps to the empty view when no rows remain.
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
                // Stops the pull-up spinner whether the request succeeded or failed.
                ptrlistView.onRefreshComplete();
            }
        });
    }
}
