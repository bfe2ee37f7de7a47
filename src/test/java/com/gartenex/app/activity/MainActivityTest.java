/*
 * Robolectric tests for MainActivity covering the four tabs, the record button, the double back
 * that exits, and a deep link to a voice that passes through SplashActivity. openMain seeds and
 * logs in a user, then keeps the launched screen in a field. assertShown checks that only the
 * expected tab is visible among those created so far. After each test, the listen tab is
 * unregistered from the default EventBus and AppConfig.browserScheme is reset to null.
 */
package com.gartenex.app.activity;

import static com.gartenex.app.AppTestSupport.awaitStarted;
import static com.gartenex.app.AppTestSupport.context;
import static com.gartenex.app.AppTestSupport.launch;
import static com.gartenex.app.AppTestSupport.logIn;
import static com.gartenex.app.AppTestSupport.runFor;
import static com.gartenex.app.AppTestSupport.server;
import static com.gartenex.app.AppTestSupport.waitFor;
import static com.gartenex.app.AppTestSupport.wav;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.gartenex.app.R;
import com.gartenex.app.common.AppConfig;
import com.gartenex.app.fragment.FoundFragment;
import com.gartenex.app.fragment.LstAndSayFragment;
import com.gartenex.app.fragment.MeFragment;
import com.gartenex.app.fragment.MsgFragment;
import com.gartenex.stub.server.User;
import com.gartenex.stub.server.Voice;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Home: the four tabs, the record button, leaving with back, and the deep link to a voice. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;

    @After
    public void unregister() {
        // The listen tab registers on the app-wide EventBus and never unregisters; later tests must not reach it.
        if (main != null && main.listenFragment != null) EventBus.getDefault().unregister(main.listenFragment);
        // browserScheme is cleared so that its value doesn't carry into other tests.
        AppConfig.browserScheme = null;
    }

    private MainActivity openMain(Intent intent) throws Exception {
        User user = server().store().addUser("13800005501", "secret", "Dan", "Male", "1992-02-02");
        logIn(user);
        main = launch(MainActivity.class, intent);
        return main;
    }

    private void assertShown(Fragment shown) {
        for (Fragment tab : new Fragment[] {main.listenFragment, main.foundFragment, main.msgFragment, main.meFragment}) {
            // Tabs not yet created are null and are skipped. Each created tab must be visible
            // exactly when it is the one expected.
            if (tab != null) assertEquals(tab == shown, !tab.isHidden());
        }
    }

    @Test
    public void theTabsSwitchAndTheCentreButtonOpensTheRecordScreen() throws Exception {
        openMain(new Intent());
        // The listen tab exists at launch, while the other tabs are waited for after their first
        // tap.
        assertTrue(main.listenFragment instanceof LstAndSayFragment);
        main.findViewById(R.id.rb_found).performClick();
        waitFor(() -> main.foundFragment != null && main.foundFragment.isAdded(), 5000);
        assertTrue(main.foundFragment instanceof FoundFragment);
        assertShown(main.foundFragment);
        assertFalse(main.isListening);
        main.findViewById(R.id.rb_msg).performClick();
        waitFor(() -> main.msgFragment != null && main.msgFragment.isAdded(), 5000);
        assertTrue(main.msgFragment instanceof MsgFragment);
        assertShown(main.msgFragment);
        main.findViewById(R.id.rb_me).performClick();
        waitFor(() -> main.meFragment != null && main.meFragment.isAdded(), 5000);
        assertTrue(main.meFragment instanceof MeFragment);
        assertShown(main.meFragment);
        Fragment listen = main.listenFragment;
        main.findViewById(R.id.rb_listen).performClick();
        waitFor(() -> !main.listenFragment.isHidden(), 5000);
        // Going back to listen reuses the same fragment and sets isListening again, which was
        // false on the found tab.
        assertSame(listen, main.listenFragment);
        assertShown(main.listenFragment);
        assertTrue(main.isListening);

        main.findViewById(R.id.release_btn).performClick();
        // The centre button starts ReleaseHearActivity within 1 s.
        assertEquals(ReleaseHearActivity.class.getName(), awaitStarted(1000).getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        openMain(new Intent());
        main.onBackPressed();
        assertEquals(context().getString(R.string.exit_toast), ShadowToast.getTextOfLatestToast());
        // 2100 ms is past the 2 s window, so the next back counts as a first back again.
        runFor(2100);
        main.onBackPressed(); // too late: only the toast again
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        SecurityManager previous = System.getSecurityManager();
        // This security manager turns System.exit into a SecurityException carrying the status.
        // checkPermission allows everything, so restoring the previous manager still works.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onBackPressed();
            // Reached only if back returned without calling System.exit.
            throw new AssertionError("the second back did not exit");
        } catch (SecurityException exit) {
            // The second back exited with status 0.
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // The previous security manager is restored even if an assertion fails.
            System.setSecurityManager(previous);
        }
        // The screen was finishing before the exit call.
        assertTrue(main.isFinishing());
    }

    @Test
    public void aDeepLinkThroughTheSplashOpensTheVoiceDetails() throws Exception {
        User poster = server().store().addUser("13800000399", "secret", "Eve", "Female", "1993-03-03");
        Voice voice = server().store().addVoice(poster, "linked", "0", 2, wav(2));
        // The deep link has type=detail and the voice's vid as query parameters.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("gartenex://voice?type=detail&vid=" + voice.vid));
        logIn(poster);
        launch(SplashActivity.class, link);
        // The splash screen starts MainActivity, which is then launched from that same intent.
        Intent home = awaitStarted(10000);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        main = launch(MainActivity.class, home);
        // Within 3 s, MainActivity opens DetailsActivity for the linked vid.
        Intent details = awaitStarted(3000);
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(voice.vid, details.getStringExtra("vid"));
    }
}
