/*
 * A true/false version of the landscape choice-question view that reuses its tvA and tvB as tick
 * and cross buttons. Selection state lives in each view's tag, "1" for chosen and "0" otherwise.
 * setChooseView seeds it from the saved answer, onSelectClick keeps exactly one option chosen
 * after any tap, and getResult reads it back as "T", "F" or an empty string.
 */
package com.renletix.ggjztea.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.renletix.ggjztea.R;
import com.renletix.ggjztea.uitls.StringUtil;

public class TrueFalseLandView extends ChoiceQuestionLandView {
    public TrueFalseLandView(Context context) {
        super(context);
    }

    public TrueFalseLandView(Context context, @Nullable AttributeSet attrs) {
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
        // A saved result of "T" marks tvA and "F" marks tvB; a null answer or any other value
        // leaves both unmarked.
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
        // otherView starts as tvA and becomes tvB only when tvA was tapped, so a tap on tvB pairs
        // it with tvA.
        View otherView = tvA;
        if (v.getId() == R.id.tvA) {
            otherView = tvB;
        }
        // Tapping the chosen option moves the choice to the other one instead of clearing it. For
        // example, with tvA chosen, a tap on tvA leaves tvB chosen and getResult returns "F".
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
        // tvA is checked first, so "T" wins if both tags are "1"; with neither chosen, "" means
        // unanswered.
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
            // Any non-empty stored result other than "T" is shown as a cross.
            tvRightResult.setText(questionItem.getResult().equals("T") ? "✔" : "✘");
        }
    }
}
