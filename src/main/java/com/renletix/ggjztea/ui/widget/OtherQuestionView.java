/*
 * Blank-filling question view that, for flag 1, switches the inherited etResult field to a fixed
 * five-line multi-line input after the parent has bound the data; other flags keep the parent's
 * setup.
 */
package com.renletix.ggjztea.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.renletix.ggjztea.model.Answer;
import com.renletix.ggjztea.model.QuestionItem;

public class OtherQuestionView extends BlankFillingView {
    public OtherQuestionView(Context context) {
        this(context, null);
    }

    public OtherQuestionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setData(QuestionItem questionItem, Answer answer, String number, int flag) {
        super.setData(questionItem, answer, number, flag);
        // Setting both the minimum and maximum lines to 5 fixes the field's height.
        if (flag == 1) {
            etResult.setSingleLine(false);
            etResult.setMinLines(5);
            etResult.setMaxLines(5);
        }
    }
}
