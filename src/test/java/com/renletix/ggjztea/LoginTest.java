/*
 * Checks the login flow against the stub server. Each role lands on its own home. An empty user
 * name is refused before any request, and a wrong password leaves the login screen open.
 * Credentials saved in preferences let the splash log in without typing, and logout goes back to
 * LoginActivity. Server data and sessions are reset by AppTestCase before every test.
 */
package com.renletix.ggjztea;

import android.content.Intent;
import android.os.Looper;

import com.renletix.ggjztea.ui.admin.AdminMainActivity;
import com.renletix.ggjztea.ui.leader.LeaderMainActivity;
import com.renletix.ggjztea.uitls.PreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestCase {

    @Test
    public void eachRoleReachesItsHome() throws Exception {
        MainActivity main = login("teacher", "123456", MainActivity.class);
        // The stored name and id come from the login answer; id 1 is the seeded teacher's.
        assertEquals("teacher", PreferenceUtil.getUserName());
        assertEquals(1, PreferenceUtil.getUserId());
        // Each login builds a fresh LoginActivity, so three roles can sign in within one test.
        login("admin", "123456", AdminMainActivity.class);
        login("leader", "123456", LeaderMainActivity.class);
    }

    @Test
    public void emptyUserNameIsRefusedWithoutRequest() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.login).performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        // Sleeping and then idling gives a request sent on another thread time to show an effect;
        // with no session in StubServer.SESSIONS, none reached the server.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(0, StubServer.SESSIONS.size());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        ((android.widget.EditText) login.findViewById(R.id.phone)).setText("teacher");
        ((android.widget.EditText) login.findViewById(R.id.password)).setText("wrong");
        login.findViewById(R.id.login).performClick();
        waitForToast("用户名或密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void savedCredentialsLogInFromSplash() throws Exception {
        // Preset preferences stand in for an earlier login, and the splash intent carries no
        // extras, so only the saved values can log in.
        PreferenceUtil.setUserName("leader");
        PreferenceUtil.setPassword("123456");
        SplashActivity splash = start(SplashActivity.class, new Intent());
        // Advancing the clock a second lets the splash's delayed step run before next waits for
        // the started home screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        next(splash, LeaderMainActivity.class);
    }

    @Test
    public void logoutReturnsToLogin() throws Exception {
        MainActivity main = login("teacher", "123456", MainActivity.class);
        click(main, R.id.llLogout);
        next(main, LoginActivity.class);
    }
}
