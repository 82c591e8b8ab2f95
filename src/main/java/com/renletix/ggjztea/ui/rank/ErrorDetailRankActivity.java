/*
 * Lists the UserChooseDetail entries carried by one ErrorInfo passed in the starting intent.
 * initView reads that extra and sets the title, and initData then builds a
 * PaperErrorDetailListAdapter from the object's detail list. The lifecycle hooks keep the activity
 * registered with ProjectApp while it is alive.
 */
package com.renletix.ggjztea.ui.rank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.renletix.ggjztea.BaseActivity;
import com.renletix.ggjztea.R;
import com.renletix.ggjztea.application.ProjectApp;
import com.renletix.ggjztea.model.ErrorInfo;
import com.renletix.ggjztea.model.UserChooseDetail;
import com.renletix.ggjztea.ui.adapter.PaperErrorDetailListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ErrorDetailRankActivity extends BaseActivity {
	private List<UserChooseDetail> data = new ArrayList<>();
	private PaperErrorDetailListAdapter adapter;
	@Bind(R.id.listView)
    ListView listView;
	@Bind(R.id.llEmpty)
    LinearLayout llEmpty;
	private ErrorInfo errorInfo;
	
	/**
	 * The ErrorInfo travels as a Serializable extra under "bundle", the key initView reads back.
	 */
	public static void actionStart(Context context, ErrorInfo errorInfo) {
		Intent intent = new Intent(context, ErrorDetailRankActivity.class);
		intent.putExtra("bundle", errorInfo);
        context.startActivity(intent);
    }
	
	@Override
    protected int provideLayoutResId() {
        return R.layout.activity_error_detail_rank;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    	errorInfo = (ErrorInfo) getIntent().getSerializableExtra("bundle");
        mTitleBar.setTitle("错题详细");
    }

    @Override
    protected void initListener() {   	
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    	// Depends on initView having already read errorInfo from the intent.
    	data = errorInfo.getDetailList();
    	adapter = new PaperErrorDetailListAdapter(this, data);
    	listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with removeActivity in onDestroy.
        ProjectApp.addActivity(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProjectApp.removeActivity(this);
    }
}
