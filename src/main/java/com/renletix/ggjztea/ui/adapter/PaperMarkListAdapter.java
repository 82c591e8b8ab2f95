/*
 * Lists papers under category header rows and lets each paper row act on its paper. The name opens
 * PaperDetailActivity, and the date opens a date picker and then a time picker to change the end
 * date. Three controls finish answering, mark all, or toggle visibility. getView wires each
 * control to a private method that posts the paper id to a /mark endpoint through AppHttpClient.
 * Each such method shows a progress dialog for the request; on a successful reply it updates the
 * PaperInfo in place and calls notifyDataSetChanged, so the next getView redraws the controls from
 * the new flags.
 */
package com.renletix.ggjztea.ui.adapter;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.loopj.android.http.RequestParams;
import com.renletix.ggjztea.BaseActivity;
import com.renletix.ggjztea.R;
import com.renletix.ggjztea.http.AppHttpClient;
import com.renletix.ggjztea.http.BaseResult;
import com.renletix.ggjztea.http.JsonHandler;
import com.renletix.ggjztea.model.Category;
import com.renletix.ggjztea.model.PaperInfo;
import com.renletix.ggjztea.ui.paper.PaperDetailActivity;
import com.renletix.ggjztea.uitls.CommonUtils;
import com.renletix.ggjztea.uitls.StringUtil;

import cz.msebera.android.httpclient.Header;

import java.util.Date;
import java.util.List;

public class PaperMarkListAdapter extends CategoryAdapter<PaperInfo> {

    public PaperMarkListAdapter(Context context, List<Category<PaperInfo>> mData) {
        super(context, mData);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int type = getItemViewType(position);
        switch (type){
            case 0:
                PaperListAdapter.CategoryViewHolder categoryHolder;
                if(convertView == null){
                    convertView = mInflater.inflate(R.layout.category_list_item,null);
                }
                // Header rows reuse PaperListAdapter's CategoryViewHolder, which binds the same
                // tvName id. Because no tag is stored, the holder is bound again on every call.
                categoryHolder = new PaperListAdapter.CategoryViewHolder(convertView);
                String categoryName = (String) getItem(position);
                categoryHolder.tvName.setText(categoryName);
                break;
            case 1:
                ViewHolder holder;
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.paper_mark_list_item, null);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    // Relies on any recycled view for type 1 having been inflated here, since only
                    // this branch sets the ViewHolder tag.
                    holder = (ViewHolder) convertView.getTag();
                }

                final PaperInfo info = (PaperInfo) getItem(position);
                holder.tvName.setText(info.getName());
                holder.tvGroup.setText(info.getGroupStu());
                holder.tvScoreMsg.setText(info.getScoreMsg());
                holder.tvDate.setText("截止日期：" + info.getEndDate());
                // The stored end date carries minutes but no seconds, so ":00" is appended to fit
                // the pattern, whose trailing 00 is literal text rather than a seconds field. The
                // parsed Date seeds both pickers.
                final Date endDate = StringUtil.stringToDate(info.getEndDate() + ":00", "yyyy-MM-dd HH:mm:00");
                // Tapping the date opens a date picker, and its callback then opens a time picker.
                // Only the time callback sends the edit, so a new end date is sent only after both
                // a date and a time are chosen.
                holder.tvDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
                                TimePickerDialog timePickerDialog = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                                    @Override
                                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                        // DatePicker months are zero-based, hence monthOfYear + 1.
                                        // No part is zero-padded, so for year Y, monthOfYear 2,
                                        // dayOfMonth 5, hourOfDay 9 and minute 5 the string is
                                        // "Y-3-5 9:5".
                                        String newEndDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth + " " + hourOfDay + ":" + minute;
                                        // position is the one captured when this row was bound,
                                        // and editDate looks the item up again by it.
                                        editDate(position, newEndDate);
                                    }
                                }, endDate.getHours(), endDate.getMinutes(), false);
                                timePickerDialog.show();
                            }
                        }, endDate.getYear() + 1900, endDate.getMonth(), endDate.getDate());
                        datePickerDialog.show();
                    }
                });
                // Listeners are reassigned on every bind, so a recycled row acts on the paper it
                // currently shows.
                holder.tvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PaperDetailActivity.actionStart(mContext, info.getId(), info.getName());
                    }
                });
                // canFinishAnswer decides whether the finish control is live. finishAll clears
                // that flag on success, so after notifyDataSetChanged this branch draws the
                // control disabled.
                if (info.isCanFinishAnswer()) {
                    holder.llFinish.setClickable(true);
                    holder.imgFinish.setImageResource(R.drawable.shoujuan_2);
                    holder.tvFinish.setTextAppearance(mContext, R.style.PaperOperateBtn);
                    holder.llFinish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finishAll(position);
                        }
                    });
                } else {
                    // A listener left from an earlier bind may still be attached to a recycled
                    // row, but with clickable false the layout no longer delivers taps to it.
                    holder.llFinish.setClickable(false);
                    holder.imgFinish.setImageResource(R.drawable.shoujuan_1);
                    holder.tvFinish.setTextAppearance(mContext, R.style.PaperOperateBtnDisable);
                }
                // canFinishAll gates the mark-all control in the same way, enabling it with a
                // listener that calls markAll.
                if (info.canFinishAll()) {
                    holder.llMarkAll.setClickable(true);
                    holder.imgMarkAll.setImageResource(R.drawable.piyue_2);
                    holder.tvMarkAll.setTextAppearance(mContext, R.style.PaperOperateBtn);
                    holder.llMarkAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            markAll(position);
                        }
                    });
                } else {
                    holder.llMarkAll.setClickable(false);
                    holder.imgMarkAll.setImageResource(R.drawable.piyue_1);
                    holder.tvMarkAll.setTextAppearance(mContext, R.style.PaperOperateBtnDisable);
                }
                // The visibility toggle is always clickable. Its label, icon and style show the
                // action a tap would take: the show set when the paper is hidden, and the hide set
                // otherwise.
                if (info.isHide()) {
                    holder.tvChangeVisible.setText("显示");
                    holder.imgChangeVisible.setImageResource(R.drawable.show);
                    holder.tvChangeVisible.setTextAppearance(mContext, R.style.PaperOperateBtnShow);
                } else {
                    holder.tvChangeVisible.setText("隐藏");
                    holder.imgChangeVisible.setImageResource(R.drawable.hide);
                    holder.tvChangeVisible.setTextAppearance(mContext, R.style.PaperOperateBtn);
                }
                holder.llChangeVisible.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeVisible(position);
                    }
                });
                break;
        }

        return convertView;
    }

    /**
     * Posts the paper id to /mark/finishAll. The progress dialog shown in onStart is dismissed in
     * onFinish. On success, canFinishAnswer is set to false locally and the list is redrawn
     * instead of the data being reloaded.
     */
    private void finishAll(final int location){
        final PaperInfo info = (PaperInfo) getItem(location);
        RequestParams params = new RequestParams();
        params.put("id", info.getId());
        // The callbacks cast mContext to BaseActivity, so the adapter must be created with a
        // BaseActivity as its context.
        AppHttpClient.getHttpClient(mContext).post("/mark/finishAll", params, new JsonHandler<String>(){
            @Override
            public void onStart() {
                super.onStart();
                ((BaseActivity) mContext).showDialog("请稍等...");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("我的卷子", rawJsonResponse);
                // The raw JSON is parsed again, and its success flag decides the outcome. On
                // failure the server's message from getM is shown as a toast and the row is left
                // unchanged.
                BaseResult<String> baseResult = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<String>>() {
                });
                if (baseResult.isSucced()) {
                    info.setCanFinishAnswer(false);
                    notifyDataSetChanged();
                    CommonUtils.showToast("操作成功");
                } else {
                    CommonUtils.showToast(baseResult.getM());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ((BaseActivity) mContext).dismissDialog();
            }
        });
    }

    /**
     * Posts the paper id to /mark/markAll and copies the Boolean the server returns in D into the
     * paper's finish flag.
     */
    private void markAll(final int location){
        final PaperInfo info = (PaperInfo) getItem(location);
        RequestParams params = new RequestParams();
        params.put("id", info.getId());
        AppHttpClient.getHttpClient(mContext).post("/mark/markAll", params, new JsonHandler<String>(){
            @Override
            public void onStart() {
                super.onStart();
                ((BaseActivity) mContext).showDialog("请稍等...");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("我的卷子", rawJsonResponse);
                // Reparsed as BaseResult<Boolean> because the handler's typed response is declared
                // with String, and getD must yield a Boolean for setIsFinish.
                BaseResult<Boolean> baseResult = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<Boolean>>() {
                });
                if (baseResult.isSucced()) {
                    info.setIsFinish(baseResult.getD());
                    notifyDataSetChanged();
                    CommonUtils.showToast("操作成功");
                } else {
                    CommonUtils.showToast(baseResult.getM());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ((BaseActivity) mContext).dismissDialog();
            }
        });
    }

    /**
     * Sends the new end date in the unpadded form built by the time picker callback. On success
     * the same string becomes the paper's end date, so the next bind shows it and parses it with
     * ":00" appended.
     */
    private void editDate(final int location, final String date){
        final PaperInfo info = (PaperInfo) getItem(location);
        RequestParams params = new RequestParams();
        params.put("id", info.getId());
        params.put("endDate", date);
        AppHttpClient.getHttpClient(mContext).post("/mark/EditEndDate", params, new JsonHandler<String>(){
            @Override
            public void onStart() {
                super.onStart();
                ((BaseActivity) mContext).showDialog("请稍等...");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("我的卷子", rawJsonResponse);
                BaseResult<String> baseResult = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<String>>() {
                });
                if (baseResult.isSucced()) {
                    // info was fetched before the request, so the update goes to that object
                    // rather than to whatever item sits at location when the reply arrives.
                    info.setEndDate(date);
                    notifyDataSetChanged();
                    CommonUtils.showToast("操作成功");
                } else {
                    CommonUtils.showToast(baseResult.getM());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ((BaseActivity) mContext).dismissDialog();
            }
        });
    }

    /**
     * Posts the paper id to /mark/changeVisible. The server answers with the new hide flag in D,
     * which is stored through setIsHide so the next bind picks the matching label and icon.
     */
    private void changeVisible(final int location){
        final PaperInfo info = (PaperInfo) getItem(location);
        RequestParams params = new RequestParams();
        params.put("id", info.getId());
        AppHttpClient.getHttpClient(mContext).post("/mark/changeVisible", params, new JsonHandler<String>() {
            @Override
            public void onStart() {
                super.onStart();
                ((BaseActivity) mContext).showDialog("请稍等...");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("我的卷子", rawJsonResponse);
                BaseResult<Boolean> baseResult = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<Boolean>>() {
                });
                if (baseResult.isSucced()) {
                    info.setIsHide(baseResult.getD());
                    notifyDataSetChanged();
                    CommonUtils.showToast("操作成功");
                } else {
                    CommonUtils.showToast(baseResult.getM());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ((BaseActivity) mContext).dismissDialog();
            }
        });
    }

    /**
     * Holds the thirteen views of a paper_mark_list_item row. The generated ButterKnife binder
     * fills them when the holder is constructed, and the holder is kept as the row's tag for
     * reuse.
     */
    static class ViewHolder {
        @Bind(R.id.tvName)
        TextView tvName;
        @Bind(R.id.tvDate)
        TextView tvDate;
        @Bind(R.id.tvScoreMsg)
        TextView tvScoreMsg;
        @Bind(R.id.tvFinish)
        TextView tvFinish;
        @Bind(R.id.tvMarkAll)
        TextView tvMarkAll;
        @Bind(R.id.tvGroup)
        TextView tvGroup;
        @Bind(R.id.tvChangeVisible)
        TextView tvChangeVisible;
        @Bind(R.id.llFinish)
        LinearLayout llFinish;
        @Bind(R.id.llChangeVisible)
        LinearLayout llChangeVisible;
        @Bind(R.id.llMarkAll)
        LinearLayout llMarkAll;
        @Bind(R.id.imgFinish)
        ImageView imgFinish;
        @Bind(R.id.imgChangeVisible)
        ImageView imgChangeVisible;
        @Bind(R.id.imgMarkAll)
        ImageView imgMarkAll;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class CategoryViewHolder{
        @Bind(R.id.tvName)
        TextView tvName;

        CategoryViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
