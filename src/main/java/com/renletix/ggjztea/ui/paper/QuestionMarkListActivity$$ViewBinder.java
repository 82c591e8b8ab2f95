/*
 * Binds the four view fields of QuestionMarkListActivity. bind looks up each required view by id
 * in source and casts it into the matching field. unbind sets those fields back to null so the
 * activity drops its references to the views.
 */
package com.renletix.ggjztea.ui.paper;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

public class QuestionMarkListActivity$$ViewBinder<T extends QuestionMarkListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field description is what findRequiredView reports when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.llEmpty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.llEmpty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.hsv_container, "field 'hsvContainer'");
    target.hsvContainer = finder.castView(view, R.id.hsv_container, "field 'hsvContainer'");
    view = finder.findRequiredView(source, R.id.hsv, "field 'hsv'");
    target.hsv = finder.castView(view, R.id.hsv, "field 'hsv'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.llEmpty = null;
    target.hsvContainer = null;
    target.hsv = null;
  }
}
