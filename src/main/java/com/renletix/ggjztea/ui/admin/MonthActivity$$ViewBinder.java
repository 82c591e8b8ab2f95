/*
 * Connects MonthActivity's view fields and click handling to the inflated layout. bind looks up
 * each id in source, casts the view to the field's type and assigns it to the target. For the two
 * mode toggles and the twelve month cells, it also installs a listener that forwards to
 * MonthActivity.onClick. unbind clears every field again. MonthActivity depends on bind having run
 * before initData, because its first action is a click on tvSubject.
 */
package com.renletix.ggjztea.ui.admin;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renletix.ggjztea.R;

/**
 * T can be MonthActivity or a subclass, so the same binder serves both, and every assignment
 * writes the package-visible fields directly.
 */
public class MonthActivity$$ViewBinder<T extends MonthActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This single local is reused for every lookup, so each listener below is attached to the view
    // found just before it.
    View view;
    // The description string names both the field and the onClick method, so a missing id reports
    // every binding that depends on that view.
    view = finder.findRequiredView(source, R.id.tvSubject, "field 'tvSubject' and method 'onClick'");
    // castView converts the found view to the field's declared type, here TextView, and its
    // description names only the field.
    target.tvSubject = finder.castView(view, R.id.tvSubject, "field 'tvSubject'");
    // The debouncing listener drops a repeated click that arrives before the previous one has
    // finished posting, then calls doClick, which passes the clicked view on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets onClick tell the source apart by getId, so one method serves all
        // fourteen views.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTea, "field 'tvTea' and method 'onClick'");
    target.tvTea = finder.castView(view, R.id.tvTea, "field 'tvTea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The twelve tvMonth views are only looked up and cast; they get no listener, so taps on the
    // month cells reach onClick through the rlMonth containers.
    view = finder.findRequiredView(source, R.id.tvMonth1, "field 'tvMonth1'");
    target.tvMonth1 = finder.castView(view, R.id.tvMonth1, "field 'tvMonth1'");
    view = finder.findRequiredView(source, R.id.tvMonth2, "field 'tvMonth2'");
    target.tvMonth2 = finder.castView(view, R.id.tvMonth2, "field 'tvMonth2'");
    view = finder.findRequiredView(source, R.id.tvMonth3, "field 'tvMonth3'");
    target.tvMonth3 = finder.castView(view, R.id.tvMonth3, "field 'tvMonth3'");
    view = finder.findRequiredView(source, R.id.tvMonth4, "field 'tvMonth4'");
    target.tvMonth4 = finder.castView(view, R.id.tvMonth4, "field 'tvMonth4'");
    view = finder.findRequiredView(source, R.id.tvMonth5, "field 'tvMonth5'");
    target.tvMonth5 = finder.castView(view, R.id.tvMonth5, "field 'tvMonth5'");
    view = finder.findRequiredView(source, R.id.tvMonth6, "field 'tvMonth6'");
    target.tvMonth6 = finder.castView(view, R.id.tvMonth6, "field 'tvMonth6'");
    view = finder.findRequiredView(source, R.id.tvMonth7, "field 'tvMonth7'");
    target.tvMonth7 = finder.castView(view, R.id.tvMonth7, "field 'tvMonth7'");
    view = finder.findRequiredView(source, R.id.tvMonth8, "field 'tvMonth8'");
    target.tvMonth8 = finder.castView(view, R.id.tvMonth8, "field 'tvMonth8'");
    view = finder.findRequiredView(source, R.id.tvMonth9, "field 'tvMonth9'");
    target.tvMonth9 = finder.castView(view, R.id.tvMonth9, "field 'tvMonth9'");
    view = finder.findRequiredView(source, R.id.tvMonth10, "field 'tvMonth10'");
    target.tvMonth10 = finder.castView(view, R.id.tvMonth10, "field 'tvMonth10'");
    view = finder.findRequiredView(source, R.id.tvMonth11, "field 'tvMonth11'");
    target.tvMonth11 = finder.castView(view, R.id.tvMonth11, "field 'tvMonth11'");
    view = finder.findRequiredView(source, R.id.tvMonth12, "field 'tvMonth12'");
    target.tvMonth12 = finder.castView(view, R.id.tvMonth12, "field 'tvMonth12'");
    // Each month container is both a field and a click source; its view tag, set later by getData,
    // is what onClick reads.
    view = finder.findRequiredView(source, R.id.rlMonth1, "field 'rlMonth1' and method 'onClick'");
    target.rlMonth1 = finder.castView(view, R.id.rlMonth1, "field 'rlMonth1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlMonth2, "field 'rlMonth2' and method 'onClick'");
    target.rlMonth2 = finder.castView(view, R.id.rlMonth2, "field 'rlMonth2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlMonth3, "field 'rlMonth3' and method 'onClick'");
    target.rlMonth3 = finder.castView(view, R.id.rlMonth3, "field 'rlMonth3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlMonth4, "field 'rlMonth4' and method 'onClick'");
    target.rlMonth4 = finder.castView(view, R.id.rlMonth4, "field 'rlMonth4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlMonth5, "field 'rlMonth5' and method 'onClick'");
    target.rlMonth5 = finder.castView(view, R.id.rlMonth5, "field 'rlMonth5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlMonth6, "field 'rlMonth6' and method 'onClick'");
    target.rlMonth6 = finder.castView(view, R.id.rlMonth6, "field 'rlMonth6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlMonth7, "field 'rlMonth7' and method 'onClick'");
    target.rlMonth7 = finder.castView(view, R.id.rlMonth7, "field 'rlMonth7'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlMonth8, "field 'rlMonth8' and method 'onClick'");
    target.rlMonth8 = finder.castView(view, R.id.rlMonth8, "field 'rlMonth8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlMonth9, "field 'rlMonth9' and method 'onClick'");
    target.rlMonth9 = finder.castView(view, R.id.rlMonth9, "field 'rlMonth9'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlMonth10, "field 'rlMonth10' and method 'onClick'");
    target.rlMonth10 = finder.castView(view, R.id.rlMonth10, "field 'rlMonth10'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlMonth11, "field 'rlMonth11' and method 'onClick'");
    target.rlMonth11 = finder.castView(view, R.id.rlMonth11, "field 'rlMonth11'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rlMonth12 is the last required lookup; all 26 views must be in the layout for bind to
    // finish.
    view = finder.findRequiredView(source, R.id.rlMonth12, "field 'rlMonth12' and method 'onClick'");
    target.rlMonth12 = finder.castView(view, R.id.rlMonth12, "field 'rlMonth12'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * unbind only clears the target's fields; the listeners stay on the views, and each one keeps
   * its reference to the target.
   */
  @Override
  public void unbind(T target) {
    // After this, any MonthActivity code that touches these fields, such as a late getData
    // callback calling setText, would find null.
    target.tvSubject = null;
    target.tvTea = null;
    target.tvMonth1 = null;
    target.tvMonth2 = null;
    target.tvMonth3 = null;
    target.tvMonth4 = null;
    target.tvMonth5 = null;
    target.tvMonth6 = null;
    target.tvMonth7 = null;
    target.tvMonth8 = null;
    target.tvMonth9 = null;
    target.tvMonth10 = null;
    target.tvMonth11 = null;
    target.tvMonth12 = null;
    target.rlMonth1 = null;
    target.rlMonth2 = null;
    target.rlMonth3 = null;
    target.rlMonth4 = null;
    target.rlMonth5 = null;
    target.rlMonth6 = null;
    target.rlMonth7 = null;
    target.rlMonth8 = null;
    target.rlMonth9 = null;
    target.rlMonth10 = null;
    target.rlMonth11 = null;
    target.rlMonth12 = null;
  }
}
