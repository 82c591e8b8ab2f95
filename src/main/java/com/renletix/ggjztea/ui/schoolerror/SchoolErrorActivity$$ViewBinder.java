/*
 * Binds SchoolErrorActivity's three view fields to their layout views. Clicks on both tabs go to
 * the activity's single onClick, which switches on the view id.
 */
package com.renletix.ggjztea.ui.schoolerror;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renletix.ggjztea.R;

public class SchoolErrorActivity$$ViewBinder<T extends SchoolErrorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvStu, "field 'tvStu' and method 'onClick'");
    target.tvStu = finder.castView(view, R.id.tvStu, "field 'tvStu'");
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvNode, "field 'tvNode' and method 'onClick'");
    target.tvNode = finder.castView(view, R.id.tvNode, "field 'tvNode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fmContainer, "field 'fmContainer'");
    target.fmContainer = finder.castView(view, R.id.fmContainer, "field 'fmContainer'");
  }

  /**
   * Clears the fields so the activity no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvStu = null;
    target.tvNode = null;
    target.fmContainer = null;
  }
}
