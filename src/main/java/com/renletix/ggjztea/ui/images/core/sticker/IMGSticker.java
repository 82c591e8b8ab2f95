package com.renletix.ggjztea.ui.images.core.sticker;

import com.renletix.ggjztea.ui.images.core.IMGViewPortrait;

/**
 * 贴纸与操作方法，仅适用于View播放
 */
public interface IMGSticker extends IMGStickerPortrait, IMGViewPortrait {


}
