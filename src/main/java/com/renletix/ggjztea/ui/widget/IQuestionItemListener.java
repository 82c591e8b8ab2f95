/*
 * Callbacks that a question widget raises when its pen, picture, browser or marking controls are
 * tapped, or when an image is opened or edited.
 */
package com.renletix.ggjztea.ui.widget;

public interface IQuestionItemListener {
    void onPenClicked();
    void onOldPenClicked();
    void onPictureClicked();
    void onMarkPenClicked();
    void onMarkOldPenClicked();
    void onMarkBrowserClicked();
    void onMarkSpeakClicked();
    void onBrowserClicked();
    void onMarkPictureClicked();
    void onImgClick(String url);
    void onImageEditClick(String path);
}
