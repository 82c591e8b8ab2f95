/*
 * Hosts a handwriting board that takes strokes from a connected smart pen, or from the finger when
 * no pen is connected, drawn over an optional background image. It hands the saved drawing back to
 * the caller. Startup reads a result image list and a mark image from the launching intent, fills
 * the weight and colour lookup maps, wires every toolbar view to one shared click listener, then
 * starts the pen service. Images are never drawn at once: every insert path stores a pending URI
 * in mInsertPhotoUri, and onEvent hands it to the canvas when the board reports TRAILS_COMPLETE.
 * The board reads the pen weight, colour and eraser fields back through the getter overrides.
 */
package com.renletix.ggjztea.ui.pen;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.renrador.model.symbol.DeviceType;
import cn.renrador.pen.IRemoteRobotService;
import cn.renrador.pen.callback.OnUiCallback;
import cn.renrador.pen.callback.RenraDorActivity;
import cn.renrador.pen.model.RobotDevice;
import cn.renrador.views.widget.WhiteBoardView;

import com.renletix.ggjztea.R;
import com.renletix.ggjztea.http.AppHttpClient;
import com.renletix.ggjztea.ui.paper.PictureActivity;
import com.renletix.ggjztea.uitls.CommonUtils;
import com.renletix.ggjztea.uitls.DownloadUtil;
import com.renletix.ggjztea.uitls.ResUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts both as the settings source for the board (WhiteBoardInterface) and as the receiver of pen
 * service callbacks (OnUiCallback); many of those callbacks are left empty.
 */
public class GeneralNoteActivity extends RenraDorActivity
        implements WhiteBoardView.WhiteBoardInterface,OnUiCallback {
    private Handler mHandler = new Handler();
    private ProgressDialog mProgressDialog;
    private com.renletix.ggjztea.ui.widget.pen.WhiteBoardView mPenCanvasView;
    private float mPenWeight = 1.0f; //笔迹的粗细值
    private int mPenColor = Color.RED;  //笔迹的颜色值
    /**
     * Doubles as the eraser flag: picking the eraser sets it to mPenWeight * 15, so a weight of
     * 2.0 gives an eraser width of 30.0, and picking the pen resets it to 0.
     */
    private float mRubberStatus = 0.0f;  //橡皮的状态，0不是橡皮，否则粗细值为mRubberStatus

    private ImageView imgPen,imgPenWeight, imgPenColor, imgClean, imgRubber, imgPhoto, penStatusImg
            , imgPenColorRed, imgPenColorYellow, imgPenColorBlue, imgPenColorGreen
            , imgPenColorBlack, imgPenColorWhite, imgEditPhoto
            , imgPenWeight0, imgPenWeight1, imgPenWeight2, imgPenWeight3, imgPhotoDelTarget,
            imgPhotoFitCenter, imgPhotoCenterCrop, imgPhotoRotate;

    private LinearLayout llPenWeight, llPenColor, llPhotoMore;
    private RelativeLayout lineWindow;

    private Button btnInsertPic;

    private ImageButton backB, saveB;

    /**
     * 从图片列表选择图片
     */
    private static final int CHOOSE_PICTURE_ACTIVITY = 8;
    /**
     * 照相
     */
    private static final int SELECT_CAMERA = 1002;
    /**
     * 调用系统相关功能 如打开图库 ,照相机  Flag
     */
    private static final int SELECT_PICTURE = 1001;
    /**
     * 临时照相图片名称
     */
    public static final String TMP_CAMERA_IMAGE_NAME = "tmp_camera_img.jpg";

    /**
     * Raw extra from the launching intent; CommonUtils.getImageList turns it into resultFileList,
     * whose size decides whether the insert button shows and what tapping it does.
     */
    private String resultFile = "";
    /**
     * Local image inserted at startup through insertImg, which does nothing unless
     * CommonUtils.isImg accepts the path.
     */
    private String markFile = "";

    /**
     * Keyed by toolbar view id so the click handler can map the tapped view straight to its value
     * and icon; every id routed to the weight or colour cases must appear in both maps of its
     * pair, otherwise get returns null and unboxing it throws.
     */
    private HashMap<Integer, Float> penWeightMap = new HashMap<>();
    private HashMap<Integer, Integer> penWeightImgMap = new HashMap<>();
    private HashMap<Integer, Integer> penColorMap = new HashMap<>();
    private HashMap<Integer, Integer> penColorImgMap = new HashMap<>();
    /**
     * Replaced in onCreate before initUI reads its size.
     */
    private ArrayList<String> resultFileList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Android only accepts requestWindowFeature before setContentView, so these two lines must
        // keep this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_generalnote);
        resultFile = getIntent().getStringExtra("resultFile");
        // Must be filled before initUI, which hides the insert button when this list is empty.
        resultFileList = CommonUtils.getImageList(resultFile);
        markFile = getIntent().getStringExtra("markFile");
        // initData runs first so the lookup maps and storage directories exist before initUI hands
        // those directories to the canvas and before any click reads the maps.
        initData();
        initUI();
        // Simulates a tap on the insert button: with one result image it is downloaded and
        // inserted, with several the picker activity opens, with none nothing happens; it must
        // follow initUI, which attaches the listener.
        btnInsertPic.performClick();
        // Binding the service later triggers onServiceConnected, which checks for an already
        // connected pen.
        getRenraDorService().startRenraDorService(this, false);
        mPenCanvasView.setBgResource(R.color.white_color);
        // Whichever insertImg call runs last wins, because each one clears the screen and
        // overwrites the single pending URI; the download started above finishes asynchronously.
        insertImg(markFile);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so a pending image chosen in the gallery or
        // camera is already stored in mInsertPhotoUri when the draw area is rebuilt here.
        mPenCanvasView.initDrawArea();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Wipes the board whenever the activity stops being visible, including while the gallery
        // or camera is open.
        mPenCanvasView.cleanScreen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is disposed once and the field nulled; onEvent checks for null before using it.
        if (mPenCanvasView != null) {
            mPenCanvasView.dispose();
            mPenCanvasView = null;
        }
    }

    /**
     * 服务连接成功后会执行
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        super.onServiceConnected(name, service);
        checkDeviceConn();
    }

    /**
     * 检查设备连接状态
     */
    public void checkDeviceConn() {
        // A null binder or no connected device leaves the finger-writing state as it is; a
        // RemoteException is only printed.
        IRemoteRobotService robotServiceBinder = getPenServiceBinder();
        if (robotServiceBinder != null) {
            try {
                RobotDevice connectedDevice = robotServiceBinder.getConnectedDevice();
                if (connectedDevice != null) {
                    DeviceType deviceType = DeviceType.toDeviceType(connectedDevice.getDeviceVersion());
                    setPenStatus(true);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Runs whether or not a device was found, so the draw area is always rebuilt once the
        // service connects.
        mPenCanvasView.initDrawArea();
    }

    @Override
    public DeviceType getDeviceType() {
        // Always reports P1, whatever device is actually connected.
        return DeviceType.P1;
    }

    @Override
    public float getPenWeight() {
        return mPenWeight;//笔迹的粗细值
    }

    @Override
    public int getPenColor() {
        return mPenColor;//笔迹的颜色值
    }

    @Override
    public float getIsRubber() {
        return mRubberStatus;//橡皮的状态，0不是橡皮，否则粗细值为mRubberStatus
    }

    @Override
    public boolean getIsPressure() {
        return true; //笔压状态，true有笔压，false为无笔压
    }

    @Override
    public boolean getIsHorizontal() {
        return false; //转向状态，true是横屏，false为竖屏
    }

    @Override
    public long getCurrUserId() {
        // The user id and note key below are constants, so every session uses the same values.
        return 0; //当前用户ID
    }

    @Override
    public String getNoteKey() {
        return "android_tmp"; //当前文档的标示
    }

    @Override
    public String getNewNoteName() {
        return "笔记";
    }

    @Override
    public boolean onEvent(WhiteBoardView.BoardEvent boardEvent, Object data) { //用户操作回调事件
        // Always returns false, whatever the event.
        switch (boardEvent) {
            case TRAILS_COMPLETE:
                // Consumes the pending image; clearing the field before inserting means a later
                // TRAILS_COMPLETE cannot insert the same picture twice.
                if (mInsertPhotoUri != null) {
                    Uri uri = mInsertPhotoUri;
                    mInsertPhotoUri = null;
                    // Gallery results arrive as content URIs and camera results as file URIs, so
                    // the path is resolved before the canvas gets it.
                    String insertPhotoPath = getRealFilePath(this, uri);
                    mPenCanvasView.insertPhoto(insertPhotoPath);
                }
                break;
            case BOARD_AREA_COMPLETE: //初始化完成
                if (mPenCanvasView != null) {
                    mPenCanvasView.beginBlock();
                }
                break;
            default:
                break;
        }
        return false;
    }

    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }

    @Override
    public boolean onMessage(String message, Object obj) {
        return false;
    }

    @Override
    public void onPageInfoUpdated(String info) {
    }

    @Override
    public void onStateChanged(int state, String macAddr) {
        // Only the two codes below change the UI; every other state is ignored.
        switch (state) {
            case 6: //设备连接成功
                setPenStatus(true);
                break;
            case 0: //设备已断开
                setPenStatus(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPenPositionChanged(int deviceType, int x, int y, int presure, byte state) {//笔动回调事件
        // The base class sees every point first, even those dropped below while the eraser is
        // active.
        super.onPenPositionChanged(deviceType, x, y, presure, state);
        // While the eraser is selected, pen points are not forwarded to the canvas at all.
        if (mRubberStatus != 0.0f) {  //是橡皮功能
            return;
        }
        Log.e("test","坐标x: " + x);
        //deviceType:设备类型
        DeviceType type = DeviceType.toDeviceType(deviceType);
        //x:笔的x坐标
        //y:笔的y坐标
        //presure:笔的压力值
        //state:笔的坐标类型
        mPenCanvasView.drawDevicePoint(type, x, y, presure, state);
    }

    @Override
    public void onPageInfo(int currentPage, int totalPage) {

    }

    @Override
    public void onPageNumberAndCategory(int pageNumber, int category) {

    }

    @Override
    public void onSupportPenPressureCheck(boolean flag) {

    }

    @Override
    public void onCheckPressureing() {

    }

    @Override
    public void onCheckPressurePen() {

    }

    @Override
    public void onCheckPressureFinish(int flag) {

    }

    @Override
    public void onCheckModuleUpdate() {

    }

    @Override
    public void onCheckModuleUpdateFinish(byte[] data) {

    }

    @Override
    public void onPenServiceError(String message) {

    }


    /**
     * 设置笔的连接状态，已连接或未连接
     */
    private void setPenStatus(boolean isConn) {
        // A connected pen turns finger writing off so that only pen strokes draw, and the status
        // icon stops taking taps; on disconnect both are restored.
        if (isConn) {
            mPenCanvasView.setIsTouchWrite(false);
            penStatusImg.setImageResource(R.drawable.pan_ic_down_new);
            penStatusImg.setClickable(false);
        } else {
            mPenCanvasView.setIsTouchWrite(true);
            penStatusImg.setImageResource(R.drawable.pan_ic_up_new2);
            penStatusImg.setClickable(true);
        }
    }


    private Uri mInsertPhotoUri;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result leaves any earlier pending URI untouched; an OK result clears it
        // first, so an OK result for any request code not matched below leaves no pending image,
        // and a picked result image is pending only once its download has finished.
        if (resultCode == RESULT_OK) {
            mInsertPhotoUri = null;
            if (requestCode == SELECT_PICTURE && data != null) {
                mInsertPhotoUri = data.getData();
            } else if (requestCode == SELECT_CAMERA) {
                // Rebuilds the same path the camera intent was given as EXTRA_OUTPUT; the camera
                // app writes the photo there, so the returned intent data is not read.
                String photoPath = ResUtils.getSavePath("buffer") + TMP_CAMERA_IMAGE_NAME;
                mInsertPhotoUri = Uri.fromFile(new File(photoPath));
            } else if (requestCode == CHOOSE_PICTURE_ACTIVITY && data != null) {
                // The picker returns the chosen entry of resultFileList under the key bundle,
                // which takes the same download path as a single entry.
                downloadAndInsertImg(data.getStringExtra("bundle"));
            }
        }
    }

    void initData() {
        //笔的粗细Map数据初始化
        penWeightMap.put(R.id.imgPenWeight0, 1.0f);
        penWeightMap.put(R.id.imgPenWeight1, 2.0f);
        penWeightMap.put(R.id.imgPenWeight2, 4.0f);
        penWeightMap.put(R.id.imgPenWeight3, 6.0f);
        penWeightImgMap.put(R.id.imgPenWeight0, R.drawable.ic_weight_1);
        penWeightImgMap.put(R.id.imgPenWeight1, R.drawable.ic_weight_2);
        penWeightImgMap.put(R.id.imgPenWeight2, R.drawable.ic_weight_4);
        penWeightImgMap.put(R.id.imgPenWeight3, R.drawable.ic_weight_6);
        //笔的颜色Map数据初始化，
        penColorMap.put(R.id.imgPenColorBlack, -12369085);  //黑色
        penColorMap.put(R.id.imgPenColorWhite, -1);  //白色
        penColorMap.put(R.id.imgPenColorRed, -44032);       //红色
        penColorMap.put(R.id.imgPenColorYellow, -9141);     //黄色
        penColorMap.put(R.id.imgPenColorBlue, -11814401);   //蓝色
        penColorMap.put(R.id.imgPenColorGreen, -9311465);   //绿色
        penColorImgMap.put(R.id.imgPenColorBlack, R.drawable.ic_pen_color_black);
        penColorImgMap.put(R.id.imgPenColorWhite, R.drawable.ic_pen_color_white);
        penColorImgMap.put(R.id.imgPenColorRed, R.drawable.ic_pen_color_red);
        penColorImgMap.put(R.id.imgPenColorYellow, R.drawable.ic_pen_color_yellow);
        penColorImgMap.put(R.id.imgPenColorBlue, R.drawable.ic_pen_color_blue);
        penColorImgMap.put(R.id.imgPenColorGreen, R.drawable.ic_pen_color_green);
        // The buffer directory holds stroke data and the camera temp file, so it has to exist
        // before either is written.
        ResUtils.isDirectory("buffer");
        String storePath=CommonUtils.getStorePath();
        // Snapshots are saved under this store path, and the save button later moves its result
        // here.
        isDirectory(storePath);
    }

    void initUI() {
        // Every toolbar view shares the single butClick listener, which dispatches on view id.
        lineWindow = (RelativeLayout) findViewById(R.id.lineWindow);
        imgPen = (ImageView)findViewById(R.id.imgPen);
        imgPen.setImageResource(R.drawable.ic_pen_select);
        imgPen.setOnClickListener(butClick);
        imgPenWeight = (ImageView) findViewById(R.id.imgPenWeight);
        imgPenWeight.setOnClickListener(butClick);
        llPenWeight = (LinearLayout) findViewById(R.id.llPenWeight);
        imgPenWeight0 = (ImageView) findViewById(R.id.imgPenWeight0);
        imgPenWeight0.setOnClickListener(butClick);
        imgPenWeight1 = (ImageView) findViewById(R.id.imgPenWeight1);
        imgPenWeight1.setOnClickListener(butClick);
        imgPenWeight2 = (ImageView) findViewById(R.id.imgPenWeight2);
        imgPenWeight2.setOnClickListener(butClick);
        imgPenWeight3 = (ImageView) findViewById(R.id.imgPenWeight3);
        imgPenWeight3.setOnClickListener(butClick);
        imgPenColor = (ImageView) findViewById(R.id.imgPenColor);
        imgPenColor.setOnClickListener(butClick);
        llPenColor = (LinearLayout) findViewById(R.id.llPenColor);
        imgPenColorBlack = (ImageView) findViewById(R.id.imgPenColorBlack);
        imgPenColorBlack.setOnClickListener(butClick);
        imgPenColorWhite = (ImageView) findViewById(R.id.imgPenColorWhite);
        imgPenColorWhite.setOnClickListener(butClick);
        imgPenColorRed = (ImageView) findViewById(R.id.imgPenColorRed);
        imgPenColorRed.setOnClickListener(butClick);
        imgPenColorYellow = (ImageView) findViewById(R.id.imgPenColorYellow);
        imgPenColorYellow.setOnClickListener(butClick);
        imgPenColorBlue = (ImageView) findViewById(R.id.imgPenColorBlue);
        imgPenColorBlue.setOnClickListener(butClick);
        imgPenColorGreen = (ImageView) findViewById(R.id.imgPenColorGreen);
        imgPenColorGreen.setOnClickListener(butClick);
        imgRubber = (ImageView) findViewById(R.id.imgRubber);
        imgRubber.setOnClickListener(butClick);
        imgClean = (ImageView) findViewById(R.id.imgClean);
        imgClean.setOnClickListener(butClick);
        imgPhoto = (ImageView) findViewById(R.id.imgPhoto);
        imgPhoto.setOnClickListener(butClick);
        penStatusImg = (ImageView) findViewById(R.id.penStatusImg);
        penStatusImg.setOnClickListener(butClick);
        backB = (ImageButton) findViewById(R.id.backB);
        backB.setOnClickListener(butClick);
        saveB = (ImageButton) findViewById(R.id.saveB);
        saveB.setOnClickListener(butClick);
        imgEditPhoto = (ImageView) findViewById(R.id.imgEditPhoto);
        imgEditPhoto.setOnClickListener(butClick);
        llPhotoMore = (LinearLayout) findViewById(R.id.llPhotoMore);
        imgPhotoCenterCrop = (ImageView) findViewById(R.id.imgPhotoCenterCrop);
        imgPhotoCenterCrop.setOnClickListener(butClick);
        imgPhotoFitCenter = (ImageView) findViewById(R.id.imgPhotoFitCenter);
        imgPhotoFitCenter.setOnClickListener(butClick);
        imgPhotoRotate = (ImageView) findViewById(R.id.imgPhotoRotate);
        imgPhotoRotate.setOnClickListener(butClick);
        imgPhotoDelTarget = (ImageView) findViewById(R.id.imgPhotoDelTarget);
        imgPhotoDelTarget.setOnClickListener(butClick);
        mPenCanvasView = (com.renletix.ggjztea.ui.widget.pen.WhiteBoardView) findViewById(R.id.whiteBoardView);
        // Finger input stays on until the pen service reports a connected pen.
        mPenCanvasView.setIsTouchWrite(true); //默认手指可以写字
        mPenCanvasView.setDataSaveDir(ResUtils.getSavePath("buffer")); //设置笔迹的保存地址
        mPenCanvasView.setSaveSnapshotDir(CommonUtils.getStorePath());       //设置截面的图片保存地址
        btnInsertPic = (Button) findViewById(R.id.btnInsertPic);
        btnInsertPic.setOnClickListener(butClick);


        //有结果图片时才显示插入按钮
        if (resultFileList.size() > 0) {
           btnInsertPic.setVisibility(View.VISIBLE);
        } else {
            btnInsertPic.setVisibility(View.GONE);
        }

        // The icon starts as the red swatch, while mPenColor keeps its initial Color.RED until a
        // swatch is tapped.
        imgPenColor.setImageResource(R.drawable.ic_pen_color_red);
    }

    private View.OnClickListener butClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backB:
                    finish();
                    break;
                case R.id.btnInsertPic:

                    // Several result images open the picker activity; exactly one is downloaded
                    // and inserted directly; an empty list does nothing.
                    if (resultFileList.size() != 0) {
                        if(resultFileList.size()>1){
                            PictureActivity.actionStartForResult(GeneralNoteActivity.this,resultFileList,CHOOSE_PICTURE_ACTIVITY);
                            //从图片列表选择图片
                        }else{
                            //直接展示此图片
                            downloadAndInsertImg(resultFileList.get(0));
                        }

                    }

                    break;
                case R.id.imgPen:
                    // Returning to the pen clears the eraser flag, closes all popup panels and
                    // leaves photo edit mode.
                    imgPen.setImageResource(R.drawable.ic_pen_select);
                    imgRubber.setImageResource(R.drawable.ic_rubber);
                    llPenColor.setVisibility(View.GONE);
                    llPenWeight.setVisibility(View.GONE);
                    llPhotoMore.setVisibility(View.GONE);
                    mPenCanvasView.startPhotoEdit(false);    //退出图片编辑模式,继续书写
                    mRubberStatus = 0.0f;
                    break;
                case R.id.imgPenWeight:
                    // Toggles the weight panel and closes the other two, so at most one panel is
                    // open at a time; the colour case below does the same for its panel.
                    if (llPenWeight.getVisibility() == View.VISIBLE) {
                        llPenWeight.setVisibility(View.GONE);
                    } else {
                        llPenWeight.setVisibility(View.VISIBLE);
                    }
                    llPenColor.setVisibility(View.GONE);
                    llPhotoMore.setVisibility(View.GONE);
                    mPenCanvasView.startPhotoEdit(false);        //退出图片编辑模式,进入书写模式
                    break;
                case R.id.imgPenColor:
                    if (llPenColor.getVisibility() == View.VISIBLE) {
                        llPenColor.setVisibility(View.GONE);
                    } else {
                        llPenColor.setVisibility(View.VISIBLE);
                    }
                    llPenWeight.setVisibility(View.GONE);
                    llPhotoMore.setVisibility(View.GONE);
                    mPenCanvasView.startPhotoEdit(false);        //退出图片编辑模式,进入书写模式
                    break;
                case R.id.imgRubber:
                    imgPen.setImageResource(R.drawable.ic_pen);
                    imgRubber.setImageResource(R.drawable.ic_rubber_select);
                    // The eraser width is fixed at the moment of the tap: weight 4.0 gives 60.0,
                    // and a weight picked afterwards does not change it until the eraser is tapped
                    // again.
                    mRubberStatus = mPenWeight * 15;
                    llPenColor.setVisibility(View.GONE);
                    llPenWeight.setVisibility(View.GONE);
                    llPhotoMore.setVisibility(View.GONE);
                    mPenCanvasView.startPhotoEdit(false);        //退出图片编辑模式,进入书写模式
                    break;
                case R.id.imgClean:
                    llPenColor.setVisibility(View.GONE);
                    llPenWeight.setVisibility(View.GONE);
                    llPhotoMore.setVisibility(View.GONE);
                    mPenCanvasView.startPhotoEdit(false);        //退出图片编辑模式,进入书写模式

                    // The dialog cannot be dismissed by tapping outside it, so the user must
                    // confirm or cancel.
                    AlertDialog.Builder builder = new AlertDialog.Builder(GeneralNoteActivity.this);
                    builder.setMessage("确定要清屏吗？")
                            .setCancelable(false)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    mPenCanvasView.cleanScreen();//清屏

                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();

                    break;
                case R.id.imgPenColorRed: //红色
                case R.id.imgPenColorBlack: //黑
                case R.id.imgPenColorWhite: //白
                case R.id.imgPenColorYellow: //黄
                case R.id.imgPenColorBlue: //蓝
                case R.id.imgPenColorGreen: //绿

                    // Only the colour changes; the eraser flag is left as it was.
                    mPenColor = penColorMap.get(v.getId());
                    llPenColor.setVisibility(View.GONE);
                    imgPenColor.setImageResource(penColorImgMap.get(v.getId()));
                    break;
                case R.id.imgPhoto:
                    //选择图库
                    llPenColor.setVisibility(View.GONE);
                    llPenWeight.setVisibility(View.GONE);
                    llPhotoMore.setVisibility(View.GONE);
                    mPenCanvasView.startPhotoEdit(false);        //退出图片编辑模式,进入书写模式
                    // Built outside the dialog and captured by the item listener, which starts it
                    // for the first item.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    String[] items = {"从图片中选择", "拍摄一张"};

                    new AlertDialog.Builder(GeneralNoteActivity.this).
                            setTitle("插入图片").setItems(items,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // which is the index into items: 0 is the gallery, 1 the
                                    // camera.
                                    switch (which) {
                                        default:
                                            break;
                                        case 0://调用图库
                                            startActivityForResult(intent,
                                                    SELECT_PICTURE); //启动系统相册
                                            break;
                                        case 1://照相机调用
                                            // 保存临时文件
                                            String path = ResUtils
                                                    .getSavePath("buffer");

                                            String imageName = TMP_CAMERA_IMAGE_NAME;
                                            final File outFile = new File(path
                                                    + imageName);
                                            // An empty file is created up front at the path the
                                            // camera will write to; failure is only printed.
                                            if (!outFile.exists()) {
                                                try {
                                                    outFile.createNewFile();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            // This local intent hides the gallery intent above
                                            // within this case only.
                                            Intent intent = new Intent(
                                                    MediaStore.ACTION_IMAGE_CAPTURE);
                                            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                                    Uri.fromFile(outFile));
                                            startActivityForResult(intent,
                                                    SELECT_CAMERA);
                                            break;

                                    }

                                }
                            }).show();
                    break;
                case R.id.saveB:
                    // saveBlockSnapshot reports the image path through saveSucc, which finishes
                    // the activity.
                    mPenCanvasView.saveSnapshot();
                    mPenCanvasView.saveBlockSnapshot(false,
                            new com.renletix.ggjztea.ui.widget.pen.WhiteBoardView.SaveBitmapCallback() {
                                @Override
                                public void saveSucc(String imgPath) {
                                    // Moves the snapshot to a fixed file name in the store
                                    // directory, deleting any earlier file of that name first, so
                                    // each save replaces the previous drawing.
                                    File tempFile=new File(imgPath);
                                    String path=CommonUtils.getStorePath()+"/HandwrittenPicture.png";
                                    File imgFile=new File(path);
                                    if(imgFile.exists()==true){
                                        imgFile.delete();
                                    }
                                    tempFile.renameTo(imgFile);
                                    Intent intent=new Intent();
                                    // The caller receives the final image path in the file_path
                                    // extra with RESULT_OK.
                                    intent.putExtra("file_path",path);
                                    setResult(RESULT_OK,intent);
                                    finish();
                                }
                            });

                    break;
                case R.id.imgEditPhoto:
                    //切换到图片编辑模式
                    if (llPhotoMore.getVisibility() == View.VISIBLE) {
                        llPhotoMore.setVisibility(View.GONE);
                        mPenCanvasView.startPhotoEdit(false);       //退出图片编辑模式,进入书写模式
                    } else {
                        llPhotoMore.setVisibility(View.VISIBLE);
                        mPenCanvasView.startPhotoEdit(true);        //进入图片编辑模式
                        Toast.makeText(GeneralNoteActivity.this, "进入图片编辑模式", Toast.LENGTH_SHORT).show();
                    }
                    llPenColor.setVisibility(View.GONE);
                    llPenWeight.setVisibility(View.GONE);
                    break;
                case R.id.imgPenWeight0: //笔的粗细设置
                case R.id.imgPenWeight1:
                case R.id.imgPenWeight2:
                case R.id.imgPenWeight3:
                    // Changes only the stroke weight and its icon; an eraser already selected
                    // keeps the width it got when it was tapped.
                    mPenWeight = penWeightMap.get(v.getId());
                    llPenWeight.setVisibility(View.GONE);
                    imgPenWeight.setImageResource(penWeightImgMap.get(v.getId()));
                    break;
                case R.id.imgPhotoCenterCrop:
                    //类型CENTER_CROP填充，即按图片的原来size居中显示,放大填满ImageView宽度，超过部分裁剪掉
                    mPenCanvasView.setPhotoScaleType(ImageView.ScaleType.CENTER_CROP);
                    break;
                case R.id.imgPhotoFitCenter:
                    //类型的fitCenter，即长和款都等比填满ImageView显示,　该显示可以保持原图的长宽比例
                    mPenCanvasView.setPhotoScaleType(ImageView.ScaleType.FIT_CENTER);
                    break;
                case R.id.imgPhotoRotate:
                    // Acts on the photo selected in photo edit mode.
                    mPenCanvasView.currPhotoRotate90();  //当前的图片编辑功能中的图片
                    break;
                case R.id.imgPhotoDelTarget:
                    AlertDialog.Builder alert = new AlertDialog.Builder(GeneralNoteActivity.this);
                    alert.setTitle("提示");
                    alert.setMessage("确定要删除这张图片吗？");
                    //设置确定按钮
                    alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The photo is deleted only on confirm; the cancel button has no
                            // listener and just closes the dialog.
                            mPenCanvasView.delCurrEditPhoto();  //删除图片编辑功能中的图片
                        }
                    });
                    //设置取消按钮
                    alert.setNegativeButton("取消", null);
                    //显示提示框
                    alert.show();
                    break;
                default:
                    break;
            }


        }
    };

    /**
     * Non-image paths are ignored; image paths are downloaded and then handed to insertImg with
     * their local path.
     */
    private void downloadAndInsertImg(String imgPath) {
        boolean isImg = CommonUtils.isImg(imgPath);
        if (isImg) {
            // A relative path gets the resource root prepended, so upload/a.png becomes the root
            // URL followed by upload/a.png; anything starting with http, https included, is used
            // as is.
            if (!imgPath.startsWith("http")) {
                imgPath = AppHttpClient.getResourceRootUrl() + imgPath;
            }
            //图片文件才进行下载
            DownloadUtil.download(GeneralNoteActivity.this,
                    imgPath, new DownloadUtil.OnDownloadSuccess() {
                        @Override
                        public void onSuccess(String realPath) {
                            //继续执行插入图片至画布的操作
                            insertImg(realPath);
                        }
                    });
        }
    }

    /**
     * 插入图片至画布
     *
     * @param realPath 图片的本地路径
     */
    private void insertImg(String realPath) {
        // Paths that CommonUtils.isImg rejects leave both the board and the pending URI untouched.
        if (CommonUtils.isImg(realPath)) {
            File imgFile = new File(realPath);
            mInsertPhotoUri = null;
            // Clears the current strokes before the new image is queued, so inserting a picture
            // always starts from a blank board.
            mPenCanvasView.cleanScreen();
            mInsertPhotoUri = Uri.fromFile(imgFile);
            //初始化完成，初始化图片样式（可编辑、缩放、旋转的图片样式），
            mPenCanvasView.initDrawArea();
            llPhotoMore.setVisibility(View.GONE);
            // Insertion always leaves the board in writing mode with the photo panel closed.
            mPenCanvasView.startPhotoEdit(false);       //退出图片编辑模式,进入书写模式
        }
    }


    /**
     * Creates the directory with any missing parents and returns true also when it already
     * existed; it returns false if it could not be created or the path is a plain file.
     */
    public boolean isDirectory(String pathname) {
        File file = new File(pathname);
        file.mkdirs();//创建一个目录,它的路径名由当前File对象指定,包括任一必须的父路径
        return file.isDirectory(); //判断是否是以为标准目录
    }

    private void dismissProgressDialog() {
        if (null != mProgressDialog) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // Nulled after dismissal, so a second call does nothing.
            mProgressDialog = null;
        }
    }
}
