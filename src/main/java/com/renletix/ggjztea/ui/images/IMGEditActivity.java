/*
 * Edits one image and returns the edited copy. initData reads the Uri extra and loadBitmap decodes
 * it, down-sampling file paths to at most 2048 px a side. The bitmap goes to an IMGView, which
 * keeps doodle strokes, mosaic strokes and one clip rectangle in image-pixel coordinates. The
 * radio group sets IMGView's mode, and touches are mapped back through the inverse of the
 * fit-center matrix. On the action button, getResultBitmap renders at full image size and the
 * result is written as a PNG. The file path returns as a RESULT_OK extra.
 */
package com.renletix.ggjztea.ui.images;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.renletix.ggjztea.BaseActivity;
import com.renletix.ggjztea.R;
import com.renletix.ggjztea.ui.images.core.IMGMode;
import com.renletix.ggjztea.uitls.CommonUtils;
import com.renletix.ggjztea.uitls.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片编辑：显示图片，按所选模式在图片上涂鸦、打马赛克或框选剪裁区域；
 * 点完成后把编辑后的图片保存为 PNG，路径放在返回结果的 "imagePath" 中
 */
public class IMGEditActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * The caller puts the source Uri under this key, and reads the saved file path back under
     * IMAGE_PATH_EXTRA in onActivityResult.
     */
    public static final String IMAGE_URI_EXTRA = "imageUri";
    public static final String IMAGE_PATH_EXTRA = "imagePath";
    /**
     * 载入图片的最大边长，更大的图片按比例缩小载入
     */
    private static final int MAX_IMAGE_SIZE = 2048;

    private FrameLayout flImage;
    private RadioGroup rgMode;
    /**
     * The editing view is built in code and added to flImage, not inflated from the layout.
     */
    private IMGView imgView;

    /**
     * 打开图片编辑，编辑完成的图片路径在 onActivityResult 的 "imagePath" 中返回
     *
     * @param uri 要编辑的图片
     */
    public static void actionStart(Activity activity, Uri uri, int requestCode) {
        Intent intent = new Intent(activity, IMGEditActivity.class);
        intent.putExtra(IMAGE_URI_EXTRA, uri);
        // requestCode comes back unchanged in the caller's onActivityResult, so the caller can
        // tell this result apart from others.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_img_edit;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        flImage = (FrameLayout) findViewById(R.id.flImage);
        rgMode = (RadioGroup) findViewById(R.id.rgMode);
        imgView = new IMGView(this);
        flImage.addView(imgView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void initListener() {
        rgMode.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Uri uri = getIntent().getParcelableExtra(IMAGE_URI_EXTRA);
        Bitmap bitmap = uri == null ? null : loadBitmap(uri);
        // A missing extra and a failed decode end the same way: a toast and finish, before IMGView
        // is given anything.
        if (bitmap == null) {
            CommonUtils.showToast("图片加载失败");
            finish();
            return;
        }
        imgView.setImageBitmap(bitmap);
    }

    private Bitmap loadBitmap(Uri uri) {
        InputStream in = null;
        try {
            // A Uri with no scheme or a file scheme is read as a plain path, so it can be measured
            // first. Any other scheme is opened through the ContentResolver.
            if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
                String path = uri.getPath();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The bounds-only pass fills outWidth and outHeight without allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                int sampleSize = 1;
                // The sample size doubles until both sides fit. For a 5000x3000 file: at 2, 2500
                // is still over 2048; at 4 the sides are 1250x750, so the sample size is 4.
                while (options.outWidth / sampleSize > MAX_IMAGE_SIZE || options.outHeight / sampleSize > MAX_IMAGE_SIZE) {
                    sampleSize *= 2;
                }
                // A fresh Options object clears inJustDecodeBounds, so this pass returns real
                // pixels.
                options = new BitmapFactory.Options();
                options.inSampleSize = sampleSize;
                return BitmapFactory.decodeFile(path, options);
            }
            in = getContentResolver().openInputStream(uri);
            // Content Uris are decoded at full size, with no sampling cap.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Log.e("IMGEditActivity", "load image failed: " + uri, e);
            return null;
        } finally {
            // The stream is closed on every path, and errors from close are ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbDoodle:
                imgView.setMode(IMGMode.DOODLE);
                break;
            case R.id.rbMosaic:
                imgView.setMode(IMGMode.MOSAIC);
                break;
            case R.id.rbClip:
                imgView.setMode(IMGMode.CLIP);
                break;
            default:
                // Any other id, including -1 when the group is cleared, sets NONE, which makes
                // IMGView ignore touches.
                imgView.setMode(IMGMode.NONE);
                break;
        }
    }

    /**
     * 完成：保存编辑后的图片并返回其路径
     */
    @Override
    public void onActionClicked() {
        Bitmap bitmap = imgView.getResultBitmap();
        // The result is null only when no image was loaded, and then the button does nothing.
        if (bitmap == null) {
            return;
        }
        // The millisecond timestamp gives each save its own file name.
        File file = new File(FileUtils.getSavePath("image"), "edit_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (Exception e) {
            Log.e("IMGEditActivity", "save image failed: " + file, e);
            CommonUtils.showToast("图片保存失败");
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        Intent intent = new Intent();
        intent.putExtra(IMAGE_PATH_EXTRA, file.getPath());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 编辑区：图片按比例居中显示；涂鸦、马赛克的笔迹和剪裁框都以图片像素坐标记录，
     * 显示和保存时画法相同
     */
    static class IMGView extends View {
        /**
         * 马赛克方块的边长（图片像素）
         */
        private static final int MOSAIC_BLOCK = 16;
        /**
         * 剪裁框小于此边长（图片像素）时不剪裁
         */
        private static final int MIN_CLIP_SIZE = 10;

        /**
         * This stays null until setImageBitmap runs, and onDraw, onTouchEvent and getResultBitmap
         * all check for it.
         */
        private Bitmap image;
        private IMGMode mode = IMGMode.NONE;
        /**
         * Mosaic paths are drawn before doodle paths in drawPaths, so red strokes always sit on
         * top of mosaic.
         */
        private final List<Path> doodlePaths = new ArrayList<>();
        private final List<Path> mosaicPaths = new ArrayList<>();
        /**
         * This is the stroke being drawn. ACTION_DOWN creates it, MOVE extends it, and UP sets it
         * back to null.
         */
        private Path currentPath;
        /**
         * null means no clip. Once set, it is already intersected with the image bounds, in image
         * pixels.
         */
        private RectF clipRect;
        private float clipStartX, clipStartY;
        /**
         * 图片坐标到视图坐标的变换及其逆变换
         */
        private final Matrix matrix = new Matrix();
        /**
         * Maps touch points from view coordinates back to image pixels, and is rebuilt together
         * with matrix.
         */
        private final Matrix inverse = new Matrix();
        private final Paint doodlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mosaicPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint shadePaint = new Paint();
        private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        IMGView(Context context) {
            super(context);
            // Stroke widths are not set here, because they depend on the display scale and are set
            // in updateMatrix.
            doodlePaint.setColor(Color.RED);
            doodlePaint.setStyle(Paint.Style.STROKE);
            doodlePaint.setStrokeCap(Paint.Cap.ROUND);
            doodlePaint.setStrokeJoin(Paint.Join.ROUND);
            mosaicPaint.setStyle(Paint.Style.STROKE);
            mosaicPaint.setStrokeCap(Paint.Cap.ROUND);
            mosaicPaint.setStrokeJoin(Paint.Join.ROUND);
            shadePaint.setColor(0x99000000);
            framePaint.setColor(Color.WHITE);
            framePaint.setStyle(Paint.Style.STROKE);
        }

        /**
         * A new image clears all strokes and the clip, since they are in the old image's
         * coordinates.
         */
        void setImageBitmap(Bitmap bitmap) {
            image = bitmap;
            // 马赛克笔刷：先缩小再不平滑地放大回原尺寸，得到方块图，笔迹处露出方块图
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // Math.max keeps each side at least 1 px, so images under 16 px still scale. For
            // 1000x600 the small copy is 62x37, and scaling it back with filtering off turns each
            // small pixel into a hard-edged block of about 16 px.
            Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, w / MOSAIC_BLOCK), Math.max(1, h / MOSAIC_BLOCK), false);
            Bitmap mosaic = Bitmap.createScaledBitmap(small, w, h, false);
            // The shader is in image coordinates, so under the canvas matrix the blocks line up
            // with the image both on screen and in getResultBitmap.
            mosaicPaint.setShader(new BitmapShader(mosaic, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            doodlePaths.clear();
            mosaicPaths.clear();
            clipRect = null;
            // Before layout the width is 0 and updateMatrix returns early; onSizeChanged computes
            // the matrix once the view has a size.
            updateMatrix();
            invalidate();
        }

        void setMode(IMGMode mode) {
            this.mode = mode;
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            updateMatrix();
        }

        private void updateMatrix() {
            if (image == null || getWidth() == 0 || getHeight() == 0) {
                return;
            }
            // Fit-center: the smaller ratio wins. A 2000x1000 image in a 1080x1920 view gives
            // min(0.54, 1.92) = 0.54, so it shows at 1080x540, moved down by (1920 - 540) / 2 =
            // 690.
            float scale = Math.min((float) getWidth() / image.getWidth(), (float) getHeight() / image.getHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate((getWidth() - image.getWidth() * scale) / 2, (getHeight() - image.getHeight() * scale) / 2);
            matrix.invert(inverse);
            // 笔宽按屏幕上的粗细换算成图片像素
            float density = getResources().getDisplayMetrics().density;
            // Widths are divided by scale so strokes keep the same on-screen thickness. With
            // density 3 and scale 0.54, a doodle stroke is about 16.7 image px. The paints are
            // shared by all paths, so a resize changes the width of existing strokes too, and a
            // save uses the widths from the latest layout.
            doodlePaint.setStrokeWidth(3 * density / scale);
            mosaicPaint.setStrokeWidth(20 * density / scale);
            framePaint.setStrokeWidth(2 * density / scale);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (image == null) {
                return;
            }
            canvas.save();
            // After concat, every draw call below is in image pixels, the same coordinates
            // getResultBitmap uses without a matrix.
            canvas.concat(matrix);
            canvas.drawBitmap(image, 0, 0, null);
            drawPaths(canvas);
            if (clipRect != null) {
                // 剪裁框外变暗
                float w = image.getWidth();
                float h = image.getHeight();
                // Four bands cover everything outside the clip: above, below, and left and right
                // between its top and bottom. The shade and frame appear only on screen, not in
                // the saved image.
                canvas.drawRect(0, 0, w, clipRect.top, shadePaint);
                canvas.drawRect(0, clipRect.bottom, w, h, shadePaint);
                canvas.drawRect(0, clipRect.top, clipRect.left, clipRect.bottom, shadePaint);
                canvas.drawRect(clipRect.right, clipRect.top, w, clipRect.bottom, shadePaint);
                canvas.drawRect(clipRect, framePaint);
            }
            canvas.restore();
        }

        private void drawPaths(Canvas canvas) {
            for (Path path : mosaicPaths) {
                canvas.drawPath(path, mosaicPaint);
            }
            for (Path path : doodlePaths) {
                canvas.drawPath(path, doodlePaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returning false without an image or in NONE mode leaves the touch to the parent.
            if (image == null || mode == IMGMode.NONE) {
                return false;
            }
            float[] point = {event.getX(), event.getY()};
            // Both the drawing and the saved result use these image-pixel coordinates.
            inverse.mapPoints(point);
            float x = point[0];
            float y = point[1];
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (mode == IMGMode.CLIP) {
                        clipStartX = x;
                        clipStartY = y;
                        // A new drag drops the old clip, so each gesture defines a fresh
                        // rectangle.
                        clipRect = null;
                    } else {
                        currentPath = new Path();
                        currentPath.moveTo(x, y);
                        // 只点一下也留下一个点
                        currentPath.lineTo(x, y);
                        if (mode == IMGMode.DOODLE) {
                            // The path is listed as soon as the finger goes down, so the stroke
                            // shows while it is drawn.
                            doodlePaths.add(currentPath);
                        } else {
                            mosaicPaths.add(currentPath);
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    if (mode == IMGMode.CLIP) {
                        // min and max make the rectangle the same whatever the drag direction.
                        // intersect trims it to the image. If it does not overlap the image at
                        // all, intersect returns false and the last clip stays.
                        RectF rect = new RectF(Math.min(clipStartX, x), Math.min(clipStartY, y), Math.max(clipStartX, x), Math.max(clipStartY, y));
                        if (rect.intersect(0, 0, image.getWidth(), image.getHeight())) {
                            clipRect = rect;
                        }
                    } else if (currentPath != null) {
                        currentPath.lineTo(x, y);
                    }
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        currentPath = null;
                    }
                    break;
                default:
                    break;
            }
            invalidate();
            return true;
        }

        /**
         * 按原图尺寸画出图片和笔迹，有剪裁框时只取框内部分
         */
        Bitmap getResultBitmap() {
            if (image == null) {
                return null;
            }
            // The image and strokes are redrawn at the image's own size, so the output does not
            // depend on screen scale.
            Bitmap result = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(image, 0, 0, null);
            drawPaths(canvas);
            // A clip under 10 px in either side is ignored and the whole image is returned. A 5x40
            // drag gives the full image.
            if (clipRect != null && clipRect.width() >= MIN_CLIP_SIZE && clipRect.height() >= MIN_CLIP_SIZE) {
                int left = (int) clipRect.left;
                int top = (int) clipRect.top;
                // Truncating to int can shift the edges, so min keeps left + width inside the
                // bitmap, as createBitmap requires. With left 100.7 and width 899.6 on a 1000 px
                // image, the result is left 100 and width min(899, 900) = 899.
                int width = Math.min((int) clipRect.width(), result.getWidth() - left);
                int height = Math.min((int) clipRect.height(), result.getHeight() - top);
                result = Bitmap.createBitmap(result, left, top, width, height);
            }
            return result;
        }
    }
}
