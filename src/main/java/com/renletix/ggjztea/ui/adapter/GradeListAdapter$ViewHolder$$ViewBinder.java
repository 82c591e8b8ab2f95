/*
 * Binds GradeListAdapter.ViewHolder's tvName from the dict_spinner_item row, and clears it on
 * unbind.
 */
package com.renletix.ggjztea.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

/**
 * ButterKnife runs bind when a GradeListAdapter.ViewHolder is bound to a dict_spinner_item row;
 * only tvName is filled.
 */
public class GradeListAdapter$ViewHolder$$ViewBinder<T extends GradeListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the row lacks tvName, and castView throws if it is not the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
  }
}
