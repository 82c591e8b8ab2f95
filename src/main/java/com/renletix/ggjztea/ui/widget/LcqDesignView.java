/*
 * Freehand drawing surface that renders finger strokes and external pen samples into an off-screen
 * bitmap and copies that bitmap to the screen. Touch events flow through startCanvas,
 * moveCanvasPaint and endCanvasTouch. Pen samples arrive through onUsbXYEvent, which scales device
 * coordinates to view pixels, extends a smoothed path and records each pen stroke in PaintStacks
 * under canvasId. Both inputs draw into cacheBitmap through createCanvas, so strokes stay visible
 * after their Path is reset. A timer requests a redraw every 16 ms, which takes effect only while
 * inFlag is true, and saving compresses the bitmap on a worker thread and reports back through the
 * same handler.
 */
package com.renletix.ggjztea.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.galvirio.PaintStacks;
import com.galvirio.PointPathMode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LcqDesignView extends View{
    /**
     * Stroke paint for touch drawing and for drawing cacheBitmap in onDraw; setPaintColor,
     * setPaintWidth and setPaintEraser update it together with mPaint.
     */
    public Paint paint; // 画笔
    public Paint textPaint;
    public int canvasWidth;
    public int canvasHeight;
    /**
     * Canvas bound to cacheBitmap; every stroke, background and clear operation draws through it
     * rather than through the canvas passed to onDraw.
     */
    public Canvas createCanvas;// 根据Path绘制Bitmap
    private Path canvasPath;

    /**
     * End point of the last quadratic segment, shared by the touch and pen paths; it seeds the
     * bounds kept in mInvalidRect before each new segment.
     */
    private float mCurveEndX;
    private float mCurveEndY;
    /**
     * Path of the current pen stroke, which is also handed to PaintStacks; it is replaced at each
     * stroke start and set to null when a stroke ends.
     */
    private Path canvasUsbPath;
    public List<PointPathMode> paintList;
    private boolean canvasFlag = true;
    private Paint dircyPaint;
    /**
     * Off-screen ARGB_8888 bitmap holding everything drawn so far; it is sized to the display, not
     * the view, and it is what onDraw shows and saveBitmap writes.
     */
    public Bitmap cacheBitmap;
    private float paintWidth;// 画笔宽度
    /**
     * Key under which pen strokes are added to and cleared from PaintStacks.
     */
    public final int canvasId = 5;
    /**
     * Last pen position in view pixels, updated on every pen sample even without pressure, and
     * drawn by onDraw as a small cursor dot.
     */
    public float mouseX = 0;// 鼠标触屏位置
    public float mouseY = 0;
    public float mousePressure = 0;// 鼠标压感
    /**
     * Default device ranges that pen coordinates and pressure are divided by until setMaxXY
     * supplies others.
     */
    private float maxX = 32700;
    private float maxY = 32700;
    private float maxPressure = 2047;
    private static final int SAVE_SUCCESS = 2;
    private static final int SAVE_ERROR = 3;
    public boolean inFlag = false;
    private Timer timer;
    /**
     * Created on the constructing thread's looper, so timer ticks and save results posted from
     * background threads are handled there; message 1 redraws only while inFlag is true, and the
     * save codes call the listener passed to the latest saveBitmap.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (inFlag) {
                        invalidate();
                    }
                    break;
                case SAVE_SUCCESS:
                    listener.onSuccess();
                    break;
                case SAVE_ERROR:
                    listener.onError();
                    break;
            }
        }
    };
    /**
     * Running control point for pen strokes; after each sample it moves to the midpoint between
     * itself and the new sample.
     */
    private float oldThreeX;
    private float oldThreeY;
    /**
     * Number of pressed pen samples in the current stroke; the value 1 marks a stroke start, and
     * the counter returns to 0 when the stroke ends.
     */
    private int count;
    private Context mContext;
    private boolean eraserModel = false;
    private boolean enableTouchWrite = true;
    /**
     * Static, so the last background set is shared by every instance of this view until
     * clearCanvas drops it.
     */
    public static Bitmap backgroundBitmap;
    private float oldX;
    private float oldY;
    private float oldXtwo;
    private float oldYtwo;
    /**
     * Pixels per device unit, computed by setMaxXY; while either is 0, onUsbXYEvent falls back to
     * proportional scaling with maxX and maxY.
     */
    private float maxXTwo = 0;
    private float maxYTwo = 0;
    private float maxPressureTwo = 0;
    // 设置画笔颜色
    private int color = Color.RED;

    // 保存回调
    public interface ISaveBitmapListener {
        void onSuccess();

        void onError();
    }

    private ISaveBitmapListener listener;

    /**
     * Applies the width directly to both paints, so in eraser mode the five-fold eraser width is
     * replaced until setPaintEraser runs again.
     */
    public void setPaintWidth(float paintWidth) {
        this.paintWidth = paintWidth;
        mPaint.setStrokeWidth(this.paintWidth);
        paint.setStrokeWidth(this.paintWidth);
    }

    /**
     * Erasing paints white rather than clearing pixels, at five times the stored width, so a width
     * of 4 gives a 20 px eraser; leaving eraser mode restores the saved color and width.
     */
    public void setPaintEraser(boolean eraser) {
        eraserModel = eraser;
        if (eraserModel) {
            paint.setColor(Color.WHITE);
            mPaint.setColor(Color.WHITE);
            mPaint.setStrokeWidth(paintWidth * 5);
            paint.setStrokeWidth(paintWidth * 5);
        } else {
            paint.setColor(color);
            mPaint.setColor(color);
            mPaint.setStrokeWidth(paintWidth);
            paint.setStrokeWidth(paintWidth);

        }
    }

    /**
     * The color is stored so that setPaintEraser and new pen strokes can reuse it; calling this in
     * eraser mode replaces the white eraser color.
     */
    public void setPaintColor(int color) {
        this.color = color;
        mPaint.setColor(this.color);
        paint.setColor(this.color);
    }


    public LcqDesignView(Context context){
        this(context, null);
    }

    /**
     * Allocates the paths, paints and cache bitmap, fills the bitmap with white and starts a timer
     * that posts message 1 every 16 ms after a 200 ms delay, which is about 60 redraw requests per
     * second.
     */
    public LcqDesignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;


        canvasPath = new Path();
        canvasUsbPath = new Path();
        paint = new Paint();
        mPaint = new Paint();
        dircyPaint = new Paint();
        paintSetting(dircyPaint, Color.BLUE, 5, false);
        textPaint = new Paint();
        textPaint.setStrokeWidth(3);
        textPaint.setTextSize(35);
        textPaint.setDither(true);
        textPaint.setAntiAlias(true);

        // The bitmap takes the full display size because the view has not been measured at
        // construction time.
        canvasWidth = context.getResources().getDisplayMetrics().widthPixels;
        canvasHeight = context.getResources().getDisplayMetrics().heightPixels;
        cacheBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight,
                Bitmap.Config.ARGB_8888);
        createCanvas = new Canvas(cacheBitmap);
        // The draw filter adds anti-aliasing and bitmap filtering to every draw on the cache
        // canvas.
        createCanvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        createCanvas.drawColor(Color.WHITE);
        paintSetting();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1);
            }
        }, 200, 16);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(1);
                }
            }, 200, 16);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        mHandler.removeMessages(1);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The cache is drawn first and then a 6 px dot at the last pen position, so the cursor is
        // never written into the bitmap that gets saved.
        canvas.drawBitmap(cacheBitmap, 0, 0, paint);
        canvas.drawCircle(mouseX, mouseY, 6, textPaint);
    }

    /**
     * 画笔初始化
     *
     * @param paint1 画笔
     * @param color1 颜色
     * @param width1 线宽
     * @param boo    true 为 STROKE，false 为 FILL
     * @return 设置后的画笔
     */
    private Paint paintSetting(Paint paint1, int color1, float width1,
                               boolean boo) {
        paint1.setColor(color1);
        if (boo) {
            paint1.setStyle(Paint.Style.STROKE);// 空心矩形
        } else {
            paint1.setStyle(Paint.Style.FILL);
        }
        paint1.setStrokeWidth(width1);
        paint1.setAntiAlias(true);
        // Round caps and joins keep the short smoothed segments from showing corners.
        paint1.setStrokeCap(Paint.Cap.ROUND);
        paint1.setDither(true);
        paint1.setStrokeJoin(Paint.Join.ROUND);
        return paint1;
    }

    /**
     * Resets both stroke paints to width 5, with paint blue for touch input and mPaint red for pen
     * input; the later setters override these values.
     */
    private void paintSetting() {
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.STROKE);// 空心矩形
        paint.setStrokeWidth(5);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setDither(true);

        mPaint.setColor(Color.RED);
        mPaint.setStyle(Paint.Style.STROKE);// 空心矩形
        mPaint.setStrokeWidth(5);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setDither(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Touch writing runs when touch input is enabled or eraser mode is on, so erasing by
        // finger works even with touch writing off; returning true in every case keeps the view
        // receiving the rest of the gesture.
        if (this.eraserModel || enableTouchWrite) {
            float pointX = event.getX();
            float pointY = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startCanvas(pointX, pointY);
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveCanvasPaint(pointX, pointY);
                    break;
                case MotionEvent.ACTION_UP:
                    endCanvasTouch();
                    break;
                case MotionEvent.ACTION_CANCEL:

                    break;
            }
            // A full redraw follows every handled event, so the updated bitmap appears at once,
            // whatever the timer is doing.
            invalidate();
        }
        return true;
    }

    /**
     * @param pointX X轴
     * @param pointY Y轴
     */
    private void startCanvas(float pointX, float pointY) {
        // Starts a new subpath at the touch point and records it as the previous point for
        // smoothing.
        if (canvasPath == null) {
            canvasPath = new Path();
        }
        canvasPath.moveTo(pointX, pointY);
        oldX = pointX;
        oldY = pointY;
    }

    /**
     * Reused rectangle for segment bounds, which avoids allocating one on every move.
     */
    private final Rect mInvalidRect = new Rect();
    private Rect rect = null;
    /**
     * When true, strokes are drawn as separate dots at each sample instead of redrawing the
     * accumulated path.
     */
    public boolean pointLineFlag = false;
    private void moveCanvasPaint(float pointX, float pointY) {
        // Moves of 5 px or less on both axes are ignored to drop jitter; oldX and oldY then stay
        // put, so small moves add up until one passes the threshold.
        if (Math.abs(pointX - oldX) > 5 || Math.abs(pointY - oldY) > 5) {
            float oldOneX = oldX;
            float oldOneY = oldY;


            rect = mInvalidRect;
            rect.set((int) mCurveEndX, (int) mCurveEndY, (int) mCurveEndX, (int) mCurveEndY);

            // Smoothing uses the previous point as the control point and the midpoint as the end,
            // so old (100,100) and new (120,110) give a curve ending at (110,105).
            mCurveEndX = (pointX + oldOneX) / 2;
            mCurveEndY = (pointY + oldOneY) / 2;
            canvasPath.quadTo(oldOneX, oldOneY, mCurveEndX, mCurveEndY);

            rect.union((int) oldOneX, (int) oldOneY, (int) oldOneX, (int) oldOneY);
            rect.union((int) mCurveEndX, (int) mCurveEndY, (int) mCurveEndX, (int) mCurveEndY);


            oldX = pointX;
            oldY = pointY;
            if (pointLineFlag) {
                createCanvas.drawPoint(pointX, pointY, paint);
            } else {
                // Redrawing the whole accumulated path into the bitmap on each move keeps the
                // stroke continuous; the path keeps growing until endCanvasTouch resets it.
                createCanvas.drawPath(canvasPath, paint);
            }
        }
    }

    private void endCanvasTouch() {
        // Resetting the path clears only its geometry; pixels already drawn stay in cacheBitmap.
        canvasPath.reset();
    }

    /**
     * Stroke paint for pen input; in point mode its width is overwritten by the pressure value.
     */
    public Paint mPaint;

    /**
     * Handles one pen sample: it maps raw coordinates to view pixels, updates the cursor, and then
     * either extends the current stroke or ends it. A sample continues a stroke only when pressure
     * is positive and code is one of the three listed values; anything else resets count, clears
     * canvasPath and drops canvasUsbPath, so the next pressed sample starts a new stroke. It
     * always returns true.
     */
    public boolean onUsbXYEvent(byte code, long canvasXs, long canvasYs,
                                int canvasPressure) {
        // Pressure maps to a width from 0 to 5; with the default maxPressure of 2047, a reading of
        // 2047 gives 5.0 and 1023 gives about 2.5.
        float mPressure = canvasPressure * 5 / maxPressure;
        float canvasX;
        float canvasY;
        // With the setMaxXY factors a coordinate is multiplied directly; otherwise it is scaled by
        // the view size, so a width of 1080 and canvasXs of 16350 over the default 32700 give x
        // 540.
        if(maxXTwo != 0 && maxYTwo != 0){
            canvasX = canvasXs * maxXTwo;
            canvasY = canvasYs * maxYTwo;
        }else {
            canvasX = this.getWidth() * canvasXs / maxX;
            canvasY = this.getHeight() * canvasYs / maxY;
        }
        mouseX = canvasX;
        mouseY = canvasY;
        mousePressure = canvasPressure;
        if (mPressure > 0) {
            Log.i("shuju", "strokeWidth : " + mPressure + ",button : " + code + ",inFlag : "
                    + inFlag + ",usbX : " + canvasX + ",usbY : " + canvasY);
            if (code == -95 || code == -63 || code == 1) {
                count++;
                // The first pressed sample opens a stroke: a fresh Path with its own stroke Paint
                // in the current color and width is registered in PaintStacks, so the stored
                // stroke keeps its style even if the shared paints change later.
                if (count == 1) {
                    canvasPath.moveTo(canvasX, canvasY);
                    canvasUsbPath = new Path();
                    canvasUsbPath.moveTo(canvasX, canvasY);
                    Paint pai = new Paint();
                    paintSetting(pai, this.color, this.paintWidth, true);
                    PointPathMode ppm = new PointPathMode();
                    ppm.setModeData(pai, canvasId, canvasUsbPath);
                    PaintStacks.getInstance().addAsId(canvasId, ppm);
                    oldThreeX = canvasX;
                    oldThreeY = canvasY;
                } else {
                    if (!canvasFlag) {
                        // 绘制轨迹路线
                        canvasPath.quadTo(oldXtwo, oldYtwo,
                                (oldThreeX + canvasX) / 2,
                                (oldThreeY + canvasY) / 2);
                        canvasUsbPath.quadTo(oldXtwo, oldYtwo,
                                (oldThreeX + canvasX) / 2,
                                (oldThreeY + canvasY) / 2);
                        canvasFlag = true;
                    } else {
                        float oldOneX = oldThreeX;
                        float oldOneY = oldThreeY;

                        rect = mInvalidRect;
                        rect.set((int) mCurveEndX, (int) mCurveEndY, (int) mCurveEndX, (int) mCurveEndY);

                        mCurveEndX = (canvasX + oldOneX) / 2;
                        mCurveEndY = (canvasY + oldOneY) / 2;
                        canvasPath.quadTo(oldOneX, oldOneY, mCurveEndX, mCurveEndY);
                        // The same segment is added to canvasUsbPath, so the path registered in
                        // PaintStacks follows what is drawn into the bitmap.
                        canvasUsbPath.quadTo(oldOneX, oldOneY, mCurveEndX, mCurveEndY);

                        rect.union((int) oldOneX, (int) oldOneY, (int) oldOneX, (int) oldOneY);
                        rect.union((int) mCurveEndX, (int) mCurveEndY, (int) mCurveEndX, (int) mCurveEndY);
                    }

                    // The control point moves to the midpoint rather than to the raw sample, so a
                    // control point of 100 and a sample at 120 leave 110 for the next segment.
                    oldThreeX = (oldThreeX + canvasX) / 2;
                    oldThreeY = (oldThreeY + canvasY) / 2;
                    // In point mode the dot width follows pressure; otherwise the whole stroke
                    // path is redrawn with mPaint's fixed width.
                    if (pointLineFlag) {
                        mPaint.setStrokeWidth(mPressure);
                        createCanvas.drawPoint(canvasX, canvasY, mPaint);
                    } else {
                        createCanvas.drawPath(canvasPath, mPaint);
                    }
                }
            } else {
                count = 0;
                canvasPath.reset();
                canvasUsbPath = null;
                canvasFlag = true;
            }
        } else {
            count = 0;
            canvasPath.reset();
            canvasUsbPath = null;
            canvasFlag = true;
        }
        return true;
    }


    /**
     * Draws the bitmap onto the cache on top of the existing content rather than replacing it. A
     * bitmap smaller than the view on both axes is centred without scaling; otherwise it is scaled
     * to fit with its aspect ratio kept and centred on the other axis. Before layout the view size
     * is 0, so the bitmap's own size is used instead. Passing null stores null and draws nothing.
     */
    public void setBackgroundBitmap(Bitmap mBitmap) {
        backgroundBitmap = mBitmap;
        if (mBitmap != null) {
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            int bmWidth = backgroundBitmap.getWidth();
            int bmHeight = backgroundBitmap.getHeight();
            if (viewWidth == 0) {
                viewWidth = bmWidth;
            }
            if (viewHeight == 0) {
                viewHeight = bmHeight;
            }
            if (bmWidth < viewWidth && bmHeight < viewHeight) {
                int cx = (viewWidth - bmWidth) >> 1;
                int cy = (viewHeight - bmHeight) >> 1;
                createCanvas.drawBitmap(backgroundBitmap, cx, cy, null);
            } else {
                // A positive difference means the view is taller relative to its width, so the
                // width is filled; a 1080x1920 view and a 2000x1000 bitmap give 1080x540, drawn at
                // y 690.
                if (((float) viewHeight / viewWidth - (float) bmHeight / bmWidth) > 0) {
                    int h1 = bmHeight * viewWidth / bmWidth;
                    // The halving uses integer division before the conversion to float, so odd
                    // gaps round down.
                    float h2 = (viewHeight - h1) / 2;
                    if ((h1 > 0) && (viewWidth > 0)) {
                        Bitmap bmDist = Bitmap.createScaledBitmap(backgroundBitmap, viewWidth, h1, true);
                        createCanvas.drawBitmap(bmDist, 0, h2, null);
                    }
                } else {
                    // Otherwise the height is filled and the scaled width is centred horizontally.
                    int w1 = bmWidth * viewHeight / bmHeight;
                    float w2 = (viewWidth - w1) / 2;
                    if ((w1 > 0) && (viewHeight > 0)) {
                        Bitmap bmDist = Bitmap.createScaledBitmap(backgroundBitmap, w1, viewHeight, true);
                        createCanvas.drawBitmap(bmDist, w2, 0, null);
                    }
                }
            }
            invalidate();
        }
    }

    /**
     * Stores the device ranges and precomputes pixels per device unit, so a 1080 px wide view with
     * a range of 21600 gives 0.05. If this runs before layout, getWidth() and getHeight() return
     * 0, the factors stay 0, and onUsbXYEvent keeps using proportional scaling.
     */
    public void setMaxXY(int dMaxX, int dMaxY, int dPressure) {
        maxX = dMaxX;
        maxY = dMaxY;
        maxPressure = dPressure;
        maxXTwo = this.getWidth() / maxX;
        maxYTwo = this.getHeight() / maxY;
    }


    /**
     * 清空画布
     */
    public void clearCanvas() {
        if (canvasPath != null)
            canvasPath.reset();
        if (canvasUsbPath != null)
            canvasUsbPath.reset();
        // CLEAR mode wipes every pixel to transparent, and the paint's transfer mode is then
        // switched to SRC before any further strokes.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        createCanvas.drawPaint(paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        invalidate();
        // Removes the stored pen strokes for this canvasId, after which the bitmap is refilled
        // with white.
        PaintStacks.getInstance().clearAsId(this.canvasId);
        createCanvas.setBitmap(cacheBitmap);
        createCanvas.drawColor(Color.WHITE);
        // Dropping the static background means initBackgroundBitmap does nothing until a new
        // background is set.
        backgroundBitmap = null;
    }

    /**
     * Writes a copy of cacheBitmap as a PNG on a new thread and reports through mHandler, so the listener
     * runs on the handler's thread. The listener field is shared, so when saves overlap every
     * result goes to the most recent listener. PNG is lossless, so the quality argument has no
     * effect.
     */
    public void saveBitmap(String filePath, ISaveBitmapListener listener) {
        this.listener = listener;
        final Bitmap snapshot = cacheBitmap.copy(cacheBitmap.getConfig(), false);
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(filePath);
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                    if (snapshot != null && snapshot.compress(Bitmap.CompressFormat.PNG, 50, fos)) {
                        mHandler.sendEmptyMessage(SAVE_SUCCESS);
                    } else {
                        mHandler.sendEmptyMessage(SAVE_ERROR);
                    }
                } catch (FileNotFoundException e) {
                    mHandler.sendEmptyMessage(SAVE_ERROR);
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            mHandler.sendEmptyMessage(SAVE_ERROR);
                        }
                    }
                }
            }
        });
        t.start();
    }

    /**
     * 重新绘制已有的背景图片
     */
    public void initBackgroundBitmap() {
        // Redraws the stored background onto the cache; after layout, setBackgroundBitmap fits it
        // to the real view size instead of the bitmap's own size.
        if (backgroundBitmap != null) {
            setBackgroundBitmap(backgroundBitmap);
        }
    }

    public boolean isEnableTouchWrite() {
        return enableTouchWrite;
    }

    /**
     * When false, finger input is ignored unless eraser mode is on.
     */
    public void setEnableTouchWrite(boolean enableTouchWrite) {
        this.enableTouchWrite = enableTouchWrite;
    }
}
