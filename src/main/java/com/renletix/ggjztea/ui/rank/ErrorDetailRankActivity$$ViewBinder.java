/*
 * Butter Knife binder that assigns the activity's listView and llEmpty fields from views found in
 * the given source, and nulls them again on unbind.
 */
package com.renletix.ggjztea.ui.rank;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

public class ErrorDetailRankActivity$$ViewBinder<T extends ErrorDetailRankActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is used in the error if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.llEmpty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.llEmpty, "field 'llEmpty'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.llEmpty = null;
  }
}
