/*
 * Binds NodeFragment's container and llEmpty by id from the inflated view passed as source, and
 * unbind nulls them so the fragment drops its view references.
 */
package com.renletix.ggjztea.ui.admin;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

public class NodeFragment$$ViewBinder<T extends com.renletix.ggjztea.ui.admin.NodeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required: a layout missing either id makes bind fail, naming the field.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.llEmpty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.llEmpty, "field 'llEmpty'");
  }

  @Override
  public void unbind(T target) {
    target.container = null;
    target.llEmpty = null;
  }
}
