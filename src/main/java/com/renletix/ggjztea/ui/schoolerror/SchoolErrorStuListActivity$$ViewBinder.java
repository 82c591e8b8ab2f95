/*
 * Looks up each view by its layout id in the given source and stores it in the matching activity
 * field; findRequiredView fails, naming the field in its message, if an id is missing. unbind
 * clears the same three fields so the activity holds no view references afterwards.
 */
package com.renletix.ggjztea.ui.schoolerror;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renletix.ggjztea.R;

public class SchoolErrorStuListActivity$$ViewBinder<T extends  SchoolErrorStuListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listView, "field 'ptrListView'");
        target.ptrListView = finder.castView(view, R.id.listView, "field 'ptrListView'");
        view = finder.findRequiredView(source, R.id.llEmpty, "field 'llEmpty'");
        target.llEmpty = finder.castView(view, R.id.llEmpty, "field 'llEmpty'");
        view = finder.findRequiredView(source, R.id.page_tv, "field 'pageTv'");
        target.pageTv = finder.castView(view, R.id.page_tv, "field 'pageTv'");
    }

    @Override
    public void unbind(T target) {
        target.ptrListView = null;
        target.llEmpty = null;
        target.pageTv = null;
    }
}
