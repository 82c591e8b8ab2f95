/*
 * Connects the @Bind fields and the @OnClick handler of ErrorMarkActivity for ButterKnife. bind
 * looks up each id in the source and casts the view into the matching field. For the seven
 * clickable ids it also attaches a listener that forwards to target.onClick. unbind clears every
 * field it filled. The ids and fields here must stay in step with the annotations in
 * ErrorMarkActivity, or binding and click routing will disagree.
 */
package com.renletix.ggjztea.ui.rank;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renletix.ggjztea.R;

public class ErrorMarkActivity$$ViewBinder<T extends ErrorMarkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is paired with a castView into the field's declared type, so a layout view of a
    // different widget type fails here, not later in the activity.
    view = finder.findRequiredView(source, R.id.tvNumber, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tvNumber, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.tvCount, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tvCount, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvStu, "field 'tvStu'");
    target.tvStu = finder.castView(view, R.id.tvStu, "field 'tvStu'");
    view = finder.findRequiredView(source, R.id.llRight, "field 'llRight'");
    target.llRight = finder.castView(view, R.id.llRight, "field 'llRight'");
    view = finder.findRequiredView(source, R.id.etMarkResult, "field 'etMarkResult'");
    target.etMarkResult = finder.castView(view, R.id.etMarkResult, "field 'etMarkResult'");
    // The description names both the field and the method because this view also receives a click
    // listener.
    view = finder.findRequiredView(source, R.id.etMarkFile, "field 'etMarkFile' and method 'onClick'");
    target.etMarkFile = finder.castView(view, R.id.etMarkFile, "field 'etMarkFile'");
    // DebouncingOnClickListener drops further clicks on any debounced view until the current one
    // has been handled. A quick double tap therefore runs onClick once, which matters for save and
    // upload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btnMarkBrowser, "field 'btnMarkBrowser' and method 'onClick'");
    target.btnMarkBrowser = finder.castView(view, R.id.btnMarkBrowser, "field 'btnMarkBrowser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btnMarkPicture, "field 'btnMarkPicture' and method 'onClick'");
    target.btnMarkPicture = finder.castView(view, R.id.btnMarkPicture, "field 'btnMarkPicture'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btnMarkSpeak, "field 'btnMarkSpeak' and method 'onClick'");
    target.btnMarkSpeak = finder.castView(view, R.id.btnMarkSpeak, "field 'btnMarkSpeak'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onClick'");
    target.btnSave = finder.castView(view, R.id.btnSave, "field 'btnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.llShowStu, "field 'llShowStu' and method 'onClick'");
    target.llShowStu = finder.castView(view, R.id.llShowStu, "field 'llShowStu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // llStu and imgStu are bound only; the click on llShowStu shows or hides them.
    view = finder.findRequiredView(source, R.id.llStu, "field 'llStu'");
    target.llStu = finder.castView(view, R.id.llStu, "field 'llStu'");
    view = finder.findRequiredView(source, R.id.imgStu, "field 'imgStu'");
    target.imgStu = finder.castView(view, R.id.imgStu, "field 'imgStu'");
    view = finder.findRequiredView(source, R.id.imgMarkClear, "field 'imgMarkClear' and method 'onClick'");
    target.imgMarkClear = finder.castView(view, R.id.imgMarkClear, "field 'imgMarkClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The volume icon and popup are used only by the recording code in the activity.
    view = finder.findRequiredView(source, R.id.volume, "field 'volume'");
    target.volume = finder.castView(view, R.id.volume, "field 'volume'");
    view = finder.findRequiredView(source, R.id.rcChat_popup, "field 'rcChat_popup'");
    target.rcChat_popup = finder.castView(view, R.id.rcChat_popup, "field 'rcChat_popup'");
  }

  /**
   * Clears the same fields that bind filled. Listeners set in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.tvNumber = null;
    target.tvRight = null;
    target.tvCount = null;
    target.tvName = null;
    target.tvStu = null;
    target.llRight = null;
    target.etMarkResult = null;
    target.etMarkFile = null;
    target.btnMarkBrowser = null;
    target.btnMarkPicture = null;
    target.btnMarkSpeak = null;
    target.btnSave = null;
    target.llShowStu = null;
    target.llStu = null;
    target.imgStu = null;
    target.imgMarkClear = null;
    target.volume = null;
    target.rcChat_popup = null;
  }
}
