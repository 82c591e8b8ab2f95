/*
 * Fills and clears the five TextView fields of QuestionMarkListAdapter.ViewHolder for ButterKnife,
 * which its ButterKnife.bind call relies on. bind finds each required id in
 * question_mark_list_item and casts it to a TextView, and unbind sets the fields back to null.
 */
package com.renletix.ggjztea.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

public class QuestionMarkListAdapter$ViewHolder$$ViewBinder<T extends QuestionMarkListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Any of the five ids missing from the row makes findRequiredView fail, naming the field in the
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvNumber, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tvNumber, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.tvScore, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tvScore, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.tvScoreMsg, "field 'tvScoreMsg'");
    target.tvScoreMsg = finder.castView(view, R.id.tvScoreMsg, "field 'tvScoreMsg'");
    view = finder.findRequiredView(source, R.id.tvMarkMsg, "field 'tvMarkMsg'");
    target.tvMarkMsg = finder.castView(view, R.id.tvMarkMsg, "field 'tvMarkMsg'");
    view = finder.findRequiredView(source, R.id.tvMark, "field 'tvMark'");
    target.tvMark = finder.castView(view, R.id.tvMark, "field 'tvMark'");
  }

  /**
   * Clearing the fields releases the row's views from the holder.
   */
  @Override public void unbind(T target) {
    target.tvNumber = null;
    target.tvScore = null;
    target.tvScoreMsg = null;
    target.tvMarkMsg = null;
    target.tvMark = null;
  }
}
