/*
 * ButterKnife view binder for ScoreSpinnerAdapter.ViewHolder: bind fills its one field, tvScore,
 * from the row and fails if the row lacks that id, and unbind sets it back to null.
 */
package com.renletix.ggjztea.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

public class ScoreSpinnerAdapter$ViewHolder$$ViewBinder<T extends ScoreSpinnerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvScore, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tvScore, "field 'tvScore'");
  }

  @Override public void unbind(T target) {
    target.tvScore = null;
  }
}
