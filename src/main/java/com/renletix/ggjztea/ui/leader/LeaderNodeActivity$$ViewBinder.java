/*
 * Binds the two spinners of LeaderNodeActivity to its annotated fields by resource id. unbind
 * clears both references so the activity no longer holds the views.
 */
package com.renletix.ggjztea.ui.leader;

import android.view.View;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

public class LeaderNodeActivity$$ViewBinder<T extends LeaderNodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.spGrade, "field 'spGrade'");
    target.spGrade = finder.castView(view, R.id.spGrade, "field 'spGrade'");
    // spSubject must exist in the layout even though the activity hides it, because this lookup is
    // required.
    view = finder.findRequiredView(source, R.id.spSubject, "field 'spSubject'");
    target.spSubject = finder.castView(view, R.id.spSubject, "field 'spSubject'");
  }

  @Override
  public void unbind(T target) {
    target.spGrade = null;
    target.spSubject = null;
  }
}
