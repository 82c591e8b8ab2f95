/*
 * Connects LeaderMonthActivity's annotated fields and click method to the views in its layout.
 * bind looks up each id in the given source, casts the view to the field's type and stores it on
 * the target, and gives every clickable id a listener that calls target.onClick with the tapped
 * view. Only the two tabs and the twelve month containers get listeners, which matches the id list
 * in the activity's @OnClick. unbind clears every field it set so the target stops holding view
 * references, and only bind may set them again.
 */
package com.renletix.ggjztea.ui.leader;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renletix.ggjztea.R;

/**
 * Typed on T so that subclasses of the activity can reuse the same field assignments.
 */
public class LeaderMonthActivity$$ViewBinder<T extends com.renletix.ggjztea.ui.leader.LeaderMonthActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each required lookup fails with an exception whose message names the field, so a layout
     * missing any of these ids stops binding at that point.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and onClick because this view feeds both.
        view = finder.findRequiredView(source, R.id.tvSubject, "field 'tvSubject' and method 'onClick'");
        target.tvSubject = finder.castView(view, R.id.tvSubject, "field 'tvSubject'");
        // ButterKnife's debouncing listener drops a click that arrives before the previous one has
        // been released on the main thread, so a double tap on a tab sends only one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound in the same way as tvSubject, which lets initData's performClick reach onClick
        // through this listener.
        view = finder.findRequiredView(source, R.id.tvTea, "field 'tvTea' and method 'onClick'");
        target.tvTea = finder.castView(view, R.id.tvTea, "field 'tvTea'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The month text views are cast and stored only. They get no listener, so taps are handled
        // by the containers around them.
        view = finder.findRequiredView(source, R.id.tvMonth1, "field 'tvMonth1'");
        target.tvMonth1 = finder.castView(view, R.id.tvMonth1, "field 'tvMonth1'");
        view = finder.findRequiredView(source, R.id.tvMonth2, "field 'tvMonth2'");
        target.tvMonth2 = finder.castView(view, R.id.tvMonth2, "field 'tvMonth2'");
        view = finder.findRequiredView(source, R.id.tvMonth3, "field 'tvMonth3'");
        target.tvMonth3 = finder.castView(view, R.id.tvMonth3, "field 'tvMonth3'");
        view = finder.findRequiredView(source, R.id.tvMonth4, "field 'tvMonth4'");
        target.tvMonth4 = finder.castView(view, R.id.tvMonth4, "field 'tvMonth4'");
        // These lookups only assign fields, and the order of assignment does not matter to the
        // activity.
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
        // Each month container gets a field and a listener. The activity tells the twelve apart by
        // view id and tag, not by which listener fired.
        view = finder.findRequiredView(source, R.id.rlMonth1, "field 'rlMonth1' and method 'onClick'");
        target.rlMonth1 = finder.castView(view, R.id.rlMonth1, "field 'rlMonth1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Same pattern as rlMonth1. Each listener wraps the tapped view and passes it through
        // unchanged.
        view = finder.findRequiredView(source, R.id.rlMonth2, "field 'rlMonth2' and method 'onClick'");
        target.rlMonth2 = finder.castView(view, R.id.rlMonth2, "field 'rlMonth2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rlMonth3, "field 'rlMonth3' and method 'onClick'");
        target.rlMonth3 = finder.castView(view, R.id.rlMonth3, "field 'rlMonth3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rlMonth4, "field 'rlMonth4' and method 'onClick'");
        target.rlMonth4 = finder.castView(view, R.id.rlMonth4, "field 'rlMonth4'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Any container added to the layout later needs both a lookup here and an entry in the
        // activity's @OnClick list to be clickable.
        view = finder.findRequiredView(source, R.id.rlMonth5, "field 'rlMonth5' and method 'onClick'");
        target.rlMonth5 = finder.castView(view, R.id.rlMonth5, "field 'rlMonth5'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rlMonth6, "field 'rlMonth6' and method 'onClick'");
        target.rlMonth6 = finder.castView(view, R.id.rlMonth6, "field 'rlMonth6'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rlMonth7, "field 'rlMonth7' and method 'onClick'");
        target.rlMonth7 = finder.castView(view, R.id.rlMonth7, "field 'rlMonth7'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These listeners capture the final target, so they keep the activity reachable for as
        // long as the views hold them.
        view = finder.findRequiredView(source, R.id.rlMonth8, "field 'rlMonth8' and method 'onClick'");
        target.rlMonth8 = finder.castView(view, R.id.rlMonth8, "field 'rlMonth8'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rlMonth9, "field 'rlMonth9' and method 'onClick'");
        target.rlMonth9 = finder.castView(view, R.id.rlMonth9, "field 'rlMonth9'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rlMonth10, "field 'rlMonth10' and method 'onClick'");
        target.rlMonth10 = finder.castView(view, R.id.rlMonth10, "field 'rlMonth10'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rlMonth11, "field 'rlMonth11' and method 'onClick'");
        target.rlMonth11 = finder.castView(view, R.id.rlMonth11, "field 'rlMonth11'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The last clickable container. After this point only llTeaOrSub remains to be found.
        view = finder.findRequiredView(source, R.id.rlMonth12, "field 'rlMonth12' and method 'onClick'");
        target.rlMonth12 = finder.castView(view, R.id.rlMonth12, "field 'rlMonth12'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Required even though the activity only hides it. Removing it from the layout would make
        // bind throw.
        view = finder.findRequiredView(source, R.id.llTeaOrSub, "field 'llTeaOrSub'");
        target.llTeaOrSub = finder.castView(view, R.id.llTeaOrSub, "field 'llTeaOrSub'");
    }

    /**
     * Nulls all twenty-seven fields. The click listeners stay attached to the views, which keep
     * their reference to the target.
     */
    @Override public void unbind(T target) {
        // After this, any code that touches a view field, such as a late network callback in
        // getData, would throw a NullPointerException.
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
        target.llTeaOrSub = null;
    }
}
