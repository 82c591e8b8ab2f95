/*
 * The handwriting board of the smart pen screen (GeneralNoteActivity finds it by R.id.whiteBoardView).
 * It is the pen SDK's board with one addition: saveBlockSnapshot writes the board as a PNG into the
 * stroke data directory on a worker thread and hands the file path back on the main thread through
 * SaveBitmapCallback.
 */
package com.renletix.ggjztea.ui.widget.pen;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Toast;

import java.io.File;

public class WhiteBoardView extends cn.renrador.views.widget.WhiteBoardView {

    /**
     * 保存成功的回调，imgPath 为图片文件路径
     */
    public interface SaveBitmapCallback {
        void saveSucc(String imgPath);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WhiteBoardView(Context context) {
        super(context);
    }

    public WhiteBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 保存当前画板为 PNG
     *
     * @param onlyStrokes true 只存笔迹（透明底），false 连同背景色和图片一起存
     * @param callback    保存成功后在主线程回调图片路径；失败时只提示
     */
    public void saveBlockSnapshot(boolean onlyStrokes, final SaveBitmapCallback callback) {
        final Bitmap bitmap = createSnapshotBitmap(!onlyStrokes);
        if (bitmap == null) {
            Toast.makeText(getContext(), "画板还没有准备好", Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = getDataSaveDir() != null ? new File(getDataSaveDir()) : getContext().getCacheDir();
        String key = getBoardInterface() != null
                ? getBoardInterface().getNoteKey() + "_" + getBoardInterface().getCurrUserId() : "block";
        final File file = new File(dir, key + "_" + System.currentTimeMillis() + ".png");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = writePng(bitmap, file);
                bitmap.recycle();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callback.saveSucc(file.getPath());
                        } else {
                            Toast.makeText(getContext(), "保存图片失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }
}
