/*
 * Wires RedoMarkActivity's annotated fields to views in its layout by id, and sends clicks on the
 * four buttons to its onClick. unbind clears the same field references.
 */
package com.renletix.ggjztea.ui.paper;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renletix.ggjztea.R;

public class RedoMarkActivity$$ViewBinder<T extends RedoMarkActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with a message naming the field when an id is missing from the
     * layout. Each button gets a DebouncingOnClickListener, so a rapid second tap does not reach
     * onClick while the first is still being handled.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.question, "field 'question'");
        target.question = (LinearLayout) finder.castView(view, R.id.question, "field 'question'");
        view = finder.findRequiredView(source, R.id.btnPre, "field 'btnPre' and method 'onClick'");
        target.btnPre = (Button) finder.castView(view, R.id.btnPre, "field 'btnPre'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
        target.btnNext = (Button) finder.castView(view, R.id.btnNext, "field 'btnNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.spinnerCurrent, "field 'spinnerCurrent'");
        target.spinnerCurrent = (Spinner) finder.castView(view, R.id.spinnerCurrent, "field 'spinnerCurrent'");
        view = finder.findRequiredView(source, R.id.btnMarkSave, "field 'btnMarkSave' and method 'onClick'");
        target.btnMarkSave = (Button) finder.castView(view, R.id.btnMarkSave, "field 'btnMarkSave'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btnMarkFinish, "field 'btnMarkFinish' and method 'onClick'");
        target.btnMarkFinish = (Button) finder.castView(view, R.id.btnMarkFinish, "field 'btnMarkFinish'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.llMarkSave, "field 'llMarkSave'");
        target.llMarkSave = (LinearLayout) finder.castView(view, R.id.llMarkSave, "field 'llMarkSave'");
        view = finder.findRequiredView(source, R.id.rcChat_popup, "field 'rcChat_popup'");
        target.rcChat_popup = (RelativeLayout) finder.castView(view, R.id.rcChat_popup, "field 'rcChat_popup'");
        view = finder.findRequiredView(source, R.id.volume, "field 'volume'");
        target.volume = (ImageView) finder.castView(view, R.id.volume, "field 'volume'");
    }

    /**
     * Only clears the field references; the click listeners set in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.question = null;
        target.btnPre = null;
        target.btnNext = null;
        target.spinnerCurrent = null;
        target.btnMarkSave = null;
        target.btnMarkFinish = null;
        target.llMarkSave = null;
        target.rcChat_popup = null;
        target.volume = null;
    }
}
