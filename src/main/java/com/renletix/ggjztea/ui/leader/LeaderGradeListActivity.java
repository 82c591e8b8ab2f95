/*
 * Shows one month's list of per-grade entries and opens the teacher ranking for a tapped grade.
 * The month travels in the intent extra "bundle". initView reads it to build a title that includes
 * the year, getData posts it to the server, and onItemClick forwards it. The response refills the
 * data list shared with GradeAdapter and switches between the list and the empty view.
 */
package com.renletix.ggjztea.ui.leader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.loopj.android.http.RequestParams;
import com.renletix.ggjztea.BaseActivity;
import com.renletix.ggjztea.R;
import com.renletix.ggjztea.application.ProjectApp;
import com.renletix.ggjztea.http.BaseResult;
import com.renletix.ggjztea.http.JsonHandler;
import com.renletix.ggjztea.model.GradePaper;
import com.renletix.ggjztea.ui.adapter.GradeAdapter;
import com.renletix.ggjztea.uitls.CommonUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 教研长平均分年级列表
 */
public class LeaderGradeListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.llEmpty)
    LinearLayout llEmpty;

    /**
     * Only changed in place by getData, never reassigned, and it is the list handed to
     * GradeAdapter in initData.
     */
    private List<GradePaper> data = new ArrayList<GradePaper>();
    private GradeAdapter adapter;
    /**
     * Month from the intent, 1 to 12 when set through actionStart; used in the title, the request
     * and the next screen.
     */
    private int month;

    public static void actionStart(Context context) {
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12; for example, June yields 6.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        actionStart(context, month);
    }

    public static void actionStart(Context context, int month) {
        Intent intent = new Intent(context, LeaderGradeListActivity.class);
        // Stored under the key "bundle", the same key initView reads back.
        intent.putExtra("bundle", month);
        context.startActivity(intent);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_grade_paper_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        int Y = Calendar.getInstance().get(Calendar.YEAR);
        int M = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // Falls back to the current month when the extra is missing.
        month = getIntent().getIntExtra("bundle", M);
        // A month later than the current one is treated as last year's: in March (M=3), month 11
        // gives a title with the previous year.
        if (M < month) {
            Y--;
        }
        String title = Y + "年" + month + "月" + getString(R.string.admin_main_home_text2);
        mTitleBar.setTitle(title);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter must exist before getData, because the success callback calls
        // notifyDataSetChanged on it.
        adapter = new GradeAdapter(LeaderGradeListActivity.this, data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers with ProjectApp on each resume; onDestroy removes it.
        ProjectApp.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProjectApp.removeActivity(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the row through the adapter, then passes month together with the grade code and
        // name to the ranking screen.
        GradePaper gradePaper = (GradePaper) parent.getAdapter().getItem(position);
        LeaderTeaRankListActivity.actionStartGrade(this, month, gradePaper.getGradeCode(), gradePaper.getGradeName());
    }

    private void getData() {
        RequestParams params = new RequestParams();
        // The month selects which month's grade entries the server returns.
        params.put("month", this.month);

        httpClient.post("/leaderRank/gradePaper", params, new JsonHandler<String>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("我的卷子", rawJsonResponse);
                // Reparses the raw text with a TypeReference because the handler's parsed response
                // is typed BaseResult<String>; the anonymous subclass keeps the full
                // BaseResult<List<GradePaper>> type for fastjson.
                BaseResult<List<GradePaper>> result = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<List<GradePaper>>>() {
                });
                if (result.isSucced()) {
                    // data is refilled in place rather than reassigned, then the adapter is told
                    // to redraw.
                    data.clear();
                    data.addAll(result.getD());
                    adapter.notifyDataSetChanged();
                    if (data.isEmpty()) {
                        CommonUtils.showToast("暂无数据");
                    } else {
                        CommonUtils.showToast("数据加载完毕");
                    }
                    // An empty result shows llEmpty and hides the list; otherwise the list is
                    // shown and llEmpty hidden.
                    if (data.size() == 0) {
                        llEmpty.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.GONE);
                    }

                } else {
                    // A server-side failure shows the message field and leaves the current list
                    // unchanged.
                    CommonUtils.showToast(result.getM());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);
                // A network failure only logs the status code; the list and empty view stay as
                // they were.
                Log.e("失败", statusCode + "");
            }

            @Override
            public void onStart() {
                super.onStart();
                // The dialog shown here is dismissed in onFinish, which runs after either success
                // or failure.
                showDialog("数据加载……");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissDialog();
            }
        });
    }
}
