/*
 * Landscape variant of the blank-filling question view that, when flag is 1, turns the inherited
 * etResult field into a fixed five-line multi-line input; other flags keep the parent's layout.
 */
package com.renletix.ggjztea.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.renletix.ggjztea.model.Answer;
import com.renletix.ggjztea.model.QuestionItem;

public class OtherQuestionLandView extends BlankFillingLandView {

    public OtherQuestionLandView(Context context) {
        this(context, null);
    }

    public OtherQuestionLandView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setData(QuestionItem questionItem, Answer answer, String number, int flag) {
        super.setData(questionItem, answer, number, flag);
        // The parent's setData runs first, so these line settings override whatever it configured.
        if (flag == 1) {
            etResult.setSingleLine(false);
            etResult.setMinLines(5);
            etResult.setMaxLines(5);
        }
    }
}
