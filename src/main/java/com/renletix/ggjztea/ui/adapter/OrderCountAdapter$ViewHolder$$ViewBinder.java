/*
 * Binds OrderCountAdapter.ViewHolder's fields from the order_count_list_item row, and clears them
 * on unbind.
 */
package com.renletix.ggjztea.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

/**
 * ButterKnife uses this binder for OrderCountAdapter.ViewHolder; it assigns the holder's
 * package-access fields directly, so renaming a field or an id means changing both classes
 * together.
 */
public class OrderCountAdapter$ViewHolder$$ViewBinder<T extends OrderCountAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Finds tvName, tvAll, tvXz, tvTk, tvPd and tvQt in source in that order and casts each to its
   * field's type; the first id the row lacks stops binding with an error naming that field, and
   * the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvAll, "field 'tvAll'");
    target.tvAll = finder.castView(view, R.id.tvAll, "field 'tvAll'");
    view = finder.findRequiredView(source, R.id.tvXz, "field 'tvXz'");
    target.tvXz = finder.castView(view, R.id.tvXz, "field 'tvXz'");
    view = finder.findRequiredView(source, R.id.tvTk, "field 'tvTk'");
    target.tvTk = finder.castView(view, R.id.tvTk, "field 'tvTk'");
    view = finder.findRequiredView(source, R.id.tvPd, "field 'tvPd'");
    target.tvPd = finder.castView(view, R.id.tvPd, "field 'tvPd'");
    view = finder.findRequiredView(source, R.id.tvQt, "field 'tvQt'");
    target.tvQt = finder.castView(view, R.id.tvQt, "field 'tvQt'");
  }

  /**
   * Sets all six fields back to null, releasing the row's views.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvAll = null;
    target.tvXz = null;
    target.tvTk = null;
    target.tvPd = null;
    target.tvQt = null;
  }
}
