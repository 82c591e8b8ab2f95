/*
 * Binds the grid view to its field by id, failing at bind time if the layout lacks it, and clears
 * the field again on unbind.
 */
package com.renletix.ggjztea.ui.paper;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

public class PictureActivity$$ViewBinder<T extends PictureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
  }

  @Override public void unbind(T target) {
    target.gridView = null;
  }
}
