/*
 * Wires LeaderGradeListActivity's listView and llEmpty fields to views found in the given source,
 * and clears both fields again on unbind.
 */
package com.renletix.ggjztea.ui.leader;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

public class LeaderGradeListActivity$$ViewBinder<T extends LeaderGradeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, naming the field in its message; castView then
    // converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.llEmpty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.llEmpty, "field 'llEmpty'");
  }

  @Override
  public void unbind(T target) {
    // Nulling both fields drops the activity's references to the bound views.
    target.listView = null;
    target.llEmpty = null;
  }
}
