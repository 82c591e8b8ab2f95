/*
 * Lists the image editing modes: none, doodle, mosaic and clipping.
 */
package com.renletix.ggjztea.ui.images.core;

public enum IMGMode {
    NONE,
    /**
     * 涂鸦模式
     */
    DOODLE,
    /**
     * 马赛克模式
     */
    MOSAIC,
    /**
     * 区域剪裁模式
     */
    CLIP
}
