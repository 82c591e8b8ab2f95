/*
 * Looks up the required grid view in the inflated layout, assigns it to the activity's gridView
 * field, and clears that field again on unbind.
 */
package com.renletix.ggjztea.ui.user;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

public class AlbumActivity$$ViewBinder<T extends AlbumActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout lacks this id, and the description names the field in
    // the error.
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
  }

  @Override public void unbind(T target) {
    target.gridView = null;
  }
}
