/*
 * Connects GradeListActivity's two annotated view fields to the views in its inflated layout, and
 * clears them again on unbind.
 */
package com.renletix.ggjztea.ui.admin;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

public class GradeListActivity$$ViewBinder<T extends com.renletix.ggjztea.ui.admin.GradeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required view that is missing from the layout makes Butter Knife throw, so the layout ids
    // must stay in sync with these bindings.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.llEmpty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.llEmpty, "field 'llEmpty'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views once they are unbound.
    target.listView = null;
    target.llEmpty = null;
  }
}
