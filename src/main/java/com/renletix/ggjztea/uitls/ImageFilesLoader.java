/*
 * Scans the device's external image store on its own thread and collects one entry per image, with
 * content URIs and an adjusted rotation. scanImages queries the images newest first by date taken
 * and looks up each image's thumbnail with a second query. It then appends the entry to the images
 * list. When the scan ends it sends a broadcast, so receivers know the list is filled; getImages
 * returns that same list object.
 */
package com.renletix.ggjztea.uitls;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Images.Thumbnails;

import com.renletix.ggjztea.model.ImageFileInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageFilesLoader extends Thread {
    private Context mContext;
    private List<ImageFileInfo> images = new ArrayList<ImageFileInfo>();
    private Map<String, List<ImageFileInfo>> albums = new HashMap<String, List<ImageFileInfo>>();

    /**
     * Column order matters, because scanImages reads id, path and orientation by index 0, 1 and 2.
     */
    private static final String[] STORE_IMAGES = {
            Media._ID, Media.DATA, Media.ORIENTATION };//拍摄方向

    private static final String[] THUMBNAIL_STORE_IMAGE = {
            Thumbnails._ID, Thumbnails.DATA };

    public ImageFilesLoader(Context context) {
        this.mContext = context;
    }

    public List<ImageFileInfo> getImages() {
        return images;
    }

    public void setImages(List<ImageFileInfo> images) {
        this.images = images;
    }

    public Map<String, List<ImageFileInfo>> getAlbums() {
        return albums;
    }

    public void setAlbums(Map<String, List<ImageFileInfo>> albums) {
        this.albums = albums;
    }

    @Override
    public void run() {
        // Thread.run does nothing here because no Runnable was given; the scan only runs on a new
        // thread if start is called rather than run.
        super.run();
        scanImages();
    }

    private void scanImages() {
        Cursor cursor = mContext.getContentResolver().query(
                Media.EXTERNAL_CONTENT_URI, STORE_IMAGES, null, null,
                Media.DATE_TAKEN + " DESC");
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            String uri = cursor.getString(1);
            // Rows without a file path are skipped, so the list can hold fewer entries than the
            // cursor has rows.
            if (uri == null || uri.equals("")) {
                continue;
            }
            String thumuri = getThumbnail(id, uri);
            String normaluri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(Integer.toString(id)).build().toString();
            ImageFileInfo image = new ImageFileInfo();
            image.setNormalUri(normaluri);
            image.setThumbNailUri(thumuri);
            int or = cursor.getInt(2);
            // Traced through the subtraction below: 0 stays 0 and becomes 360, 90 becomes 270 then
            // 90, 180 becomes 360 then 0, and 270 becomes 450 then -90.
            if (or != 0) {
                or += 180;
            }
            image.setOrientation(360 - or);
            images.add(image);
        }
        cursor.close();
        mContext.sendBroadcast(new Intent("com.renletix.ggjztea.ui.user.AlbumActivity"));
    }

    /**
     * Returns a thumbnail content URI built from the first matching thumbnail row's id, or null
     * when the image has no thumbnail row.
     */
    private String getThumbnail(int id, String uri) {
        String thumuri = null;
        Cursor thumccursor = mContext.getContentResolver().query(
                Thumbnails.EXTERNAL_CONTENT_URI, THUMBNAIL_STORE_IMAGE,
                Thumbnails.IMAGE_ID + " = ?",
                new String[] { "" + id }, null);
        if (thumccursor.getCount() > 0) {
            thumccursor.moveToFirst();
            int tid = thumccursor.getInt(0);
            thumuri = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI.buildUpon().appendPath(Integer.toString(tid)).build().toString();
            thumccursor.close();
        } else {
            thumccursor.close();
        }
        return thumuri;
    }

}
