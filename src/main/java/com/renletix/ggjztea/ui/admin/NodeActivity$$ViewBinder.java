/*
 * Wires NodeActivity's two Spinner fields for ButterKnife: bind looks up spGrade and spSubject in
 * the source by id and casts them, and unbind clears both.
 */
package com.renletix.ggjztea.ui.admin;

import android.view.View;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

public class NodeActivity$$ViewBinder<T extends com.renletix.ggjztea.ui.admin.NodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the given field, if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.spGrade, "field 'spGrade'");
    target.spGrade = finder.castView(view, R.id.spGrade, "field 'spGrade'");
    view = finder.findRequiredView(source, R.id.spSubject, "field 'spSubject'");
    target.spSubject = finder.castView(view, R.id.spSubject, "field 'spSubject'");
  }

  @Override
  public void unbind(T target) {
    target.spGrade = null;
    target.spSubject = null;
  }
}
