/*
 * Covers the profile screens. It tests editing the teacher's name, subject, grade and pen setting,
 * and changing a password, checked both by the server and by the form. It also tests picking,
 * cropping and uploading an avatar, and downloading a newer version or companion apps. Progress is
 * detected through log entries tagged with screen names, toasts and started intents. Gallery
 * answers MediaStore queries for the avatar test and holds its answer until the test counts down
 * its latch. Before each test the app's update-check flag is set so the home screens skip their
 * own check.
 */
package com.renletix.ggjztea;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.renletix.ggjztea.application.ProjectApp;
import com.renletix.ggjztea.http.AppHttpClient;
import com.renletix.ggjztea.ui.admin.AdminMainActivity;
import com.renletix.ggjztea.ui.dialog.ListDialog;
import com.renletix.ggjztea.ui.user.AlbumActivity;
import com.renletix.ggjztea.ui.user.ResetPasswordActivity;
import com.renletix.ggjztea.ui.user.UserActivity;
import com.renletix.ggjztea.ui.user.UserModifyActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserTest extends AppTestCase {

    @Before
    public void noCheckAtStart() {
        // the home screens check for updates once at start; here only the menu's check is tested
        ProjectApp.isCheckUpdate = true;
    }

    private static int profileLoads() {
        // teacherHome waits for exactly one "个人资料" entry and the edit test for a second, so each
        // profile load must add one entry.
        return ShadowLog.getLogsForTag("个人资料").size();
    }

    private static MainActivity teacherHome() throws Exception {
        MainActivity main = login("teacher", "123456", MainActivity.class);
        waitFor("the profile", () -> profileLoads() == 1);
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** once the choices have come, opens the picker and picks the row with the name */
    private static void pick(Activity activity, int id, String name) throws Exception {
        // The "班级列表" log entry marks the choices as loaded, so the picker opens with its rows.
        waitFor("the choices", () -> ShadowLog.getLogsForTag("班级列表").size() > 0);
        click(activity, id);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ListDialog && dialog.isShowing());
        ListView list = (ListView) dialog.findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.tvName)).getText().toString())) {
                list.performItemClick(row, i, i);
                // Picking a row must close the dialog.
                assertFalse(dialog.isShowing());
                // taps on the screen are taken again once the tap before has been handled
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // No row had the name.
        throw new AssertionError("no choice " + name);
    }

    @Test
    public void editedNameSubjectAndGradeShowOnTheProfile() throws Exception {
        MainActivity main = teacherHome();
        click(main, R.id.userinfo);
        UserModifyActivity modify = next(main, UserModifyActivity.class);
        assertEquals("T001", text(modify, R.id.tvCode));
        assertEquals("王老师", text(modify, R.id.etName));
        assertEquals("数学", text(modify, R.id.tvSubject));

        type(modify, R.id.etName, "王小明");
        pick(modify, R.id.tvSubject, "物理");
        pick(modify, R.id.tvGrade, "八年级");
        ((Switch) modify.findViewById(R.id.switchPen)).setChecked(true);
        // The pen switch takes effect in ProjectApp as soon as it changes, before saving.
        assertTrue(ProjectApp.isNewPen());
        click(modify, R.id.btnSave);
        waitForToast("修改成功");
        assertTrue(modify.isFinishing());

        // back on the home screen, which loads the profile again
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        waitFor("the profile again", () -> profileLoads() == 2);
        click(main, R.id.userinfo);
        modify = next(main, UserModifyActivity.class);
        assertEquals("王小明", text(modify, R.id.etName));
        assertEquals("物理", text(modify, R.id.tvSubject));
        assertEquals("八年级", text(modify, R.id.tvGrade));
        assertTrue(((Switch) modify.findViewById(R.id.switchPen)).isChecked());
    }

    @Test
    public void passwordChangedFromTheAdminProfileLogsIn() throws Exception {
        AdminMainActivity home = login("admin", "123456", AdminMainActivity.class);
        click(home, R.id.userinfo);
        UserActivity user = next(home, UserActivity.class);
        waitFor("the profile", () -> text(user, R.id.tvName).equals("姓名：张校长"));
        assertEquals("账号：A001", text(user, R.id.tvCode));

        click(user, R.id.btnPwd);
        ResetPasswordActivity reset = next(user, ResetPasswordActivity.class);
        type(reset, R.id.old_password, "000000");
        type(reset, R.id.new_password, "654321");
        type(reset, R.id.password, "654321");
        click(reset, R.id.submit);
        // A wrong old password gets the server's toast and leaves the form open for another try.
        waitForToast("原密码错误");
        assertFalse(reset.isFinishing());

        type(reset, R.id.old_password, "123456");
        click(reset, R.id.submit);
        waitForToast("修改成功");
        assertTrue(reset.isFinishing());

        // The new password logs in; a fresh login screen then gets the old password refused.
        login("admin", "654321", AdminMainActivity.class);
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.phone, "admin");
        type(login, R.id.password, "123456");
        click(login, R.id.login);
        waitForToast("用户名或密码错误");
    }

    @Test
    public void passwordFormIsCheckedBeforeSending() throws Exception {
        MainActivity main = teacherHome();
        click(main, R.id.userinfo);
        UserModifyActivity modify = next(main, UserModifyActivity.class);
        click(modify, R.id.llUpdatePwd);
        ResetPasswordActivity reset = next(modify, ResetPasswordActivity.class);
        // Each case is old, new and repeated password plus the expected toast; 5 and 19 characters
        // both fall outside the 6–18 length limit.
        String[][] cases = {
                {"", "654321", "654321", "请输入原密码"},
                {"123456", "", "654321", "请输入新密码"},
                {"123456", "12345", "12345", "密码长度应为6-18位"},
                {"123456", "1234567890123456789", "1234567890123456789", "密码长度应为6-18位"},
                {"123456", "654321", "", "请再次输入密码"},
                {"123456", "654321", "654322", "两次输入密码不一致"},
        };
        for (String[] c : cases) {
            type(reset, R.id.old_password, c[0]);
            type(reset, R.id.new_password, c[1]);
            type(reset, R.id.password, c[2]);
            click(reset, R.id.submit);
            // Idling lets the toast be shown before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(reset.isFinishing());
    }

    /** the device's pictures as MediaStore lists them: one picture, no thumbnail */
    public static class Gallery extends ContentProvider {
        /**
         * Set by the test before the provider is registered; query waits on it for up to 10
         * seconds and then answers even if it was never counted down.
         */
        static CountDownLatch opened;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            try {
                opened.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // Columns come from the caller's projection and the row's three values are placed by
            // position, so they line up only with a three-column projection; URIs other than the
            // external images one get an empty cursor.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
                cursor.addRow(new Object[]{7, "/sdcard/DCIM/photo.jpg", 90});
            }
            return cursor;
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

    @Test
    public void avatarPickedCroppedUploadedAndSet() throws Exception {
        Gallery.opened = new CountDownLatch(1);
        // Registered under the MediaStore authority so the album's queries reach Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        MainActivity main = teacherHome();
        click(main, R.id.userinfo);
        UserModifyActivity modify = next(main, UserModifyActivity.class);

        click(modify, R.id.llPhoto);
        AlbumActivity album = next(modify, AlbumActivity.class);
        // Released only after the album has started, so its query answers while the album is
        // already on screen.
        Gallery.opened.countDown();
        GridView grid = (GridView) album.findViewById(R.id.gridView);
        waitFor("the pictures", () -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        click(album, R.id.titlebar_action);
        assertTrue(album.isFinishing());
        // The album's result is delivered by hand, as Robolectric does not pass it back on its
        // own.
        shadowOf(modify).receiveResult(new Intent(modify, AlbumActivity.class), Activity.RESULT_OK, shadowOf(album).getResultIntent());

        // the system's crop: it opens the picked picture and writes the square into the given file
        Intent crop = shadowOf(modify).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop input is the picked picture's content URI, ending in the id 7 from Gallery's
        // row.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/7", crop.getData().toString());
        File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // Writes a 144 by 144 PNG into the crop's output file, as the crop step would, before
        // reporting success.
        ImageIO.write(new BufferedImage(144, 144, BufferedImage.TYPE_INT_RGB), "png", out);
        shadowOf(modify).receiveResult(crop, Activity.RESULT_OK, new Intent());
        waitForToast("修改成功");

        String photo = StubServer.find("users", "id", 1).getString("photo");
        // The stored photo is a relative path under "files/", fetched below from the resource root
        // and compared byte for byte with the uploaded file.
        assertTrue(photo, photo.startsWith("files/") && photo.endsWith("tmp_image_002.png"));
        File served = File.createTempFile("served", ".png");
        try (InputStream in = new URL(AppHttpClient.getResourceRootUrl() + photo).openStream()) {
            Files.copy(in, served.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        assertArrayEquals(Files.readAllBytes(out.toPath()), Files.readAllBytes(served.toPath()));
    }

    private static Intent installStarted(Activity activity) throws Exception {
        Intent[] started = new Intent[1];
        // The array slot lets the lambda keep the intent; getNextStartedActivity removes each
        // intent it returns, so the one matched must be kept.
        waitFor("the install screen", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        assertEquals("application/vnd.android.package-archive", started[0].getType());
        return started[0];
    }

    @Test
    public void versionCheckOffersTheNewerVersionAndDownloadsIt() throws Exception {
        MainActivity main = teacherHome();
        click(main, R.id.txtVerCheck);
        waitFor("the update offer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(offer).getTitle().toString());
        assertEquals("新版本：批阅更流畅", shadowOf(offer).getMessage().toString());

        // The positive button starts the download; the install intent points at the downloaded
        // local file.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent install = installStarted(main);
        assertEquals("xixuejuanzitea.apk", install.getData().getLastPathSegment());
        assertTrue(new File(install.getData().getPath()).isFile());
    }

    @Test
    public void companionAppsNotInstalledAreDownloaded() throws Exception {
        MainActivity main = teacherHome();
        // Each companion app not installed leads to its own download and install screen.
        click(main, R.id.xxy);
        assertEquals("xixueyuantea.apk", installStarted(main).getData().getLastPathSegment());
        click(main, R.id.xxt);
        Intent install = installStarted(main);
        assertEquals("xixuetang.apk", install.getData().getLastPathSegment());
        // The downloaded file holds exactly the text the server returned.
        assertEquals("stand-in apk\n", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));
    }
}
