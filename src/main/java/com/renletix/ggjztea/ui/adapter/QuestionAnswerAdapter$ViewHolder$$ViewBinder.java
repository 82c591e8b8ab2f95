/*
 * Fills the five view fields of QuestionAnswerAdapter.ViewHolder when ButterKnife.bind is called
 * on that holder. Each id is looked up in the row and cast to the field's type, including the
 * TagFlowLayout, so the item layout must use that class for tfFile or the cast fails.
 * findRequiredView fails on a missing id and puts the field name in its message. unbind sets all
 * five fields back to null.
 */
package com.renletix.ggjztea.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class QuestionAnswerAdapter$ViewHolder$$ViewBinder<T extends QuestionAnswerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvNumber, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tvNumber, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.llAnswer, "field 'llAnswer'");
    target.llAnswer = finder.castView(view, R.id.llAnswer, "field 'llAnswer'");
    view = finder.findRequiredView(source, R.id.tvAnswer, "field 'tvAnswer'");
    target.tvAnswer = finder.castView(view, R.id.tvAnswer, "field 'tvAnswer'");
    view = finder.findRequiredView(source, R.id.llAnswerFile, "field 'llAnswerFile'");
    target.llAnswerFile = finder.castView(view, R.id.llAnswerFile, "field 'llAnswerFile'");
    view = finder.findRequiredView(source, R.id.tfFile, "field 'tfFile'");
    target.tfFile = finder.castView(view, R.id.tfFile, "field 'tfFile'");
  }

  @Override public void unbind(T target) {
    target.tvNumber = null;
    target.llAnswer = null;
    target.tvAnswer = null;
    target.llAnswerFile = null;
    target.tfFile = null;
  }
}
