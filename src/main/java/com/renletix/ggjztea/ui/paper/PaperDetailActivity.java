/*
 * Shows the details of one paper. A caller starts the activity through actionStart with a paper id
 * and name. initView reads both back from the Intent and titles the screen, and initData triggers
 * getData, which posts the id to the paperDetail endpoint and fills the bound views from the
 * parsed reply. Two tap targets toggle the description text and the attachment list, and their
 * state is kept in showDescription and showFile. Tapping an attachment hands a built URL to
 * DownloadUtil.downloadOrOpen, and the activity registers with ProjectApp while resumed and
 * unregisters when destroyed.
 */
package com.renletix.ggjztea.ui.paper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.loopj.android.http.RequestParams;
import com.renletix.ggjztea.http.AppHttpClient;
import com.renletix.ggjztea.BaseActivity;
import com.renletix.ggjztea.R;
import com.renletix.ggjztea.application.ProjectApp;
import com.renletix.ggjztea.http.BaseResult;
import com.renletix.ggjztea.http.JsonHandler;
import com.renletix.ggjztea.model.PaperDetail;
import com.renletix.ggjztea.model.PaperFile;
import com.renletix.ggjztea.uitls.CommonUtils;
import com.renletix.ggjztea.uitls.DownloadUtil;
import com.renletix.ggjztea.uitls.StringUtil;

import cz.msebera.android.httpclient.Header;

public class PaperDetailActivity extends BaseActivity {
    /**
     * These extra keys are shared by actionStart, which writes them, and initView, which reads
     * them back, so changing one without the other loses the values.
     */
    private static final String BUNDLE_PAPER_ID = "paper_detail_paper_id";
    private static final String BUNDLE_PAPER_NAME = "paper_detail_paper_name";
    @Bind(R.id.tvPaperName)
    TextView tvPaperName;
    @Bind(R.id.tvSubject)
    TextView tvSubject;
    @Bind(R.id.tvStartDate)
    TextView tvStartDate;
    @Bind(R.id.tvEndDate)
    TextView tvEndDate;
    @Bind(R.id.tvDescription)
    TextView tvDescription;
    @Bind(R.id.tvPdfFile)
    TextView tvPdfFile;
    @Bind(R.id.llFile)
    LinearLayout llFile;
    @Bind(R.id.llPdfFile)
    LinearLayout llPdfFile;
    @Bind(R.id.llFileContainer)
    LinearLayout llFileContainer;
    @Bind(R.id.tvShowDescription)
    TextView tvShowDescription;
    @Bind(R.id.tvShowFile)
    TextView tvShowFile;
    @Bind(R.id.imgDescription)
    ImageView imgDescription;
    @Bind(R.id.imgFile)
    ImageView imgFile;
    @Bind(R.id.tvAvgScore)
    TextView tvAvgScore;
    @Bind(R.id.tvMaxScore)
    TextView tvMaxScore;
    @Bind(R.id.tvMinScore)
    TextView tvMinScore;

    /**
     * The flags mirror the current visibility of tvDescription and llFile. Both start false, so
     * the first tap on each header shows its section.
     */
    private boolean showDescription = false;
    private boolean showFile = false;

    private int paperId;
    private String paperName;

    /**
     * Packs the id and name into the Intent extras under the keys above and starts the activity
     * from the given context.
     */
    public static void actionStart(Context context, int paperId, String paperName) {
        Intent intent = new Intent(context, PaperDetailActivity.class);
        intent.putExtra(BUNDLE_PAPER_ID, paperId);
        intent.putExtra(BUNDLE_PAPER_NAME, paperName);
        context.startActivity(intent);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_paper_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A missing id extra yields 0, which getData then sends as it is; a missing name passes
        // null to setTitle.
        paperId = getIntent().getIntExtra(BUNDLE_PAPER_ID, 0);
        paperName = getIntent().getStringExtra(BUNDLE_PAPER_NAME);
        mTitleBar.setTitle(paperName);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getData();
    }

    /**
     * Registers on every resume, not only on first creation, and onDestroy is the only place the
     * activity is removed again.
     */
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

    /**
     * One handler serves both section headers and tells them apart by view id. Each branch flips
     * its flag and swaps the arrow image: go_gone while the section is shown, go_visible while it
     * is hidden.
     */
    @OnClick({R.id.llShowDescription, R.id.llShowFile})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llShowDescription:
                if (showDescription) {
                    tvDescription.setVisibility(View.GONE);
                    imgDescription.setImageResource(R.drawable.go_visible);
                    showDescription = false;
                } else {
                    tvDescription.setVisibility(View.VISIBLE);
                    imgDescription.setImageResource(R.drawable.go_gone);
                    showDescription = true;
                }
                break;
            case R.id.llShowFile:
                if (showFile) {
                    llFile.setVisibility(View.GONE);
                    imgFile.setImageResource(R.drawable.go_visible);
                    showFile = false;
                } else {
                    llFile.setVisibility(View.VISIBLE);
                    imgFile.setImageResource(R.drawable.go_gone);
                    showFile = true;
                }
                break;
        }
    }

    /**
     * Posts the paper id to the detail endpoint and, on a successful reply, fills every bound
     * view. paperId must already be set by initView, or the request carries 0.
     */
    private void getData() {
        final RequestParams params = new RequestParams();
        params.put("id", paperId);
        httpClient.post("/mark/paperDetail", params, new JsonHandler<String>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("我的卷子", rawJsonResponse);
                // The reply is parsed again from the raw JSON with a PaperDetail payload type,
                // because the handler's own response is typed as BaseResult<String>.
                BaseResult<PaperDetail> baseResult = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<PaperDetail>>() {
                });
                if (baseResult.isSucced()) {
                    final PaperDetail paperDetail = baseResult.getD();
                    tvPaperName.setText(paperDetail.getPaperName());
                    tvSubject.setText(paperDetail.getSubjectName());
                    tvStartDate.setText(StringUtil.dateToString(paperDetail.getStartDate()));
                    tvEndDate.setText(StringUtil.dateToString(paperDetail.getEndDate()));
                    tvDescription.setText(paperDetail.getDescription());
                    // Score fields are written only when present, so a null score leaves whatever
                    // text the layout already holds.
                    if (paperDetail.getAvgScore() != null) {
                        tvAvgScore.setText(paperDetail.getAvgScore());
                    }
                    if (paperDetail.getMaxScore() != null) {
                        tvMaxScore.setText(paperDetail.getMaxScore());
                    }
                    if (paperDetail.getMinScore() != null) {
                        tvMinScore.setText(paperDetail.getMinScore());
                    }
                    // The PDF row is shown only when a paper file path exists. Its click listener
                    // captures paperDetail, which is why that variable is final.
                    if (!StringUtil.isEmpty(paperDetail.getPaperFile())) {
                        tvPdfFile.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DownloadUtil.downloadOrOpen(PaperDetailActivity.this, AppHttpClient.getResourceRootUrl() + paperDetail.getPaperFile());
                            }
                        });
                        llPdfFile.setVisibility(View.VISIBLE);
                    } else {
                        llPdfFile.setVisibility(View.GONE);
                    }
                    // Each attachment becomes one single-line, end-ellipsized TextView at 16sp
                    // with 8-pixel padding, appended to llFile in list order, so three files give
                    // three rows. The outer container is hidden when the list is empty.
                    if (paperDetail.getFileList().size() > 0) {
                        for (int i = 0; i < paperDetail.getFileList().size(); i++) {
                            final PaperFile file = paperDetail.getFileList().get(i);
                            TextView tv = new TextView(PaperDetailActivity.this);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            tv.setLayoutParams(params);
                            tv.setMaxLines(1);
                            tv.setEllipsize(TextUtils.TruncateAt.END);
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                            tv.setText(file.getName());
                            tv.setPadding(8, 8, 8, 8);
                            tv.setBackgroundResource(R.drawable.shape_rectcircle_line);
                            // file is final so this listener can still read its path after the
                            // loop has moved on.
                            tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DownloadUtil.downloadOrOpen(PaperDetailActivity.this, AppHttpClient.getResourceRootUrl() + file.getPath());
                                }
                            });
                            tv.setTextColor(getResources().getColor(R.color.blue_light));
                            llFile.addView(tv);
                        }
                        llFileContainer.setVisibility(View.VISIBLE);
                    } else {
                        llFileContainer.setVisibility(View.GONE);
                    }
                } else {
                    // On a non-success reply, the server message from getM is shown as a toast and
                    // no view is filled.
                    CommonUtils.showToast(baseResult.getM());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);
                // A failure is only logged with its status code, and the screen keeps its layout
                // defaults.
                Log.e("失败", statusCode + "");
            }
        });
    }

}
