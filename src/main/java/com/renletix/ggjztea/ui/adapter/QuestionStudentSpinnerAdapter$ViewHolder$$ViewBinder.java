/*
 * Fills and clears the tvName field of QuestionStudentSpinnerAdapter.ViewHolder for ButterKnife's
 * bind call, failing if the question_student_spinner_item row lacks that id.
 */
package com.renletix.ggjztea.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

public class QuestionStudentSpinnerAdapter$ViewHolder$$ViewBinder<T extends QuestionStudentSpinnerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
  }
}
