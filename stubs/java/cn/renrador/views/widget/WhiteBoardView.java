/*
 * A small working replacement of the smart pen SDK's handwriting board (cn.renrador.views.widget.WhiteBoardView),
 * written for this project. The board keeps three layers: a background colour, an optional photo
 * (fit or crop, turned in steps of 90 degrees) and a transparent stroke bitmap. The pen's points
 * (drawDevicePoint, mapped from the DeviceType's coordinate range) and the finger's strokes are
 * drawn into the stroke bitmap with the width, colour, eraser and pressure settings the hosting
 * activity gives through WhiteBoardInterface (the board finds it as its context). initDrawArea sizes
 * the stroke bitmap to the view (waiting for the layout when the view has no size yet) and then
 * reports BOARD_AREA_COMPLETE and TRAILS_COMPLETE; input is drawn once beginBlock has run.
 * saveSnapshot writes the composed board as a PNG into the snapshot directory.
 */
package cn.renrador.views.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.renrador.model.symbol.DeviceType;
import cn.renrador.views.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pen points and finger touches each keep their own last point and down flag, so a pen segment
 * never joins a finger segment; beginBlock and cleanScreen clear both flags. Both input paths end
 * in drawSegment, which reads colour, width and eraser size from the host on every call, so a
 * change in the host applies from the next segment. onDraw and createSnapshotBitmap share
 * drawBoard, so a saved PNG holds the same layers as the screen but never the frame drawn in photo
 * edit mode.
 */
public class WhiteBoardView extends View {
    /**
     * 笔尖压在纸面上的点
     */
    public static final byte PEN_DOWN = 0x11;
    /**
     * 笔尖离开纸面（悬空）的点
     */
    public static final byte PEN_UP = 0x10;

    /**
     * 画板事件：BOARD_AREA_COMPLETE 书写区域已建好；TRAILS_COMPLETE 已有笔迹已画好，可插入图片
     */
    public enum BoardEvent {
        BOARD_AREA_COMPLETE,
        TRAILS_COMPLETE
    }

    /**
     * 画板向宿主界面读取设置、报告事件的接口
     */
    public interface WhiteBoardInterface {
        DeviceType getDeviceType();

        float getPenWeight();

        int getPenColor();

        /**
         * 0 不是橡皮，否则为橡皮的粗细
         */
        float getIsRubber();

        boolean getIsPressure();

        boolean getIsHorizontal();

        long getCurrUserId();

        String getNoteKey();

        String getNewNoteName();

        boolean onEvent(BoardEvent boardEvent, Object data);

        boolean onMessage(String message, Object obj);
    }

    private WhiteBoardInterface boardInterface;
    private Bitmap strokeBitmap;
    private Canvas strokeCanvas;
    private int bgColor = Color.WHITE;
    private Bitmap photo;
    private ImageView.ScaleType photoScaleType = ImageView.ScaleType.FIT_CENTER;
    private int photoRotation = 0;
    private boolean photoEdit = false;
    private boolean touchWrite = true;
    /**
     * beginBlock 之后才画输入的点
     */
    private boolean writing = false;
    /**
     * initDrawArea 时还没有尺寸，等 onSizeChanged 再建
     */
    private boolean areaPending = false;
    private String dataSaveDir;
    private String snapshotDir;
    private final Paint strokePaint = new Paint();
    private final Paint photoPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint();
    private final float density;
    private boolean touchDown = false;
    private float lastTouchX;
    private float lastTouchY;
    private boolean penDown = false;
    private float lastPenX;
    private float lastPenY;

    public WhiteBoardView(Context context) {
        this(context, null);
    }

    public WhiteBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof WhiteBoardInterface) {
            boardInterface = (WhiteBoardInterface) context;
        }
        density = context.getResources().getDisplayMetrics().density;
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(context.getResources().getColor(R.color.renrador_focus));
    }

    protected WhiteBoardInterface getBoardInterface() {
        return boardInterface;
    }

    /**
     * 背景色（颜色资源）
     */
    public void setBgResource(int colorResId) {
        bgColor = getResources().getColor(colorResId);
        invalidate();
    }

    public void setIsTouchWrite(boolean isTouchWrite) {
        this.touchWrite = isTouchWrite;
    }

    public void setDataSaveDir(String dir) {
        this.dataSaveDir = dir;
    }

    protected String getDataSaveDir() {
        return dataSaveDir;
    }

    public void setSaveSnapshotDir(String dir) {
        this.snapshotDir = dir;
    }

    /**
     * 按视图尺寸建书写区域（保留已有笔迹），然后报告 BOARD_AREA_COMPLETE、TRAILS_COMPLETE
     */
    public void initDrawArea() {
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            areaPending = true;
            return;
        }
        areaPending = false;
        if (strokeBitmap == null || strokeBitmap.getWidth() != w || strokeBitmap.getHeight() != h) {
            Bitmap old = strokeBitmap;
            strokeBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            strokeCanvas = new Canvas(strokeBitmap);
            if (old != null) {
                strokeCanvas.drawBitmap(old, 0, 0, null);
                old.recycle();
            }
        }
        invalidate();
        sendEvent(BoardEvent.BOARD_AREA_COMPLETE, null);
        sendEvent(BoardEvent.TRAILS_COMPLETE, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (areaPending) {
            initDrawArea();
        }
    }

    /**
     * 开始书写：之后的笔点和手指笔画才画到画板上
     */
    public void beginBlock() {
        writing = true;
        touchDown = false;
        penDown = false;
    }

    /**
     * 清除笔迹和图片
     */
    public void cleanScreen() {
        if (strokeBitmap != null) {
            strokeBitmap.eraseColor(Color.TRANSPARENT);
        }
        photo = null;
        photoRotation = 0;
        touchDown = false;
        penDown = false;
        invalidate();
    }

    /**
     * 释放画板，之后不再接受输入
     */
    public void dispose() {
        writing = false;
        if (strokeBitmap != null) {
            strokeBitmap.recycle();
            strokeBitmap = null;
            strokeCanvas = null;
        }
        photo = null;
    }

    /**
     * 插入图片（本地路径），按视图尺寸缩小后解码
     */
    public void insertPhoto(String path) {
        if (path == null || !new File(path).exists()) {
            sendMessage("insertPhoto failed", path);
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int w = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int h = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        int sample = 1;
        while (options.outWidth / (sample * 2) >= w || options.outHeight / (sample * 2) >= h) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            sendMessage("insertPhoto failed", path);
            return;
        }
        photo = bitmap;
        photoRotation = 0;
        invalidate();
    }

    /**
     * true 进入图片编辑模式（图片加框，手指不写字），false 回到书写模式
     */
    public void startPhotoEdit(boolean edit) {
        photoEdit = edit;
        invalidate();
    }

    /**
     * FIT_CENTER 整张图放进画板，CENTER_CROP 填满画板；其它值按 FIT_CENTER
     */
    public void setPhotoScaleType(ImageView.ScaleType scaleType) {
        photoScaleType = scaleType == ImageView.ScaleType.CENTER_CROP
                ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER;
        invalidate();
    }

    public void currPhotoRotate90() {
        if (photo != null) {
            photoRotation = (photoRotation + 90) % 360;
            invalidate();
        }
    }

    public void delCurrEditPhoto() {
        photo = null;
        photoRotation = 0;
        invalidate();
    }

    /**
     * 画笔的一个点：坐标按设备类型的范围换算到视图（横屏时纸张转了 90 度）。
     * 状态为 PEN_DOWN 且压力大于 0 时与上一个点连线，否则笔抬起。
     */
    public void drawDevicePoint(DeviceType type, int x, int y, int pressure, byte state) {
        if (type == null && boardInterface != null) {
            type = boardInterface.getDeviceType();
        }
        if (!writing || strokeCanvas == null || type == null) {
            return;
        }
        float w = strokeBitmap.getWidth();
        float h = strokeBitmap.getHeight();
        float px;
        float py;
        if (boardInterface != null && boardInterface.getIsHorizontal()) {
            px = y * w / type.getMaxY();
            py = (type.getMaxX() - x) * h / type.getMaxX();
        } else {
            px = x * w / type.getMaxX();
            py = y * h / type.getMaxY();
        }
        if (state == PEN_DOWN && pressure > 0) {
            float width = penWidth(Math.min(pressure, type.getMaxPressure()), type.getMaxPressure());
            if (penDown) {
                drawSegment(lastPenX, lastPenY, px, py, width);
            } else {
                drawSegment(px, py, px, py, width);
            }
            lastPenX = px;
            lastPenY = py;
            penDown = true;
            invalidate();
        } else {
            penDown = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean rubber = boardInterface != null && boardInterface.getIsRubber() != 0;
        if (!writing || strokeCanvas == null || photoEdit || !(touchWrite || rubber)) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        float width = penWidth(0, 0);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                drawSegment(x, y, x, y, width);
                touchDown = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchDown) {
                    drawSegment(lastTouchX, lastTouchY, x, y, width);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchDown) {
                    drawSegment(lastTouchX, lastTouchY, x, y, width);
                }
                touchDown = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                touchDown = false;
                break;
            default:
                break;
        }
        lastTouchX = x;
        lastTouchY = y;
        invalidate();
        return true;
    }

    /**
     * 笔宽：粗细值乘屏幕密度；有笔压时按压力在 0.5 到 1.5 倍之间变化
     */
    private float penWidth(int pressure, int maxPressure) {
        float weight = boardInterface != null ? boardInterface.getPenWeight() : 1.0f;
        float width = weight * density;
        if (maxPressure > 0 && boardInterface != null && boardInterface.getIsPressure()) {
            width = width * (0.5f + pressure * 1.0f / maxPressure);
        }
        return width;
    }

    /**
     * 画一段；橡皮状态下擦掉笔迹（背景和图片不受影响）
     */
    private void drawSegment(float x0, float y0, float x1, float y1, float width) {
        float rubber = boardInterface != null ? boardInterface.getIsRubber() : 0;
        if (rubber != 0) {
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            strokePaint.setStrokeWidth(rubber * density);
        } else {
            strokePaint.setXfermode(null);
            strokePaint.setColor(boardInterface != null ? boardInterface.getPenColor() : Color.BLACK);
            strokePaint.setStrokeWidth(width);
        }
        if (x0 == x1 && y0 == y1) {
            strokeCanvas.drawPoint(x1, y1, strokePaint);
        } else {
            strokeCanvas.drawLine(x0, y0, x1, y1, strokePaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBoard(canvas, getWidth(), getHeight(), true);
        if (photoEdit && photo != null) {
            RectF frame = new RectF(0, 0, photo.getWidth(), photo.getHeight());
            photoMatrix(getWidth(), getHeight()).mapRect(frame);
            frame.intersect(0, 0, getWidth(), getHeight());
            canvas.drawRect(frame, framePaint);
        }
    }

    private void drawBoard(Canvas canvas, int w, int h, boolean withBackground) {
        if (withBackground) {
            canvas.drawColor(bgColor);
            if (photo != null) {
                canvas.drawBitmap(photo, photoMatrix(w, h), photoPaint);
            }
        }
        if (strokeBitmap != null) {
            canvas.drawBitmap(strokeBitmap, 0, 0, null);
        }
    }

    /**
     * 图片绕中心旋转后按缩放方式居中放进 w×h
     */
    private Matrix photoMatrix(int w, int h) {
        boolean turned = photoRotation % 180 != 0;
        float pw = turned ? photo.getHeight() : photo.getWidth();
        float ph = turned ? photo.getWidth() : photo.getHeight();
        float scale = photoScaleType == ImageView.ScaleType.CENTER_CROP
                ? Math.max(w / pw, h / ph) : Math.min(w / pw, h / ph);
        Matrix matrix = new Matrix();
        matrix.postTranslate(-photo.getWidth() / 2f, -photo.getHeight() / 2f);
        matrix.postRotate(photoRotation);
        matrix.postScale(scale, scale);
        matrix.postTranslate(w / 2f, h / 2f);
        return matrix;
    }

    /**
     * 画板的图像：withBackground 为 false 时只有笔迹（透明底）；还没有书写区域时为 null
     */
    protected Bitmap createSnapshotBitmap(boolean withBackground) {
        if (strokeBitmap == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(strokeBitmap.getWidth(), strokeBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        drawBoard(new Canvas(bitmap), bitmap.getWidth(), bitmap.getHeight(), withBackground);
        return bitmap;
    }

    /**
     * 把画板（背景、图片和笔迹）存成 PNG 放进截图目录，返回文件路径，失败返回 null
     */
    public String saveSnapshot() {
        File dir = snapshotDir != null ? new File(snapshotDir) : getContext().getCacheDir();
        String name = boardInterface != null ? boardInterface.getNewNoteName() : "note";
        File file = new File(dir, name + "_" + System.currentTimeMillis() + ".png");
        if (writePng(createSnapshotBitmap(true), file)) {
            sendMessage("snapshot", file.getPath());
            return file.getPath();
        }
        sendMessage("snapshot failed", file.getPath());
        return null;
    }

    protected static boolean writePng(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return false;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("WhiteBoardView", "save " + file, e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.e("WhiteBoardView", "close " + file, e);
                }
            }
        }
    }

    private void sendEvent(BoardEvent event, Object data) {
        if (boardInterface != null) {
            boardInterface.onEvent(event, data);
        }
    }

    protected void sendMessage(String message, Object obj) {
        if (boardInterface != null) {
            boardInterface.onMessage(message, obj);
        }
    }
}
