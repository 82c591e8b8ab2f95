/*
 * Binds the single fmContainer field of SchoolErrorNodeActivity to its layout view and clears it
 * on unbind. No click handlers are attached because that activity declares none.
 */
package com.renletix.ggjztea.ui.schoolerror;

import android.view.View;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

public class SchoolErrorNodeActivity$$ViewBinder<T extends SchoolErrorNodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fmContainer, "field 'fmContainer'");
    target.fmContainer = finder.castView(view, R.id.fmContainer, "field 'fmContainer'");
  }

  @Override public void unbind(T target) {
    target.fmContainer = null;
  }
}
