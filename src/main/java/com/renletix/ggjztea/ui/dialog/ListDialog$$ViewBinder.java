/*
 * Fills ListDialog's mTitle and listView from the given source view, each through a required
 * lookup and a cast to the field's type. unbind nulls both fields, so the dialog keeps no
 * references to those views afterward.
 */
package com.renletix.ggjztea.ui.dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

public class ListDialog$$ViewBinder<T extends ListDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mTitle, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.mTitle, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.listView = null;
  }
}
