/*
 * Fills and clears the single tvNumber field of QuestionSpinnerAdapter.ViewHolder for
 * ButterKnife's bind call, failing if the question_spinner row lacks that id.
 */
package com.renletix.ggjztea.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

public class QuestionSpinnerAdapter$ViewHolder$$ViewBinder<T extends QuestionSpinnerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvNumber, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tvNumber, "field 'tvNumber'");
  }

  /**
   * Dropping the reference releases the row's TextView from the holder.
   */
  @Override public void unbind(T target) {
    target.tvNumber = null;
  }
}
