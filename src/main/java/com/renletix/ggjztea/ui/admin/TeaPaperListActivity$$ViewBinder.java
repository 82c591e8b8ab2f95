/*
 * Binds the activity's three view fields to their layout views by id; each lookup is required and
 * names the field in its error message if the view is missing. unbind clears the same three
 * fields.
 */
package com.renletix.ggjztea.ui.admin;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renletix.ggjztea.R;

public class TeaPaperListActivity$$ViewBinder<T extends TeaPaperListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'ptrlistView'");
    target.ptrlistView = finder.castView(view, R.id.listView, "field 'ptrlistView'");
    view = finder.findRequiredView(source, R.id.llEmpty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.llEmpty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.page_tv, "field 'pageTv'");
    target.pageTv = finder.castView(view, R.id.page_tv, "field 'pageTv'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields leaves the activity holding no view references once unbound.
    target.ptrlistView = null;
    target.llEmpty = null;
    target.pageTv = null;
  }
}
