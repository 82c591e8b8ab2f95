/*
 * Connects the activity's annotated fields to views from its layout: bind looks up each id as a
 * required view and casts it to the field's type, and unbind clears the same fields.
 */
package com.renletix.ggjztea.ui.admin;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renletix.ggjztea.R;

public class TeaRankListActivity$$ViewBinder<T extends TeaRankListActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * ButterKnife's finder fails on a missing id or a wrong type, naming the field in the message,
     * instead of leaving the field null.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.listView, "field 'ptrlistView'");
      target.ptrlistView = (PullToRefreshListView) finder.castView(view, R.id.listView, "field 'ptrlistView'");
      view = finder.findRequiredView(source, R.id.llEmpty, "field 'llEmpty'");
      target.llEmpty = (LinearLayout) finder.castView(view, R.id.llEmpty, "field 'llEmpty'");
      view = finder.findRequiredView(source, R.id.page_tv, "field 'pageTv'");
      target.pageTv = (TextView) finder.castView(view, R.id.page_tv, "field 'pageTv'");
      view = finder.findRequiredView(source, R.id.spGrade, "field 'spGrade'");
      target.spGrade = (Spinner) finder.castView(view, R.id.spGrade, "field 'spGrade'");
      view = finder.findRequiredView(source, R.id.spSubject, "field 'spSubject'");
      target.spSubject = (Spinner) finder.castView(view, R.id.spSubject, "field 'spSubject'");
    }

    /**
     * Drops the view references so the activity no longer holds them after unbinding.
     */
    @Override public void unbind(T target) {
      target.ptrlistView = null;
      target.llEmpty = null;
      target.pageTv = null;
      target.spGrade = null;
      target.spSubject = null;
    }
  }
