/*
 * A small working replacement, written for this project, of SweetAlertDialog from the alert
 * dialog library com.luoxing.sweetalert, which no registry serves. Its views are built in code:
 * - type 5 (PROGRESS_TYPE): a spinning ProgressBar with the title and content, no buttons;
 * - type 0 (normal) and WARNING_TYPE (which adds a "!" mark): title, content and buttons.
 * The confirm button (id android.R.id.button1) calls the confirm listener, or dismisses the dialog
 * when none is set; the cancel button (id android.R.id.button2) is shown only after
 * showCancelButton(true) and calls the cancel listener, or cancels the dialog when none is set.
 * The title has id android.R.id.title and the content android.R.id.message; empty content is
 * hidden. Every setter returns the dialog so calls can be chained.
 */
package com.luoxing.sweetalert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SweetAlertDialog extends Dialog {
    public static final int WARNING_TYPE = 3;
    public static final int PROGRESS_TYPE = 5;

    private TextView mTitleView;
    private TextView mContentView;
    private Button mConfirmButton;
    private Button mCancelButton;
    private OnSweetClickListener mConfirmClickListener;
    private OnSweetClickListener mCancelClickListener;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.WHITE);
        root.setMinimumWidth((int) (260 * density));

        if (alertType == PROGRESS_TYPE) {
            root.addView(new ProgressBar(context), wrap());
        } else if (alertType == WARNING_TYPE) {
            TextView mark = new TextView(context);
            mark.setText("!");
            mark.setTextSize(36);
            mark.setTextColor(0xFFF8BB86);
            root.addView(mark, wrap());
        }

        mTitleView = new TextView(context);
        mTitleView.setId(android.R.id.title);
        mTitleView.setTextSize(18);
        mTitleView.setTextColor(0xFF575757);
        mTitleView.setGravity(Gravity.CENTER);
        root.addView(mTitleView, wrap());

        mContentView = new TextView(context);
        mContentView.setId(android.R.id.message);
        mContentView.setTextColor(0xFF797979);
        mContentView.setGravity(Gravity.CENTER);
        mContentView.setVisibility(View.GONE);
        root.addView(mContentView, wrap());

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        buttons.setPadding(0, padding / 2, 0, 0);
        // 进度框没有按钮
        buttons.setVisibility(alertType == PROGRESS_TYPE ? View.GONE : View.VISIBLE);
        root.addView(buttons, wrap());

        mCancelButton = new Button(context);
        mCancelButton.setId(android.R.id.button2);
        mCancelButton.setText("取消");
        mCancelButton.setVisibility(View.GONE);
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelClickListener != null) {
                    mCancelClickListener.onClick(SweetAlertDialog.this);
                } else {
                    cancel();
                }
            }
        });
        buttons.addView(mCancelButton, wrap());

        mConfirmButton = new Button(context);
        mConfirmButton.setId(android.R.id.button1);
        mConfirmButton.setText("确定");
        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmClickListener != null) {
                    mConfirmClickListener.onClick(SweetAlertDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        buttons.addView(mConfirmButton, wrap());

        setContentView(root);
    }

    private static LinearLayout.LayoutParams wrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public SweetAlertDialog setTitleText(String text) {
        mTitleView.setText(text);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        mContentView.setText(text);
        mContentView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        mConfirmButton.setText(text);
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        mCancelButton.setText(text);
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean show) {
        mCancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        mCancelClickListener = listener;
        return this;
    }
}
