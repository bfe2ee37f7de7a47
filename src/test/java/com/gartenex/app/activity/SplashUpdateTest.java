/*
 * Tests publish a newer version on the stub server, launch the splash with a launcher intent and
 * work the update prompt popup it shows. A forced version hides cancel and holds the splash until
 * the download starts an install. An optional version can be cancelled, and each cancel is counted
 * in preferences under its version name. awaitPrompt waits for a showing popup other than the one
 * passed in, so a loop over launches gets each launch's own prompt. Every test stops the server in
 * a finally block, so it stops even when an assertion fails.
 */
package com.gartenex.app.activity;

import static com.gartenex.app.AppTestSupport.awaitStarted;
import static com.gartenex.app.AppTestSupport.context;
import static com.gartenex.app.AppTestSupport.launch;
import static com.gartenex.app.AppTestSupport.nextStarted;
import static com.gartenex.app.AppTestSupport.runFor;
import static com.gartenex.app.AppTestSupport.server;
import static com.gartenex.app.AppTestSupport.stopServer;
import static com.gartenex.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gartenex.app.R;
import com.gartenex.app.common.SettingPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The update prompt on the splash: a forced update blocks, an optional one can be put off twice. */
@RunWith(RobolectricTestRunner.class)
public class SplashUpdateTest {

    /**
     * Pass null for the first prompt. The popup is read again after the wait because the lambda
     * cannot hand it back.
     */
    private static PopupWindow awaitPrompt(PopupWindow previous) throws InterruptedException {
        waitFor(() -> {
            PopupWindow latest = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return latest != null && latest != previous && latest.isShowing();
        }, 10000);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void launchSplash() {
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void forcedUpdateStopsTheSplashAndItsOnlyButtonDownloadsAndInstalls() throws Exception {
        // Published with "1", the update is forced: the prompt has no cancel button and the splash
        // starts nothing by itself.
        server().store().publishVersion(2, "1.1", "1");
        try {
            launchSplash();
            View prompt = awaitPrompt(null).getContentView();
            assertEquals(View.GONE, prompt.findViewById(R.id.dialog_button_cancel).getVisibility());
            // Three seconds with no started activity show the splash does not move on while the
            // forced prompt is up.
            runFor(3000);
            assertNull(nextStarted());

            prompt.findViewById(R.id.dialog_button_confirm).performClick();
            // After confirm, the button is disabled and the message becomes the background update
            // tip while the download runs. An ACTION_VIEW intent with the APK MIME type follows.
            assertFalse(prompt.findViewById(R.id.dialog_button_confirm).isEnabled());
            assertEquals(context().getString(R.string.version_update_notification_background_update_tip),
                    ((TextView) prompt.findViewById(R.id.dialog_message)).getText().toString());
            Intent install = awaitStarted(10000);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            stopServer();
        }
    }

    @Test
    public void aForcedUpdateWhoseDownloadFailsOffersItsButtonAgain() throws Exception {
        server().store().publishVersion(2, "1.1", "1");
        try {
            launchSplash();
            View prompt = awaitPrompt(null).getContentView();
            TextView button = prompt.findViewById(R.id.dialog_button_confirm);
            stopServer(); // the network is gone by the time the user taps
            button.performClick();
            // A failed download shows version_update_error, re-enables the button with its
            // positive label and puts the version message back; no install intent is started.
            waitFor(() -> context().getString(R.string.version_update_error).equals(ShadowToast.getTextOfLatestToast()), 10000);
            assertTrue(button.isEnabled());
            assertEquals(context().getString(R.string.version_update_dialog_button_positive), button.getText().toString());
            assertEquals("Version 1.1 is available.", ((TextView) prompt.findViewById(R.id.dialog_message)).getText().toString());
            assertNull(nextStarted());
        } finally {
            stopServer();
        }
    }

    @Test
    public void optionalUpdatePutOffTwiceIsNotOfferedAgainAndTheSplashGoesOn() throws Exception {
        // Published with "0", the update is optional and its prompt has a cancel button.
        server().store().publishVersion(2, "1.2", "0");
        try {
            PopupWindow prompt = null;
            // Each launch shows a new prompt. Cancel dismisses it, the splash then starts its next
            // screen, and the count stored under "1.2" goes to 1, then to 2.
            for (int cancels = 1; cancels <= 2; cancels++) {
                launchSplash();
                prompt = awaitPrompt(prompt);
                prompt.getContentView().findViewById(R.id.dialog_button_cancel).performClick();
                assertFalse(prompt.isShowing());
                awaitStarted(10000);
                assertEquals(cancels, SettingPreference.getInstance(context()).getIntValue("1.2"));
            }
            launchSplash();
            awaitStarted(10000);
            // After two cancels, the third launch reaches its next screen and the newest popup is
            // still the second prompt, so no prompt was shown.
            assertSame(prompt, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        } finally {
            stopServer();
        }
    }
}
