package com.renletix.ggjztea;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stub API server on 127.0.0.1, the app's URL settings pointed at it,
 * its seed data loaded anew before each test, and helpers that drive the real screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    private static int port;

    /** starts the stub server once and points the app's URL settings at it */
    public static int startServer() throws Exception {
        if (port == 0) {
            port = new StubServer().start(0);
            String root = "http://127.0.0.1:" + port + "/";
            System.setProperty("ggjztea.ROOTURL", root + "TApi");
            System.setProperty("ggjztea.RESOURCE_ROOT", root);
            System.setProperty("ggjztea.UPDATE_URL", root + "files/version.xml");
            System.setProperty("ggjztea.XXY_DOWNLOAD_URL", root + "files/xixueyuantea.apk");
            System.setProperty("ggjztea.XXT_DOWNLOAD_URL", root + "files/xixuetang.apk");
        }
        return port;
    }

    @Before
    public void resetServer() throws Exception {
        startServer();
        StubServer.reset();
    }

    /** runs the main looper until the condition holds (network answers arrive on other threads) */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(10);
        }
    }

    /** waits for the activity to start another one (of the type, when given), and brings that one up */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(final Activity from, Class<T> type) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor("an activity started from " + from.getClass().getSimpleName(), () -> {
            started[0] = shadowOf(from).getNextStartedActivity();
            return started[0] != null;
        });
        String name = started[0].getComponent().getClassName();
        if (type != null) {
            assertEquals(type.getName(), name);
        }
        return Robolectric.buildActivity((Class<T>) Class.forName(name), started[0]).setup().get();
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** logs in from LoginActivity and returns the home screen reached */
    public static <T extends Activity> T login(String user, String password, Class<T> home) throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.phone)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        return next(login, home);
    }

    public static MainActivity teacher() throws Exception {
        return login("teacher", "123456", MainActivity.class);
    }

    public static void waitForToast(final String text) throws Exception {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
    }
}
