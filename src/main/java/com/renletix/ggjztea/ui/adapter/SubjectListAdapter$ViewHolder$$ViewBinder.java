/*
 * Fills SubjectListAdapter.ViewHolder's name label for ButterKnife and clears it on unbind.
 */
package com.renletix.ggjztea.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

/**
 * ButterKnife binder for SubjectListAdapter.ViewHolder, which has a single field.
 */
public class SubjectListAdapter$ViewHolder$$ViewBinder<T extends SubjectListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Finds tvName in the row and casts it to TextView; a row without that id stops binding with an
   * error naming the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
  }

  /**
   * Resets tvName to null.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
  }
}
