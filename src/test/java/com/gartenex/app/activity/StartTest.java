/*
 * Tests launch SplashActivity with a launcher intent against the stub server and check which
 * screen it starts next. The cases are a first launch, a valid login, a refused token and an
 * unreachable server. A further test checks that a newer published version brings up the update
 * prompt. The guide test then goes on through the guide's pages to the login screen.
 */
package com.gartenex.app.activity;

import static com.gartenex.app.AppTestSupport.awaitStarted;
import static com.gartenex.app.AppTestSupport.context;
import static com.gartenex.app.AppTestSupport.launch;
import static com.gartenex.app.AppTestSupport.logIn;
import static com.gartenex.app.AppTestSupport.server;
import static com.gartenex.app.AppTestSupport.stopServer;
import static com.gartenex.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.PopupWindow;

import com.gartenex.app.R;
import com.gartenex.stub.server.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The start: splash, update check, token check, first-launch guide. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    @Test
    public void firstLaunchShowsTheGuideWhoseLastPageOpensLogin() throws Exception {
        // server() is called only so the stub is running. No one is logged in, and a first launch
        // leads to the guide.
        server();
        launch(SplashActivity.class, launcher());
        Intent next = awaitStarted(10000);
        assertEquals(WhatsQiaqia.class.getName(), next.getComponent().getClassName());

        WhatsQiaqia guide = launch(WhatsQiaqia.class, next);
        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        // The guide has 3 pages; the login button is pressed on the last one, index 2.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        guide.findViewById(R.id.guide_login_button).performClick();
        assertEquals(LoginActivity.class.getName(), awaitStarted(1000).getComponent().getClassName());
    }

    @Test
    public void validTokenWithCompleteProfileOpensMain() throws Exception {
        User user = server().store().addUser("13800000101", "secret", "Alice", "Female", "1990-05-05");
        logIn(user);
        launch(SplashActivity.class, launcher());
        assertEquals(MainActivity.class.getName(), awaitStarted(10000).getComponent().getClassName());
    }

    @Test
    public void invalidTokenOpensLogin() throws Exception {
        User user = server().store().addUser("13800000102", "secret", "Bob", "Male", "1991-01-01");
        // The user's token is replaced with one the store does not know before logIn, so the
        // splash's token check is refused.
        user.token = "no-such-token";
        logIn(user);
        // Marks the splash as entered before, so the guide is skipped and the next screen depends
        // on the token alone.
        com.gartenex.app.common.SettingPreference.getInstance(context()).setFirstEnterSplash(false);
        launch(SplashActivity.class, launcher());
        assertEquals(LoginActivity.class.getName(), awaitStarted(10000).getComponent().getClassName());
    }

    @Test
    public void unreachableServerShowsTheOfflineToastAndLogin() throws Exception {
        // With no server, the splash still goes on to login and shows the erro_network toast.
        stopServer();
        launch(SplashActivity.class, launcher());
        assertEquals(LoginActivity.class.getName(), awaitStarted(10000).getComponent().getClassName());
        assertEquals(context().getString(R.string.erro_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newerVersionOnTheServerShowsTheUpdatePrompt() throws Exception {
        server().store().publishVersion(2, "1.1", "0");
        try {
            launch(SplashActivity.class, launcher());
            // Waits for any popup, then checks only that the newest one is showing.
            waitFor(() -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, 10000);
            PopupWindow prompt = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertNotNull(prompt);
            assertTrue(prompt.isShowing());
        } finally {
            stopServer();
        }
    }
}
