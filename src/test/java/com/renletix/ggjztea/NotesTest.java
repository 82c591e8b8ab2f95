package com.renletix.ggjztea;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.renletix.ggjztea.http.AppHttpClient;
import com.renletix.ggjztea.ui.common.FileManagerActivity;
import com.renletix.ggjztea.ui.images.IMGEditActivity;
import com.renletix.ggjztea.ui.paper.PaperMarkActivity;
import com.renletix.ggjztea.ui.widget.AttachFileView;
import com.renletix.ggjztea.uitls.FileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Notes on a marked item (paper 1, 钱小雨's sheet): each kind of note is uploaded to
 * /service/upload and shows on the item as a chip.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotesTest extends AppTestCase {

    /** 浏览: a file picked in the file manager is uploaded, shows as the item's chip and goes with the item's save */
    @Test
    public void fileNoteIsUploadedShownSavedAndRemoved() throws Exception {
        byte[] content = "批注：第1题解法参考".getBytes(StandardCharsets.UTF_8);
        File note = storageFile("note.txt", content);
        PaperMarkActivity mark = openSheet();
        View item = shown(mark);
        pickFile(mark, item, note);
        waitFor("the chip", () -> chips(item).size() == 1);
        String path = chips(item).get(0);
        assertTrue(path, path.startsWith("files/") && path.endsWith("note.txt"));
        assertArrayEquals(content, download(path));
        // saving the item sends the note with it, and the sheet moves on
        click(mark, R.id.btnMarkSave);
        waitFor("the saved note", () -> shown(mark) != item);
        assertEquals(path, MarkTest.answer(1, 102, 111).getString("markFile"));
        // back on the item the chip is there; removing it and saving leaves the item without note
        assertEquals(item, item(mark, 0));
        chip(item, 0).findViewById(R.id.imgRemoveAttach).performClick();
        assertEquals(0, chips(item).size());
        click(mark, R.id.btnMarkSave);
        waitFor("the note dropped", () -> MarkTest.answer(1, 102, 111).getString("markFile").isEmpty());
    }

    /** an upload the server refuses (an empty file) shows its message and adds no chip */
    @Test
    public void failedUploadShowsItsMessage() throws Exception {
        File empty = storageFile("empty.txt", new byte[0]);
        PaperMarkActivity mark = openSheet();
        View item = shown(mark);
        ShadowToast.reset();
        pickFile(mark, item, empty);
        waitForToast("请选择文件");
        assertEquals(0, chips(item).size());
    }

    /** 录音: the first tap records (the buttons locked), the second stops and uploads the recording */
    @Test
    public void voiceNoteIsRecordedAndUploaded() throws Exception {
        PaperMarkActivity mark = openSheet();
        View item = shown(mark);
        item.findViewById(R.id.btnMarkSpeak).performClick();
        assertEquals(View.VISIBLE, mark.findViewById(R.id.rcChat_popup).getVisibility());
        assertFalse(mark.findViewById(R.id.btnMarkSave).isEnabled());
        // the volume icon is polled while recording
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // the host's microphone: what the recorder wrote to its file
        byte[] sound = "recorded sound".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(FileUtils.getSavePath("sound"), "Sound.mp3").toPath(), sound);
        item.findViewById(R.id.btnMarkSpeak).performClick();
        assertEquals(View.GONE, mark.findViewById(R.id.rcChat_popup).getVisibility());
        assertTrue(mark.findViewById(R.id.btnMarkSave).isEnabled());
        waitFor("the chip", () -> chips(item).size() == 1);
        assertTrue(chips(item).get(0).endsWith("Sound.mp3"));
        assertArrayEquals(sound, download(chips(item).get(0)));
    }

    /** 拍照: the camera writes its picture, the crop its cut; the cut is uploaded */
    @Test
    public void photoNoteIsTakenCroppedAndUploaded() throws Exception {
        Robolectric.setupContentProvider(ScanningMediaStore.class, MediaStore.AUTHORITY);
        PaperMarkActivity mark = openSheet();
        View item = shown(mark);
        item.findViewById(R.id.btnMarkPicture).performClick();
        Intent camera = shadowOf(mark).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(photo.getPath()).toPath(), "photo".getBytes(StandardCharsets.UTF_8));
        shadowOf(mark).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(mark).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(photo, crop.getData());
        byte[] cut = "cropped photo".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), cut);
        shadowOf(mark).receiveResult(crop, Activity.RESULT_OK, new Intent());
        waitFor("the chip", () -> chips(item).size() == 1);
        assertArrayEquals(cut, download(chips(item).get(0)));
    }

    /** her answer picture (item 4) → image editor: a red doodle across it; the edited picture is uploaded */
    @Test
    public void editedAnswerPictureIsUploaded() throws Exception {
        PaperMarkActivity mark = openSheet();
        View item = item(mark, 5);
        ((LinearLayout) item.findViewById(R.id.llAttachFileContent)).getChildAt(0).performClick();
        IMGEditActivity editor = next(mark, IMGEditActivity.class);
        ((RadioGroup) editor.findViewById(R.id.rgMode)).check(R.id.rbDoodle);
        // the picture is fitted and centred: a stroke through the middle of the view crosses its middle row
        View image = ((FrameLayout) editor.findViewById(R.id.flImage)).getChildAt(0);
        float y = image.getHeight() / 2f;
        touch(image, MotionEvent.ACTION_DOWN, 0, y);
        touch(image, MotionEvent.ACTION_MOVE, image.getWidth() / 2f, y);
        touch(image, MotionEvent.ACTION_UP, image.getWidth(), y);
        click(editor, R.id.titlebar_action);
        returnResult(mark, editor);
        waitFor("the chip", () -> chips(item).size() == 1);
        byte[] uploaded = download(chips(item).get(0));
        Bitmap edited = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
        assertEquals(160, edited.getWidth());
        assertTrue(isRed(edited.getPixel(80, 60)));
        assertEquals(Color.rgb(245, 245, 235), edited.getPixel(80, 100));
    }

    /**
     * The device's media store as far as the camera intent uses it (an app of target SDK 23 has
     * its file output scanned): the scanned file keeps its file uri.
     */
    public static class ScanningMediaStore extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return scanned;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** teacher → marking list → paper 1 → 钱小雨: her sheet, at its first item (choice 1(1)) */
    static PaperMarkActivity openSheet() throws Exception {
        MainActivity main = login("teacher", "123456", MainActivity.class);
        PaperMarkActivity mark = MarkTest.openRow(MarkTest.openStudents(main, MarkTest.PAPER, "已批阅7/14人"), "钱小雨");
        waitFor("the sheet", () -> shown(mark) != null);
        return mark;
    }

    /** the item's 浏览 button → FileManagerActivity: pick the file in the storage root, 确定 → back to the sheet */
    static void pickFile(Activity mark, View item, File file) throws Exception {
        item.findViewById(R.id.btnMarkBrowser).performClick();
        FileManagerActivity picker = next(mark, FileManagerActivity.class);
        ListView list = (ListView) picker.findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (file.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
            }
        }
        click(picker, R.id.titlebar_action);
        returnResult(mark, picker);
    }

    /** hands the finished activity's result to the screen that started it */
    static void returnResult(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    static File storageFile(String name, byte[] content) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        Files.write(file.toPath(), content);
        return file;
    }

    /** the item at the spinner position, brought up */
    static View item(PaperMarkActivity mark, int position) throws Exception {
        ((Spinner) mark.findViewById(R.id.spinnerCurrent)).setSelection(position);
        View item = ((LinearLayout) mark.findViewById(R.id.question)).getChildAt(position);
        waitFor("item " + position, () -> shown(mark) == item);
        return item;
    }

    /** red, maybe blended with the paper at a stroke's edge */
    static boolean isRed(int pixel) {
        return Color.red(pixel) > 200 && Color.green(pixel) < 120 && Color.blue(pixel) < 120;
    }

    static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** the visible item of the sheet */
    static View shown(PaperMarkActivity mark) {
        return MarkTest.shown((LinearLayout) mark.findViewById(R.id.question));
    }

    static AttachFileView chip(View item, int i) {
        return (AttachFileView) ((LinearLayout) item.findViewById(R.id.llAddMarkFile)).getChildAt(i);
    }

    /** the server paths of the item's note chips */
    static List<String> chips(View item) {
        LinearLayout chips = (LinearLayout) item.findViewById(R.id.llAddMarkFile);
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < chips.getChildCount(); i++) {
            paths.add(((AttachFileView) chips.getChildAt(i)).getFilePath());
        }
        return paths;
    }

    /** the file the server serves at the resource root + path */
    static byte[] download(String path) throws Exception {
        try (InputStream in = new URL(AppHttpClient.getResourceRootUrl() + path).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
