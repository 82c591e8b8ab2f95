/*
 * Links UserModifyActivity's annotated fields to the views in the given source and routes clicks
 * on the subject, grade, save, photo and password rows to its single onClick. bind looks up each
 * view by id, casts it into the matching field and, where needed, attaches a listener that
 * forwards to onClick. unbind clears the fields again.
 */
package com.renletix.ggjztea.ui.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renletix.ggjztea.R;

public class UserModifyActivity$$ViewBinder<T extends com.renletix.ggjztea.ui.user.UserModifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field or method when the layout lacks the
    // id, so renaming a view id breaks binding here.
    view = finder.findRequiredView(source, R.id.imgUser, "field 'imgUser'");
    target.imgUser = finder.castView(view, R.id.imgUser, "field 'imgUser'");
    view = finder.findRequiredView(source, R.id.tvCode, "field 'tvCode'");
    target.tvCode = finder.castView(view, R.id.tvCode, "field 'tvCode'");
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.tvSubject, "field 'tvSubject' and method 'onClick'");
    target.tvSubject = finder.castView(view, R.id.tvSubject, "field 'tvSubject'");
    // DebouncingOnClickListener drops a second click that arrives right after the first, so one
    // tap cannot, for instance, send two saves.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvGrade, "field 'tvGrade' and method 'onClick'");
    target.tvGrade = finder.castView(view, R.id.tvGrade, "field 'tvGrade'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onClick'");
    target.btnSave = finder.castView(view, R.id.btnSave, "field 'btnSave'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llPhoto, "field 'llPhoto' and method 'onClick'");
    target.llPhoto = finder.castView(view, R.id.llPhoto, "field 'llPhoto'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.switchPen, "field 'switchPen'");
    target.switchPen = finder.castView(view, R.id.switchPen, "field 'switchPen'");
    // The password row is bound for clicks only; the activity keeps no field for it.
    view = finder.findRequiredView(source, R.id.llUpdatePwd, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay attached to the views.
    target.imgUser = null;
    target.tvCode = null;
    target.etName = null;
    target.tvSubject = null;
    target.tvGrade = null;
    target.btnSave = null;
    target.llPhoto = null;
    target.switchPen = null;
  }
}
