/*
 * Holds process-wide state: the shared image loader and display options set up at start, the
 * session cookie used by AppHttpClient, a list of open activities that can all be finished
 * together, and the pen choice. The cookie lives in a one-element header array. setHeaders fills
 * and persists it, and getHeaders lazily rebuilds it from preferences after a restart. getInstance
 * returns the object only after onCreate has run.
 */
package com.renletix.ggjztea.application;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.galvirio.PaintStacks;
import com.renletix.ggjztea.uitls.CommonUtils;
import com.renletix.ggjztea.uitls.PreferenceManager;
import com.renletix.ggjztea.uitls.PreferenceUtil;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.message.BasicHeader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProjectApp extends Application {
	/**
	 * Preference key and header name for the session cookie; both saving and sending use it.
	 */
	private final static String COOKIE = "Cookie";

	public static ImageLoader imageLoader;
	public static DisplayImageOptions option;
	private static ProjectApp mApplication;
	private static List<Activity> mActivities = new ArrayList<Activity>();
	public static List<File> videos = new ArrayList<File>();
	public static boolean isCheckUpdate = false;
	public int statusBarHeight;
	/**
	 * A single array reused for every request, and null until the first getHeaders or setHeaders
	 * call.
	 */
	private static Header[] headers = null;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so getInstance returns this object from here on.
		mApplication = this;

		imageLoader = ImageLoader.getInstance();
		// Decoded images kept in memory are limited to 720 by 1080 and loaded by three
		// low-priority threads in FIFO order. The memory cache is an LRU of 2 * 1024 * 1024 =
		// 2097152 bytes. Files go to an images folder under CommonUtils.getSDPath(), named by hash
		// code.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).memoryCacheExtraOptions(720, 1080)
				.threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(2 * 1024 * 1024)).memoryCacheSize(2 * 1024 * 1024) // 2 Mb
				.memoryCacheSizePercentage(13)
				.diskCache(new UnlimitedDiscCache(new File(CommonUtils.getSDPath(), "images")))
				.diskCacheSize(20 * 1024 * 1024) // 20 Mb
				.diskCacheFileCount(100) // 可以缓存的文件数量
				.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.writeDebugLogs()
				.build();
		imageLoader.init(config);

		// Shared defaults for display calls: wait 100 ms, cache in memory and on disk, and
		// subsample by powers of two.
		option = new DisplayImageOptions.Builder()
				.delayBeforeLoading(100)
				.cacheInMemory(true)
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) // 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.ARGB_8888) // 设置图片的解码类型
				.build();

		PaintStacks.getInstance().init();
	}

	public static ProjectApp getInstance() {
		return mApplication;
	}

	/**
	 * After a process restart the array is empty, so the saved cookie is read back from
	 * preferences and wrapped as a header. Later calls return that same array.
	 */
	public static Header[] getHeaders() {
		if (headers == null) {
			String cookie = String.valueOf(PreferenceManager.get(COOKIE, ""));
			setHeaders(cookie);
		}
		return headers;
	}

	/**
	 * Replaces the single Cookie header in place, so arrays handed out earlier see the new value.
	 * The value is also persisted for the next launch.
	 */
	public static void setHeaders(String value) {
		if (headers == null) {
			headers = new Header[1];
		}
		Header header = new BasicHeader(COOKIE, value);
		headers[0] = header;
		PreferenceManager.save(COOKIE, value);
	}

	/**
	 * Duplicates are skipped, so an activity registered twice is still finished only once.
	 */
	public static void addActivity(Activity activity) {
		if (!mActivities.contains(activity)) {
			mActivities.add(activity);
		}
	}

	public static void removeActivity(Activity activity) {
		if (mActivities.contains(activity)) {
			mActivities.remove(activity);
		}
	}

	/**
	 * Finishes every tracked activity and then empties the list. Only activities added through
	 * addActivity are covered.
	 */
	public static void clearActivities() {
		for (Activity act : mActivities) {
			act.finish();
		}
		mActivities.clear();
	}

	/**
	 * Only a stored 2 means the new pen. Both 0 (never set) and 1 give false, which matches the
	 * values setNewPen writes.
	 */
	public static boolean isNewPen() {
		int penFlag = PreferenceUtil.getNewPen();
		if (penFlag == 0) {
			penFlag = 1;
		}
		return penFlag == 2;
	}

	public static void setNewPen(boolean useNewPen) {
		PreferenceUtil.setNewPen(useNewPen ? 2 : 1);
	}
}
