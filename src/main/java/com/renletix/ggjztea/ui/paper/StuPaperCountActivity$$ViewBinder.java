/*
 * Connects StuPaperCountActivity to its layout. Each id is looked up in source, cast and stored in
 * the matching field, and the two date labels, the search button and both clear areas get click
 * listeners that forward to target.onClick. findRequiredView fails when an id is absent, and its
 * description string names the field or method in that error. The listeners are
 * DebouncingOnClickListener instances, so a tap that arrives before the previous one has settled
 * is ignored. unbind only nulls the seven view fields; the listeners stay on the views and the
 * activity's other fields are untouched.
 */
package com.renletix.ggjztea.ui.paper;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renletix.ggjztea.R;

public class StuPaperCountActivity$$ViewBinder<T extends com.renletix.ggjztea.ui.paper.StuPaperCountActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The same view serves as both the field value and the click source, so one lookup covers
        // both.
        view = finder.findRequiredView(source, R.id.tvStartDate, "field 'tvStartDate' and method 'onClick'");
        target.tvStartDate = (TextView) finder.castView(view, R.id.tvStartDate, "field 'tvStartDate'");
        ((View) view).setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    android.view.View p0
                ) {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.tvEndDate, "field 'tvEndDate' and method 'onClick'");
        target.tvEndDate = (TextView) finder.castView(view, R.id.tvEndDate, "field 'tvEndDate'");
        ((View) view).setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    android.view.View p0
                ) {
                    target.onClick(p0);
                }
            });
        // These five views are stored as fields only; no listener is attached here, and
        // ptrlistView's refresh listener is set by the activity itself.
        view = finder.findRequiredView(source, R.id.listView, "field 'ptrlistView'");
        target.ptrlistView = (PullToRefreshListView) finder.castView(view, R.id.listView, "field 'ptrlistView'");
        view = finder.findRequiredView(source, R.id.page_tv, "field 'pageTv'");
        target.pageTv = (TextView) finder.castView(view, R.id.page_tv, "field 'pageTv'");
        view = finder.findRequiredView(source, R.id.llEmpty, "field 'llEmpty'");
        target.llEmpty = (LinearLayout) finder.castView(view, R.id.llEmpty, "field 'llEmpty'");
        view = finder.findRequiredView(source, R.id.hsv_container, "field 'hsvContainer'");
        target.hsvContainer = (LinearLayout) finder.castView(view, R.id.hsv_container, "field 'hsvContainer'");
        view = finder.findRequiredView(source, R.id.hsv, "field 'hsv'");
        target.hsv = (HorizontalScrollView) finder.castView(view, R.id.hsv, "field 'hsv'");
        // The remaining three ids are bound only for clicks and are not stored on the activity.
        view = finder.findRequiredView(source, R.id.tvSearch, "method 'onClick'");
        ((View) view).setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    android.view.View p0
                ) {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.llClearStartDate, "method 'onClick'");
        ((View) view).setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    android.view.View p0
                ) {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.llClearEndDate, "method 'onClick'");
        ((View) view).setOnClickListener(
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
        // Nulling these fields lets the views be released; the activity must not touch them after
        // unbind.
        target.tvStartDate = null;
        target.tvEndDate = null;
        target.ptrlistView = null;
        target.pageTv = null;
        target.llEmpty = null;
        target.hsvContainer = null;
        target.hsv = null;
    }
}
