/*
 * Callbacks for a title bar's left, home and action buttons.
 */
package com.renletix.ggjztea.ui.widget;

public interface ITitleBar {
    void onLeftClicked();
    void onToHomeClicked();
    void onActionClicked();
}
