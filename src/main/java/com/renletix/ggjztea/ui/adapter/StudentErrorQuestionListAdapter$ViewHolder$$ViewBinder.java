/*
 * Binds StudentErrorQuestionListAdapter.ViewHolder's fields from the
 * student_error_question_list_item row, and clears them on unbind.
 */
package com.renletix.ggjztea.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

/**
 * ButterKnife uses this binder for StudentErrorQuestionListAdapter.ViewHolder; it assigns the
 * holder's package-access fields directly.
 */
public class StudentErrorQuestionListAdapter$ViewHolder$$ViewBinder<T extends StudentErrorQuestionListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Finds tvName, tvCode and tvCount in the row and casts each to its field's type; a missing id
   * stops binding with an error that names the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvCode, "field 'tvCode'");
    target.tvCode = finder.castView(view, R.id.tvCode, "field 'tvCode'");
    view = finder.findRequiredView(source, R.id.tvCount, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tvCount, "field 'tvCount'");
  }

  /**
   * Clears the three fields so the holder drops its references to the row's views.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvCode = null;
    target.tvCount = null;
  }
}
