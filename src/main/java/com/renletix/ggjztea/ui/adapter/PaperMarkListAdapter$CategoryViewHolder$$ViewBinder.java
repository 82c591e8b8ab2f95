/*
 * Generated ButterKnife binder for PaperMarkListAdapter.CategoryViewHolder: bind finds the
 * required tvName view in the source and stores it as a TextView, and unbind sets the field back
 * to null.
 */
package com.renletix.ggjztea.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

public class PaperMarkListAdapter$CategoryViewHolder$$ViewBinder<T extends PaperMarkListAdapter.CategoryViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
  }
}
