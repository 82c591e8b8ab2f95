/*
 * Fills the four view fields of FileListAdapter.ViewHolder for ButterKnife. bind looks up each
 * required view by id in the source and casts it to the field's type. unbind sets every field back
 * to null, so the holder no longer references the views.
 */
package com.renletix.ggjztea.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renletix.ggjztea.R;

public class FileListAdapter$ViewHolder$$ViewBinder<T extends FileListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a missing id and uses the quoted field text in its message, so the
    // row layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.fileIcon, "field 'fileIcon'");
    target.fileIcon = finder.castView(view, R.id.fileIcon, "field 'fileIcon'");
    view = finder.findRequiredView(source, R.id.fileName, "field 'fileName'");
    target.fileName = finder.castView(view, R.id.fileName, "field 'fileName'");
    view = finder.findRequiredView(source, R.id.fileDesc, "field 'fileDesc'");
    target.fileDesc = finder.castView(view, R.id.fileDesc, "field 'fileDesc'");
    view = finder.findRequiredView(source, R.id.isSelected, "field 'isSelected'");
    target.isSelected = finder.castView(view, R.id.isSelected, "field 'isSelected'");
  }

  @Override public void unbind(T target) {
    target.fileIcon = null;
    target.fileName = null;
    target.fileDesc = null;
    target.isSelected = null;
  }
}
