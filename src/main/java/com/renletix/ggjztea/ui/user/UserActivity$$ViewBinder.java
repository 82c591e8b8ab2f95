/*
 * Binds the photo, four labels and two buttons to the activity. The photo, btnInfo and btnPwd each
 * get a debouncing listener that calls the same onClick with the clicked view. That method then
 * branches on the view id, so one handler serves all three.
 */
package com.renletix.ggjztea.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renletix.ggjztea.R;

public class UserActivity$$ViewBinder<T extends UserActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names the field and the method, so a missing photo view reports both in its
    // error.
    view = finder.findRequiredView(source, R.id.imgUser, "field 'imgUser' and method 'onClick'");
    target.imgUser = finder.castView(view, R.id.imgUser, "field 'imgUser'");
    // The listener must be attached before view is reassigned by the next lookup, because the
    // variable is reused for every binding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        // The clicked view is passed through so onClick can tell the three sources apart by id.
        target.onClick(p0);
      }
    });
    // The labels are display-only and get no listeners.
    view = finder.findRequiredView(source, R.id.tvCode, "field 'tvCode'");
    target.tvCode = finder.castView(view, R.id.tvCode, "field 'tvCode'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvSubject, "field 'tvSubject'");
    target.tvSubject = finder.castView(view, R.id.tvSubject, "field 'tvSubject'");
    view = finder.findRequiredView(source, R.id.tvGrade, "field 'tvGrade'");
    target.tvGrade = finder.castView(view, R.id.tvGrade, "field 'tvGrade'");
    view = finder.findRequiredView(source, R.id.btnInfo, "field 'btnInfo' and method 'onClick'");
    target.btnInfo = finder.castView(view, R.id.btnInfo, "field 'btnInfo'");
    // As with the photo, the listener is set on the view just found for btnInfo, before the next
    // lookup overwrites view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnPwd, "field 'btnPwd' and method 'onClick'");
    target.btnPwd = finder.castView(view, R.id.btnPwd, "field 'btnPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        // btnPwd reaches the same onClick, where its id opens the password screen.
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared, and the three click listeners stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.imgUser = null;
    target.tvCode = null;
    target.tvName = null;
    target.tvSubject = null;
    target.tvGrade = null;
    target.btnInfo = null;
    target.btnPwd = null;
  }
}
