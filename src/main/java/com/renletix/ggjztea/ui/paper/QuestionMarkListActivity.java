/*
 * Shows a paper's questions with their marking counts as a list that can be filtered by question
 * type. initData first requests the question types. When that succeeds, the type tab bar is built
 * and the question list is fetched. The shared questionTypeId field carries the selected tab into
 * every getData call, and the data list is owned by the adapter and refilled in place. Tapping a
 * row opens QuestionMarkActivity only when every answer to that question has already been marked.
 */
package com.renletix.ggjztea.ui.paper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.loopj.android.http.RequestParams;
import com.renletix.ggjztea.BaseActivity;
import com.renletix.ggjztea.R;
import com.renletix.ggjztea.application.ProjectApp;
import com.renletix.ggjztea.http.BaseResult;
import com.renletix.ggjztea.http.JsonHandler;
import com.renletix.ggjztea.model.PaperInfo;
import com.renletix.ggjztea.model.QuestionMarkItem;
import com.renletix.ggjztea.model.QuestionType;
import com.renletix.ggjztea.ui.adapter.QuestionMarkListAdapter;
import com.renletix.ggjztea.uitls.CommonUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class QuestionMarkListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.llEmpty)
    LinearLayout llEmpty;
    @Bind(R.id.hsv_container)
    LinearLayout hsvContainer;
    @Bind(R.id.hsv)
    HorizontalScrollView hsv;
    /**
     * Read from the launch intent in initView. Its id is sent with both requests and its name
     * forms the title.
     */
    private PaperInfo paperInfo;
    QuestionMarkListAdapter adapter;
    /**
     * Replaced wholesale by the type response. setQuestionType checks it for null, so a response
     * without a list hides the tab bar.
     */
    private List<QuestionType> questionTypeList = new ArrayList<>();
    /**
     * This same instance is handed to the adapter, so getData must clear and refill it rather than
     * reassign it, or the adapter would keep showing the old list.
     */
    private List<QuestionMarkItem> data = new ArrayList<>();
    /**
     * 0 means no type filter, and getData then leaves out the questionType parameter.
     */
    private int questionTypeId = 0;
    /**
     * Lets onResume skip its first call, because initData already starts the first load.
     */
    private boolean isFirst = true;
    /**
     * The paper travels as a Serializable extra under the key "bundle", which initView reads back,
     * so both sides must use the same key.
     */
    public static void actionStart(Context context, PaperInfo paperInfo) {
        Intent intent = new Intent(context, QuestionMarkListActivity.class);
        intent.putExtra("bundle", paperInfo);
        context.startActivity(intent);
    }
    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_question_mark_list;
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        paperInfo = (PaperInfo) getIntent().getSerializableExtra("bundle");
        mTitleBar.setTitle(paperInfo.getName() + " - " + getString(R.string.question_mark));
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new QuestionMarkListAdapter(this, data, paperInfo);
        listView.setAdapter(adapter);
        getQuestionType();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and removed again in onDestroy.
        ProjectApp.addActivity(this);
        // 首次进入时数据由initData加载，之后返回时刷新
        if (isFirst) {
            isFirst = false;
        } else {
            // Refetches with whatever type filter is currently selected.
            getData();//更新数据
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProjectApp.removeActivity(this);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        QuestionMarkItem info = (QuestionMarkItem) parent.getAdapter().getItem(position);
        // Example: unmarked 0 and marked 5 opens the marking screen; unmarked 2 shows the
        // not-finished toast; both 0 means nobody answered.
        if (info.getUnMarkCount() + info.getMarkCount() > 0) {
            if(info.getUnMarkCount()==0){
                QuestionMarkActivity.actionStart(this, info, paperInfo, 4);
            }else{
                CommonUtils.showToast("该题没有批阅完成");
            }
        } else {
            CommonUtils.showToast("未答题");
        }
    }
    //获取题目类型
    private void getQuestionType(){
        RequestParams params = new RequestParams();
        params.put("id", paperInfo.getId());
        // Both requests show the loading dialog in onStart and dismiss it in onFinish. The typed
        // response is ignored, and the raw JSON is parsed again with the real list type.
        httpClient.post("/mark/PaperQuestionType", params, new JsonHandler<String>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("我的卷子", rawJsonResponse);
                BaseResult<List<QuestionType>> baseResult = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<List<QuestionType>>>(){});
                if(baseResult.isSucced()){
                    questionTypeList = baseResult.getD();
                    setQuestionType();
                    // The list is fetched only after the types arrive, so a failed type request
                    // leaves the list empty until the activity resumes again.
                    getData();//获取阅卷数据
                }else{
                    CommonUtils.showToast(baseResult.getM());
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);
                Log.e("失败", ""+statusCode);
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
    //获取数据
    private void getData() {
        RequestParams params = new RequestParams();
        params.put("id", paperInfo.getId());
        // Without a selected tab the server receives only the paper id.
        if(questionTypeId != 0){
            params.put("questionType", questionTypeId);
        }
        httpClient.post("/mark/question", params, new JsonHandler<String>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("我的卷子", rawJsonResponse);
                BaseResult<List<QuestionMarkItem>> baseResult = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<List<QuestionMarkItem>>>(){});
                if(baseResult.isSucced()){
                    // Clearing and refilling keeps the adapter's reference valid before
                    // notifyDataSetChanged redraws the rows.
                    data.clear();
                    data.addAll(baseResult.getD());
                    adapter.notifyDataSetChanged();
                    if (data.isEmpty()) {
                        CommonUtils.showToast("暂无数据");
                    }else{
                        CommonUtils.showToast("数据加载完毕");
                    }
                    // Swaps the list for the empty placeholder whenever the result has no rows.
                    if (data.size() == 0) {
                        llEmpty.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.GONE);
                    }

                }else{
                    CommonUtils.showToast(baseResult.getM());
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);
                Log.e("失败", ""+statusCode);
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
    //设置顶部题目类型导航
    @SuppressWarnings("ResourceType")
    private void setQuestionType() {
        LayoutInflater inflater = LayoutInflater.from(QuestionMarkListActivity.this);
        // Cleared first so that a rebuild never duplicates tabs.
        hsvContainer.removeAllViews();
        // Tabs appear only when there are at least two types. With zero or one type the bar is
        // hidden, so questionTypeId stays 0 and no filter can be chosen.
        if(questionTypeList != null && questionTypeList.size() > 1) {
            for(int i=0; i<questionTypeList.size(); i++) {
                final QuestionType questionType = questionTypeList.get(i);
                View v = inflater.inflate(R.layout.question_type_tab_tv, null);
                // The type id is stored as the view's tag and unboxed back to int in onClick.
                v.setTag(questionType.getId());
                TextView textView = (TextView) v.findViewById(R.id.name);
                textView.setText(questionType.getName());
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int selectedQuestionTypeId = (int)v.getTag();
                        // Deselects every tab first, so at most one tab is ever selected.
                        for(int j=0; j<hsvContainer.getChildCount(); j++) {
                            hsvContainer.getChildAt(j).setSelected(false);
                        }
                        // Tapping the active tab toggles it off. Example: with questionTypeId 3,
                        // tapping tab 3 resets it to 0 and reloads unfiltered, while tapping tab 5
                        // selects 5 and filters by it.
                        if(questionTypeId == selectedQuestionTypeId) {
                            questionTypeId = 0;
                            v.setSelected(false);
                        } else {
                            questionTypeId = selectedQuestionTypeId;
                            v.setSelected(true);
                        }
                        getData();
                    }
                });
                hsvContainer.addView(v);
            }
            hsv.setVisibility(View.VISIBLE);
        }else{
            hsv.setVisibility(View.GONE);
        }
    }
}
