/*
 * Binds the two cell views of ScoreDetaileGridAdapter.ViewHolder when ButterKnife.bind is called
 * on that holder; unbind sets both fields back to null.
 */
package com.renletix.ggjztea.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

public class ScoreDetaileGridAdapter$ViewHolder$$ViewBinder<T extends ScoreDetaileGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvNumber, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tvNumber, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.tvScore, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tvScore, "field 'tvScore'");
  }

  @Override public void unbind(T target) {
    target.tvNumber = null;
    target.tvScore = null;
  }
}
