/*
 * Binds and clears FileManagerActivity's listView field: bind finds R.id.listView in the source as
 * a required view, failing if it is absent, and casts it to the field's type; unbind sets the
 * field back to null.
 */
package com.renletix.ggjztea.ui.common;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

public class FileManagerActivity$$ViewBinder<T extends FileManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
