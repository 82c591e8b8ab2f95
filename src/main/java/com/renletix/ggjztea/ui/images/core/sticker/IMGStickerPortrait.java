/*
 * Declares a sticker's lifecycle, in which show, dismiss and remove each report a boolean.
 * getFrame gives its bounds and onSticker draws it onto a Canvas. Registered Callback objects
 * receive the showing, dismiss and remove events.
 */
package com.renletix.ggjztea.ui.images.core.sticker;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

/**
 * 贴纸操作方法
 */
public interface IMGStickerPortrait {

    boolean isShowing();

    boolean show();

    boolean dismiss();

    boolean remove();

    RectF getFrame();

    void registerCallback(Callback callback);

    void unregisterCallback(Callback callback);

    void onSticker(Canvas canvas);

    interface Callback {

        <V extends View & IMGSticker> void onShowing(V sticker);

        <V extends View & IMGSticker> void onDismiss(V sticker);

        <V extends View & IMGSticker> boolean onRemove(V sticker);
    }
}
