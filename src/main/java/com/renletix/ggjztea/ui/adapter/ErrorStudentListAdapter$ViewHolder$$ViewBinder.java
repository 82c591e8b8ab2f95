/*
 * Binds ErrorStudentListAdapter.ViewHolder's fields from the error_student_list_item row, and
 * clears them on unbind.
 */
package com.renletix.ggjztea.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

/**
 * ButterKnife runs bind from the ViewHolder constructor, once per newly inflated row; recycled
 * rows keep the fields already bound.
 */
public class ErrorStudentListAdapter$ViewHolder$$ViewBinder<T extends ErrorStudentListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id throws at once, and castView then throws if the view found is not a TextView.
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvCode, "field 'tvCode'");
    target.tvCode = finder.castView(view, R.id.tvCode, "field 'tvCode'");
  }

  /**
   * Nulling both fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvCode = null;
  }
}
