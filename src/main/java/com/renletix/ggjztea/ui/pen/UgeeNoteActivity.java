/*
 * Hosts a handwriting canvas fed by a tablet pen SDK, where the user can draw, erase, pick stroke
 * width and colour, put a picture behind the strokes and save the result as a PNG. Pen samples
 * arrive through the IBleUsbDataReturnInterface callbacks, are remapped in onGetBleUsbDataReturn
 * and passed to LcqDesignView. The device's reported coordinate range flows from
 * onGetBleUsbScreenMax through mHandler into setMaxXY. Background pictures come from the mark file
 * on first resume, from downloaded resource files, or from the gallery, and each is downsampled
 * against the canvas size first. The static connection fields are shared by every instance and
 * decide whether onResume reconnects and onPause closes USB, while saving returns the file path to
 * the caller as the activity result and ends the screen.
 */
package com.renletix.ggjztea.ui.pen;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvirio.PaintStacks;
import com.galvirio.UgeeCustomFactory;
import com.renletix.ggjztea.BaseActivity;
import com.renletix.ggjztea.R;
import com.renletix.ggjztea.http.AppHttpClient;
import com.renletix.ggjztea.ui.paper.PictureActivity;
import com.renletix.ggjztea.ui.widget.LcqDesignView;
import com.renletix.ggjztea.uitls.CommonUtils;
import com.renletix.ggjztea.uitls.DownloadUtil;
import com.renletix.ggjztea.uitls.ResUtils;
import com.ugee.pentabletinterfacelibrary.IBleUsbDataReturnInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class UgeeNoteActivity extends BaseActivity implements
        IBleUsbDataReturnInterface {

    /**
     * Intent extra keys: the first names the source that CommonUtils.getImageList expands into
     * resultFileList, the second a local image that becomes the background on first resume.
     */
    public static final String PEN_RESULT_FILE = "resultFile";
    public static final String PEN_MARK_FILE = "markFile";
    @Bind(R.id.lineWindow)
    RelativeLayout lineWindow;
    @Bind(R.id.lcqDesignView)
    LcqDesignView mPenCanvasView;
    @Bind(R.id.imgPen)
    ImageView imgPen;
    @Bind(R.id.imgRubber)
    ImageView imgRubber;
    @Bind(R.id.imgPenWeight)
    ImageView imgPenWeight;
    @Bind(R.id.llPenWeight)
    LinearLayout llPenWeight;
    @Bind(R.id.imgPenColor)
    ImageView imgPenColor;
    @Bind(R.id.llPenColor)
    LinearLayout llPenColor;
    @Bind(R.id.penStatusImg)
    ImageView penStatusImg;
    @Bind(R.id.btnInsertPic)
    Button btnInsertPic;
    private String resultFile = "";
    private String markFile = "";
    /**
     * Cleared after the first posted onResume task, so the mark file is inserted once per instance
     * and not on every return to the screen.
     */
    private boolean isFirstIn = true;
    /**
     * Request codes told apart in onActivityResult: 8 for the in-app picture chooser, 1001 for the
     * system gallery picker.
     */
    private final static int CHOOSE_PICTURE_ACTIVITY = 8;
    private final static int SELECT_PICTURE = 1001;
    /**
     * Device coordinate and pressure ranges; they start at these defaults and are overwritten by
     * onGetBleUsbScreenMax, and because they are static they carry over into later instances.
     */
    protected static int dMaxX = 16000;
    protected static int dMaxY = 12000;
    protected static int dMaxPressure = 2047;
    /**
     * Shared connection state: set true on connect type 0 and false on -4; connectNum counts type
     * 0 callbacks starting from -1 and is reset to -1 on type -3.
     */
    public static boolean connectFlag = false;
    public static int connectNum = -1;
    /**
     * Keyed by view id: widths and icons for the four weight buttons, colour ints and icons for
     * the five colour buttons, filled once in initView and read in onClick.
     */
    private HashMap<Integer, Integer> penWeightMap = new HashMap<>();
    private HashMap<Integer, Integer> penWeightImgMap = new HashMap<>();
    private HashMap<Integer, Integer> penColorMap = new HashMap<>();
    private HashMap<Integer, Integer> penColorImgMap = new HashMap<>();
    private ArrayList<String> resultFileList = new ArrayList<>();//文件夹资源列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Placed before super.onCreate so the title feature request comes before any content view
        // the base class installs from provideLayoutResId.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_ugeenote;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        resultFile = getIntent().getStringExtra(PEN_RESULT_FILE);
        resultFileList = CommonUtils.getImageList(resultFile);//获取资源列表
        markFile = getIntent().getStringExtra(PEN_MARK_FILE);
        // Both folders are created if missing before anything is saved or buffered there.
        ResUtils.isDirectory("buffer");
        isDirectory(CommonUtils.getStorePath());
        penWeightMap.put(R.id.imgPenWeight0, 1);
        penWeightMap.put(R.id.imgPenWeight1, 2);
        penWeightMap.put(R.id.imgPenWeight2, 4);
        penWeightMap.put(R.id.imgPenWeight3, 6);
        penWeightImgMap.put(R.id.imgPenWeight0, R.drawable.ic_weight_1);
        penWeightImgMap.put(R.id.imgPenWeight1, R.drawable.ic_weight_2);
        penWeightImgMap.put(R.id.imgPenWeight2, R.drawable.ic_weight_4);
        penWeightImgMap.put(R.id.imgPenWeight3, R.drawable.ic_weight_6);
        penColorMap.put(R.id.imgPenColorBlack, Color.rgb(67, 67, 67));
        penColorMap.put(R.id.imgPenColorRed, Color.rgb(255, 84, 0));
        penColorMap.put(R.id.imgPenColorYellow, Color.rgb(255, 220, 75));
        penColorMap.put(R.id.imgPenColorBlue, Color.rgb(75, 185, 255));
        penColorMap.put(R.id.imgPenColorGreen, Color.rgb(113, 235, 23));
        penColorImgMap.put(R.id.imgPenColorBlack, R.drawable.ic_pen_color_black);
        penColorImgMap.put(R.id.imgPenColorRed, R.drawable.ic_pen_color_red);
        penColorImgMap.put(R.id.imgPenColorYellow, R.drawable.ic_pen_color_yellow);
        penColorImgMap.put(R.id.imgPenColorBlue, R.drawable.ic_pen_color_blue);
        penColorImgMap.put(R.id.imgPenColorGreen, R.drawable.ic_pen_color_green);

        // The insert button only appears when the resource list is non-empty; onClick checks the
        // size again before using it.
        if (resultFileList.size() > 0) {
            btnInsertPic.setVisibility(View.VISIBLE);
        } else {
            btnInsertPic.setVisibility(View.GONE);
        }

        imgPen.setImageResource(R.drawable.ic_pen_select);
        // Width takes the Y range and height the X range because pen samples are turned a quarter
        // in onGetBleUsbDataReturn; with the defaults this is 12000 by 16000.
        int screenWidth = dMaxY;
        int screenHeight = dMaxX;
        mPenCanvasView.setMaxXY(screenWidth, screenHeight, dMaxPressure);
        mPenCanvasView.setBackgroundColor(getResources().getColor(R.color.white_color));
        mPenCanvasView.setPaintColor(penColorMap.get(R.id.imgPenColorBlack));
        mPenCanvasView.setPaintWidth(penWeightMap.get(R.id.imgPenWeight0));
        // The black colour set two lines up is replaced here, so strokes start red, matching the
        // red icon.
        imgPenColor.setImageResource(R.drawable.ic_pen_color_red);
        mPenCanvasView.setPaintColor(penColorMap.get(R.id.imgPenColorRed));
        mPenCanvasView.clearCanvas();//初始化清图
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // If a pen was connected before, the old link is dropped and a new one opened; a fresh
        // ProgressDialog is passed to connect and later dismissed in onGetBleUsbConnectType.
        if (connectFlag) {
            UgeeCustomFactory.getInstance().disConnect();
            setDialogInitShow();
            UgeeCustomFactory.getInstance().connect(UgeeNoteActivity.this, UgeeNoteActivity.this, dialog);
        }
        // Posted to the root view so it runs after layout, when the canvas has its size; insertImg
        // scales against canvasWidth and canvasHeight.
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                initCanvas();
                if (isFirstIn) {
                    insertImg(markFile);
                    isFirstIn = false;
                }
            }
        });
    }

    private void initCanvas() {
        // createCanvas is null until the view has built its drawing surface, and then nothing is
        // redrawn; otherwise the background is rebuilt and the strokes kept in PaintStacks are
        // replayed onto it.
        if (mPenCanvasView.createCanvas != null) {
            mPenCanvasView.initBackgroundBitmap();
            PaintStacks.getInstance().drawCanvasAsIdPath(mPenCanvasView.createCanvas,
                    5);
            mPenCanvasView.invalidate();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume: USB is only closed when a connection was recorded.
        if (connectFlag) {
            UgeeCustomFactory.getInstance().closeSdkUsb();
        }
    }


    /**
     * 根据uri获取文件绝对路径
     *
     * @param context
     * @param uri
     */
    public static String getRealFilePath(final Context context, final Uri uri) {

        if (null == uri)
            return null;

        final String scheme = uri.getScheme();

        String data = null;

        // With no scheme or with the file scheme, the URI path itself is taken as the file path.
        if (scheme == null)

            data = uri.getPath();

        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();

        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {

            // Content URIs are resolved through the media store DATA column; the result stays null
            // when the cursor is null or empty or lacks that column, and for any other scheme.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }

        }

        return data;

    }

    /**
     * true shows the pen-down icon and false the pen-up icon; callers pass connectFlag.
     */
    private void setPenStatus(boolean flag) {
        if (flag) {
            penStatusImg.setImageResource(R.drawable.pan_ic_down_new);
        } else {
            penStatusImg.setImageResource(R.drawable.pan_ic_up_new1);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_PICTURE_ACTIVITY:
                    if (data != null) {
                        // The chooser returns the selected entry of resultFileList under the key
                        // bundle, which then takes the same download path as a single entry.
                        String bundle = data.getStringExtra("bundle");
                        downloadAndInsertImg(bundle);
                    }
                    break;
                case SELECT_PICTURE:
                    if (data != null) {
                        Uri selectedImage = data.getData();
                        Bitmap bmp = null;
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // The first decode only reads the image size into options, so bmp stays
                        // null after it.
                        options.inJustDecodeBounds = true;
                        AssetFileDescriptor assetFileDescriptor;
                        try {
                            assetFileDescriptor = getContentResolver().openAssetFileDescriptor(selectedImage, "r");
                            if (assetFileDescriptor != null) {

                                bmp = BitmapFactory.decodeFileDescriptor(assetFileDescriptor.getFileDescriptor(), null, options);

                                // The sample size is the larger of the two image-to-canvas ratios,
                                // never below 1: a 4000x3000 image on a 1000x800 canvas gives 4.0
                                // and 3.75, so 4, and a 1000x750 bitmap; the int cast truncates,
                                // so 2.7 becomes 2.
                                float scaleWidth = options.outWidth * 1.0f / mPenCanvasView.canvasWidth;
                                float scaleHeight = options.outHeight * 1.0f / mPenCanvasView.canvasHeight;
                                float scale = (scaleWidth > scaleHeight) ? scaleWidth : scaleHeight;
                                if (scale < 1.0f) {
                                    scale = 1.0f;
                                }

                                options.inJustDecodeBounds = false;
                                options.inSampleSize = (int) scale;

                                bmp = BitmapFactory.decodeFileDescriptor(assetFileDescriptor.getFileDescriptor(), null, options);

                                try {

                                    assetFileDescriptor.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Log.e("image", "fileDescriptor : null");
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        // Assigned straight to the field; when opening or decoding fails, bmp is
                        // still null and that null becomes the background.
                        mPenCanvasView.backgroundBitmap = bmp;
                        setDialogInitShow();
                    }
                    break;
            }
        }
    }

    @OnClick({R.id.backB, R.id.btnInsertPic, R.id.imgPen, R.id.imgRubber, R.id.imgClean, R.id.imgPhoto, R.id.imgPenWeight, R.id.imgPenColor, R.id.saveB,
            R.id.imgPenWeight0, R.id.imgPenWeight1, R.id.imgPenWeight2, R.id.imgPenWeight3,
            R.id.imgPenColorBlack, R.id.imgPenColorRed, R.id.imgPenColorYellow, R.id.imgPenColorBlue, R.id.imgPenColorGreen,
            R.id.penStatusImg
    })
    public void onClick(View v) {
        // Every bound view lands here; the weight and colour cases rely on the clicked id being a
        // key in the maps filled in initView.
        switch (v.getId()) {
            case R.id.backB:
                // USB is closed before finishing whether or not a pen was connected.
                UgeeCustomFactory.getInstance().closeSdkUsb();
                finish();
                break;
            case R.id.saveB:
                // Always the same file name in the store folder, so each save replaces the
                // previous one; on success the path goes back under file_path and the screen ends,
                // on failure only a toast appears.
                final String path = CommonUtils.getStorePath() + "/HandwrittenPicture.png";
                mPenCanvasView.saveBitmap(path, new LcqDesignView.ISaveBitmapListener() {
                    @Override
                    public void onSuccess() {
                        Intent data = new Intent();
                        data.putExtra("file_path", path);
                        setResult(RESULT_OK, data);
                        UgeeCustomFactory.getInstance().closeSdkUsb();
                        finish();
                    }

                    @Override
                    public void onError() {
                        CommonUtils.showToast("保存图片失败");
                    }
                });
                break;
            case R.id.btnInsertPic:
                if (resultFileList.size() != 0) {
                    // Several files open the picker activity, whose answer returns as
                    // CHOOSE_PICTURE_ACTIVITY; a single file is downloaded at once.
                    if (resultFileList.size() > 1) {
                        PictureActivity.actionStartForResult(UgeeNoteActivity.this, resultFileList, CHOOSE_PICTURE_ACTIVITY);
                    } else {
                        downloadAndInsertImg(resultFileList.get(0));
                    }
                }
                break;
            case R.id.imgPen:
                setRubberModel(false);
                llPenColor.setVisibility(View.GONE);
                llPenWeight.setVisibility(View.GONE);
                break;
            case R.id.imgRubber:
                setRubberModel(true);
                llPenColor.setVisibility(View.GONE);
                llPenWeight.setVisibility(View.GONE);
                break;
            case R.id.imgClean:
                llPenColor.setVisibility(View.GONE);
                llPenWeight.setVisibility(View.GONE);
                setRubberModel(false);
                // Clearing happens only after confirmation; the dialog is not cancelable, so one
                // of the two buttons must be pressed to close it.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("确定要清屏吗？")
                        .setCancelable(false)
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog, int id) {
                                        mPenCanvasView.clearCanvas();
                                        dialog.dismiss();
                                    }
                                }).setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                break;
            case R.id.imgPhoto:
                llPenColor.setVisibility(View.GONE);
                llPenWeight.setVisibility(View.GONE);

                // The list has a single option at index 0, which opens the gallery and answers as
                // SELECT_PICTURE.
                final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                String[] items = new String[]{"从图片中选择"};
                new AlertDialog.Builder(this).setTitle("插入图片")
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        startActivityForResult(intent, SELECT_PICTURE);//选择图片
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).show();
                break;
            case R.id.imgPenWeight:
                // Toggles the weight panel, closes the colour panel and switches back to pen mode;
                // the colour case below does the same with the panels swapped.
                if (llPenWeight.getVisibility() == View.VISIBLE) {
                    llPenWeight.setVisibility(View.GONE);
                } else {
                    llPenWeight.setVisibility(View.VISIBLE);
                }
                llPenColor.setVisibility(View.GONE);
                setRubberModel(false);
                break;
            case R.id.imgPenColor:
                if (llPenColor.getVisibility() == View.VISIBLE) {
                    llPenColor.setVisibility(View.GONE);
                } else {
                    llPenColor.setVisibility(View.VISIBLE);
                }
                llPenWeight.setVisibility(View.GONE);
                setRubberModel(false);
                break;
            case R.id.imgPenWeight0:
            case R.id.imgPenWeight1:
            case R.id.imgPenWeight2:
            case R.id.imgPenWeight3:
                // For example imgPenWeight2 sets width 4 and shows ic_weight_4, then the panel
                // closes.
                mPenCanvasView.setPaintWidth(penWeightMap.get(v.getId()));
                llPenWeight.setVisibility(View.GONE);
                imgPenWeight.setImageResource(penWeightImgMap.get(v.getId()));
                break;
            case R.id.imgPenColorBlack:
            case R.id.imgPenColorRed:
            case R.id.imgPenColorYellow:
            case R.id.imgPenColorBlue:
            case R.id.imgPenColorGreen:
                mPenCanvasView.setPaintColor(penColorMap.get(v.getId()));
                llPenColor.setVisibility(View.GONE);
                imgPenColor.setImageResource(penColorImgMap.get(v.getId()));
                break;
            case R.id.penStatusImg:
                // Tapping the status icon forces a reconnect even when no connection was recorded.
                UgeeCustomFactory.getInstance().disConnect();
                setDialogInitShow();
                UgeeCustomFactory.getInstance().connect(UgeeNoteActivity.this, UgeeNoteActivity.this, dialog);
                break;
        }
    }

    /**
     * true highlights the rubber icon and turns the canvas paint into an eraser; false restores
     * the pen highlight and normal paint.
     */
    private void setRubberModel(boolean flag) {
        if (flag) {
            imgPen.setImageResource(R.drawable.ic_pen);
            imgRubber.setImageResource(R.drawable.ic_rubber_select);
            mPenCanvasView.setPaintEraser(true);
        } else {
            imgPen.setImageResource(R.drawable.ic_pen_select);
            imgRubber.setImageResource(R.drawable.ic_rubber);
            mPenCanvasView.setPaintEraser(false);
        }
    }

    private void downloadAndInsertImg(String imgPath) {
        if (CommonUtils.isImg(imgPath)) {
            // Relative paths get the resource root prepended; the http prefix check also lets
            // https addresses pass unchanged, and paths CommonUtils.isImg rejects are ignored.
            if (!imgPath.startsWith("http")) {
                imgPath = AppHttpClient.getResourceRootUrl() + imgPath;//设置网络图片地址完整路径
            }
            // insertImg runs only from the success callback, with the local path the download
            // produced.
            DownloadUtil.download(this, imgPath, new DownloadUtil.OnDownloadSuccess() {
                @Override
                public void onSuccess(String realPath) {
                    insertImg(realPath);//插入本地取到本地的图片
                }
            });
        }
    }

    private void insertImg(String imgPath) {
        // Does nothing for a path CommonUtils.isImg rejects or for a file that does not exist.
        if (CommonUtils.isImg(imgPath)) {
            File downloadFile = new File(imgPath);
            if (downloadFile.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imgPath, options);
                // Same bounds-then-sample decode as the gallery case, against the current canvas
                // size.
                float scaleWidth = options.outWidth * 1.0f / mPenCanvasView.canvasWidth;
                float scaleHeight = options.outHeight * 1.0f / mPenCanvasView.canvasHeight;
                float scale = (scaleWidth > scaleHeight) ? scaleWidth : scaleHeight;
                if (scale < 1.0f) {
                    scale = 1.0f;
                }

                options.inJustDecodeBounds = false;
                options.inSampleSize = (int) scale;

                Bitmap b = BitmapFactory.decodeFile(imgPath, options);
                mPenCanvasView.setBackgroundBitmap(b);
                setDialogInitShow();
            }
        }
    }

    /**
     * 笔的坐标数据回调，负坐标加上偏移后交给画布处理
     */
    @Override
    public void onGetBleUsbDataReturn(byte button, short x, short y,
                                      short pressure) {
        // Values of 0 and above are used as is; negatives are shifted by 65536, so -100 becomes 65436.
        int xs = 0;
        int ys = 0;
        if (x >= 0) {
            xs = x;
        } else {
            xs = x + 65536;
        }
        if (y >= 0) {
            ys = y;
        } else {
            ys = y + 65536;
        }
        // The pen is turned a quarter: canvas x is dMaxY minus pen y and canvas y is pen x, so
        // with dMaxY 12000, y 2000 and x 5000 the point is 10000, 5000; the canvas's return value
        // is kept in inFlag.
        mPenCanvasView.inFlag = mPenCanvasView.onUsbXYEvent(button, dMaxY - ys, xs, pressure);
    }

    @Override
    public void onGetBleUsbSolfKeyBroad(byte button, short x, short y) {
    }

    @Override
    public void onGetBleUsbHardKeyBroad(byte button, short x, short y) {
    }

    @Override
    public void onGetBleUsbScreenMax(int rc, int maxX, int maxY, int maxButton,
                                     int maxPressure) {
        // The ranges are stored first and then applied through mHandler, so setMaxXY runs on the
        // looper of the thread that created the activity and reads these fields there.
        dMaxX = maxX;
        dMaxY = maxY;
        dMaxPressure = maxPressure;
        mHandler.sendEmptyMessage(2);
    }

    @Override
    public void onGetBleUsbConnectType(int type) {
        // Other type values change neither field but still dismiss the dialog and refresh the
        // icon.
        if (type == 0) {
            connectFlag = true;
            connectNum++;
        }
        if (type == -4) {
            connectFlag = false;
        }
        if (type == -3) {
            connectNum = -1;
        }
        // Moved onto the UI thread because it touches the dialog and the status view.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismiss();
                setPenStatus(connectFlag);
            }
        });
    }

    protected void setMaxXY() {
        // View height and width are swapped to match the rotated pen axes.
        int screenWidth = mPenCanvasView.getHeight();
        int screenHeight = mPenCanvasView.getWidth();
        int deviceWidth = dMaxX;
        int deviceHeight = dMaxY;
        double screenRatio = screenWidth * 1.0f / (screenHeight * 1.0f);
        double deviceRatio = 1.4189189672470093;
        int mapMaxX = 0;
        int mapMaxY = 0;
        // A view 1000 wide and 1600 high gives a ratio of 1.6, above deviceRatio, so mapMaxX is
        // 16000 and mapMaxY is 16000 / 1.6 / 1.1746, about 8513; a lower ratio fixes the Y range
        // and scales X instead.
        if (screenRatio > deviceRatio) {
            mapMaxX = deviceWidth;
            mapMaxY = (int) (deviceWidth / screenRatio / 1.1746);
        } else if (screenRatio < deviceRatio) {
            mapMaxX = (int) (deviceHeight * screenRatio * 1.1746);
            mapMaxY = deviceHeight;
        } else {
            mapMaxX = deviceWidth;
            mapMaxY = deviceHeight;
        }
        // Passed Y range first and X range second, the same order initView uses.
        mPenCanvasView.setMaxXY(mapMaxY, mapMaxX, dMaxPressure);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    // Message 2 comes only from onGetBleUsbScreenMax; a zero range is skipped, so
                    // the canvas keeps its previous mapping.
                    if (dMaxX != 0 && dMaxY != 0) {
                        setMaxXY();
                    }
                    break;
            }
        }
    };

    @Override
    public void onGetBleUsbBatteryLevel(String battery) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Replaced on every connect attempt by setDialogInitShow and dismissed when a connection type
     * arrives.
     */
    private ProgressDialog dialog;

    private void setDialogInitShow() {
        // Only constructed here, not shown; connect receives whichever instance is current.
        dialog = new ProgressDialog(this);
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * mkdirs creates any missing parents and returns false without error when the folder already
     * exists, so the result reports whether the path is a folder afterwards.
     */
    public boolean isDirectory(String localpath) {
        File mFileCreateTest = new File(localpath);
        mFileCreateTest.mkdirs();
        return mFileCreateTest.isDirectory();
    }

    private ProgressDialog mProgressDialog;

    /**
     * 隐藏进度框
     */
    private void dismissProgressDialog() {
        // The reference is cleared after dismissing, so a second call does nothing.
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
        }
    }

}
