/*
 * A true/false version of the portrait choice-question view that relabels its first two options as
 * tick and cross. The view tags carry selection, "1" meaning chosen. The saved answer seeds the
 * tags, taps flip them so one option stays chosen, and getResult maps them back to "T" or "F".
 */
package com.renletix.ggjztea.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.renletix.ggjztea.R;
import com.renletix.ggjztea.uitls.StringUtil;

public class TrueFalseView extends ChoiceQuestionView {
    public TrueFalseView(Context context) {
        super(context);
    }

    public TrueFalseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();
        tvA.setText("✔");
        tvB.setText("✘");
    }

    @Override
    protected void setChooseView() {
        tvA.setVisibility(VISIBLE);
        tvB.setVisibility(VISIBLE);
        // Only "T" or "F" restores a selection; other results, or no answer, show both options
        // unselected.
        if (answer != null && !StringUtil.isEmpty(answer.getResult())) {
            if (answer.getResult().equals("T")) {
                tvA.setBackgroundResource(R.drawable.shape_rect_green_gray);
                tvA.setTag("1");
            } else if (answer.getResult().equals("F")) {
                tvB.setBackgroundResource(R.drawable.shape_rect_green_gray);
                tvB.setTag("1");
            }
        }
    }

    @Override
    protected void onSelectClick(View v) {
        // The tapped view and its partner are treated symmetrically; a tap on tvA pairs it with
        // tvB, and any other view with tvA.
        View otherView = tvA;
        if (v.getId() == R.id.tvA) {
            otherView = tvB;
        }
        // After either branch exactly one option carries "1". Tapping tvB while it is chosen
        // switches to tvA, so getResult becomes "T".
        if (v.getTag() != null && v.getTag().toString().equals("1")) {
            v.setTag("0");
            v.setBackgroundResource(R.drawable.shape_rect_gray);

            otherView.setTag("1");
            otherView.setBackgroundResource(R.drawable.shape_rect_green_gray);
        } else {
            v.setTag("1");
            v.setBackgroundResource(R.drawable.shape_rect_green_gray);

            otherView.setTag("0");
            otherView.setBackgroundResource(R.drawable.shape_rect_gray);
        }
    }

    @Override
    public String getResult() {
        String result = "";
        // tvA is checked before tvB, and a tag other than "1" or a missing tag counts as not
        // chosen.
        if (tvA.getTag() != null && tvA.getTag().toString().equals("1")) {
            result = "T";
        } else if (tvB.getTag() != null && tvB.getTag().toString().equals("1")) {
            result = "F";
        }
        return result;
    }

    @Override
    protected void setRight() {
        super.setRight();
        if (!StringUtil.isEmpty(questionItem.getResult())) {
            llRightResult.setVisibility(VISIBLE);
            // The correct answer is drawn as a tick only for "T"; every other non-empty value
            // draws a cross.
            tvRightResult.setText(questionItem.getResult().equals("T") ? "✔" : "✘");
        }
    }
}
