/*
 * Generated ButterKnife binder for PaperListAdapter.CategoryViewHolder: bind looks up the required
 * tvName view in the source and stores it cast to TextView, and unbind clears that field again.
 */
package com.renletix.ggjztea.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

public class PaperListAdapter$CategoryViewHolder$$ViewBinder<T extends PaperListAdapter.CategoryViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
  }
}
