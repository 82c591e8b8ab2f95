/*
 * Shows a list of grade-level papers for one month and opens a teacher ranking for the grade the
 * user taps. The month comes from the launching intent, or is the current month if none is given.
 * It also sets the title year. The view lifecycle first builds the title, then attaches an adapter
 * over the shared data list, then posts the month to the server. The response refills that same
 * list in place and switches between the list and the empty placeholder.
 */
package com.renletix.ggjztea.ui.admin;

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

public class GradeListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.llEmpty)
    LinearLayout llEmpty;

    private GradeAdapter adapter;
    /**
     * Owned by this activity and handed to the adapter by reference, so getData must clear and
     * refill it rather than assign a new list.
     */
    private List<GradePaper> data = new ArrayList<>();

    /**
     * One-based month (1 to 12) that is sent to the server and passed on when a row is clicked.
     */
    private int month;

    public static void actionStart(Context context) {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so March reads as 2 and becomes 3 here.
        int month = c.get(Calendar.MONTH) + 1;
        actionStart(context, month);
    }

    public static void actionStart(Context context, int month) {
        Intent intent = new Intent(context, GradeListActivity.class);
        // The key must match the getIntExtra call in initView, or the activity silently falls back
        // to the current month.
        intent.putExtra("bundle", month);
        context.startActivity(intent);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_grade_paper_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;

        // Example: the current month is 3 and the extra is 11, so month < this.month and the title
        // shows last year's November.
        this.month = getIntent().getIntExtra("bundle", month);

        // A month later than the current one belongs to the previous year
        if (month < this.month) {
            --year;
        }

        String title = year + "年" + this.month + "月" + getString(R.string.admin_main_home_text2);
        mTitleBar.setTitle(title);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter must exist before getData runs, because the success callback calls
        // notifyDataSetChanged on it.
        adapter = new GradeAdapter(this, data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with removeActivity in onDestroy, so ProjectApp's registry follows this
        // activity's lifetime.
        ProjectApp.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProjectApp.removeActivity(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item back through the parent's adapter rather than indexing data directly.
        GradePaper gradePaper = (GradePaper) parent.getAdapter().getItem(position);
        TeaRankListActivity.actionStartGrade(this, month, gradePaper.getGradeCode(), gradePaper.getGradeName());
    }

    private void getData() {
        RequestParams params = new RequestParams();
        params.put("month", this.month);

        httpClient.post("/adminRank/gradePaper", params, new JsonHandler<String>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("我的卷子", rawJsonResponse);
                // The body is parsed a second time with a TypeReference so the list element type
                // survives generic erasure, which the String-typed handler result does not give.
                BaseResult<List<GradePaper>> res = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<List<GradePaper>>>(){});
                if (res.isSucced()){
                    data.clear();
                    data.addAll(res.getD());
                    adapter.notifyDataSetChanged();
                    if(data.isEmpty()){
                        CommonUtils.showToast("暂无数据");
                    }else {
                        CommonUtils.showToast("数据加载完毕");
                    }
                    // Exactly one of the list and the empty placeholder is visible after each
                    // successful load.
                    if (data.size() == 0) {
                        llEmpty.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.GONE);
                    }
                }else{
                    // On a server-side failure, the list keeps its previous contents and only the
                    // message is shown.
                    CommonUtils.showToast(res.getM());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);
                // A transport failure is only logged, and the list is left as it was.
                Log.e("失败",statusCode+"");
            }

            @Override
            public void onStart() {
                super.onStart();
                showDialog("数据加载……");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after either outcome, so the dialog from onStart is always dismissed.
                dismissDialog();
            }
        });
    }
}
