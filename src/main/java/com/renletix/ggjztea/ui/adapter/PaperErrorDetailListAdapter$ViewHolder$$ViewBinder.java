/*
 * Binds the three row views of PaperErrorDetailListAdapter.ViewHolder when ButterKnife.bind is
 * called on that holder; unbind sets the fields back to null.
 */
package com.renletix.ggjztea.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

public class PaperErrorDetailListAdapter$ViewHolder$$ViewBinder<T extends PaperErrorDetailListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvResult, "field 'tvResult'");
    target.tvResult = finder.castView(view, R.id.tvResult, "field 'tvResult'");
    view = finder.findRequiredView(source, R.id.tvRate, "field 'tvRate'");
    target.tvRate = finder.castView(view, R.id.tvRate, "field 'tvRate'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
  }

  @Override public void unbind(T target) {
    target.tvResult = null;
    target.tvRate = null;
    target.tvName = null;
  }
}
