/*
 * Boots the app the way a user would and reports where it lands. The package manager's launch
 * intent names the launcher activity, which is built with the login extras. The main looper is
 * then advanced a second, and the one activity it starts is brought up with next. The screen name
 * and title are printed. main runs only the launch test through JUnitCore, so this works as a
 * program whose exit code tells success.
 */
package com.renletix.ggjztea;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: the stub server, then the manifest's launcher activity under Robolectric with the
 * user name and password (-Dapp.user, -Dapp.password) as SplashActivity's intent extras; prints the
 * screen reached. Run by `mvn -q test-compile exec:exec -Dapp.user=teacher -Dapp.password=123456`.
 */
public class AppLauncher extends AppTestCase {

    @Test
    public void launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // A missing -Dapp.user or -Dapp.password property becomes an empty string extra, not a
        // missing one.
        intent.putExtra("username", System.getProperty("app.user", ""));
        intent.putExtra("password", System.getProperty("app.password", ""));
        Activity current = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // The @Before hook of AppTestCase has already started the server, so startServer here only
        // returns the cached port.
        System.out.println("started " + current.getClass().getSimpleName() + " on the stub server at port " + startServer());
        // Advancing the looper's clock by a second lets messages the launcher posted with a delay
        // of up to a second run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A null type makes next accept whatever activity was started.
        current = next(current, null);
        System.out.println("screen reached: " + current.getClass().getSimpleName());
        TextView title = current.findViewById(R.id.titlebar_title);
        // findViewById gives null when the reached screen's layout has no title bar, so the title
        // line is skipped then.
        if (title != null) {
            System.out.println("title: " + title.getText());
        }
    }

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(AppLauncher.class, "launch"));
        if (!result.wasSuccessful()) {
            // Only the first failure's trace is printed.
            System.out.println(result.getFailures().get(0).getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
