/*
 * Butter Knife binder for ErrorRankActivity that looks up listView, llEmpty, hsv_container and hsv
 * in the source and assigns them to the matching fields.
 */
package com.renletix.ggjztea.ui.rank;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

public class ErrorRankActivity$$ViewBinder<T extends ErrorRankActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout lacking any of the four ids fails here with the quoted
   * field description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.llEmpty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.llEmpty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.hsv_container, "field 'hsvContainer'");
    target.hsvContainer = finder.castView(view, R.id.hsv_container, "field 'hsvContainer'");
    view = finder.findRequiredView(source, R.id.hsv, "field 'hsv'");
    target.hsv = finder.castView(view, R.id.hsv, "field 'hsv'");
  }

  /**
   * Clears all four references set in bind.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.llEmpty = null;
    target.hsvContainer = null;
    target.hsv = null;
  }
}
