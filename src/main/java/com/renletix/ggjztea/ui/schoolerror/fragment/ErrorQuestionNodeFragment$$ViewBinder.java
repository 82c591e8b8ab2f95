/*
 * Finds the spinner, the node frame and the empty view by id in the given source and stores them
 * in the fragment's fields, failing with the field name if one is missing. unbind sets all three
 * back to null so the fragment keeps no stale views.
 */
package com.renletix.ggjztea.ui.schoolerror.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

public class ErrorQuestionNodeFragment$$ViewBinder<T extends ErrorQuestionNodeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.spGrade, "field 'spGrade'");
        target.spGrade = finder.castView(view, R.id.spGrade, "field 'spGrade'");
        view = finder.findRequiredView(source, R.id.flNode, "field 'flNode'");
        target.flNode = finder.castView(view, R.id.flNode, "field 'flNode'");
        view = finder.findRequiredView(source, R.id.llEmpty, "field 'llEmpty'");
        target.llEmpty = finder.castView(view, R.id.llEmpty, "field 'llEmpty'");
    }

    @Override
    public void unbind(T target) {
        target.spGrade = null;
        target.flNode = null;
        target.llEmpty = null;
    }
}
