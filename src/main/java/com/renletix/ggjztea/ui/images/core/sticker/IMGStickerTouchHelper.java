/*
 * An empty public class: it has no fields and no methods.
 */
package com.renletix.ggjztea.ui.images.core.sticker;

public class IMGStickerTouchHelper {
}
