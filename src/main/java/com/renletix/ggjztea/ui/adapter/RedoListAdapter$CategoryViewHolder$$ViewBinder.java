/*
 * Fills and clears the tvName field of a RedoListAdapter.CategoryViewHolder. bind looks up the
 * required view by id and casts it into the field, and unbind sets the field back to null.
 */
package com.renletix.ggjztea.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

public class RedoListAdapter$CategoryViewHolder$$ViewBinder<T extends RedoListAdapter.CategoryViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
  }

  @Override
  public void unbind(T target) {
    target.tvName = null;
  }
}
