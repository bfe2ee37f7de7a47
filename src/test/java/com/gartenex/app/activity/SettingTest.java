/*
 * Tests SettingActivity rows against the test server. The two update tests publish a newer
 * version, wait for the version label to show it, then tap the row and confirm the dialog. One
 * follows the download to an install intent; the other deletes the package first and expects a
 * failure toast. The remaining tests fill the app folders and image caches before clearing them,
 * switch between speaker and earpiece through the rltv_setting_user_info row, and check which
 * screens two rows start.
 */
package com.gartenex.app.activity;

import static com.gartenex.app.AppTestSupport.context;
import static com.gartenex.app.AppTestSupport.launch;
import static com.gartenex.app.AppTestSupport.nextStarted;
import static com.gartenex.app.AppTestSupport.server;
import static com.gartenex.app.AppTestSupport.stopServer;
import static com.gartenex.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.gartenex.app.R;
import com.gartenex.app.common.AppConfig;
import com.gartenex.app.common.SettingPreference;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The settings screen: update check, clear cache, speaker or earpiece, password and about rows. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private static void confirmLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails if the preceding tap opened no dialog or it is no longer showing, before the
        // confirm button is tapped.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_button_confirm).performClick();
    }

    @Test
    public void versionRowOffersTheNewerVersionWhichDownloadsWithANotificationAndInstalls() throws Exception {
        // The try/finally stops the server however the test ends.
        server().store().publishVersion(2, "1.1", "0");
        try {
            SettingActivity setting = launch(SettingActivity.class, new Intent());
            TextView label = setting.findViewById(R.id.tv_setting_version_value);
            // The label is filled from the server's version answer after launch, so the test waits
            // for its exact text before tapping the row.
            waitFor(() -> label.getText().toString().equals("最新V1.1(当前V1.0)"), 10000);

            setting.findViewById(R.id.rltv_setting_version).performClick();
            confirmLatestDialog();
            NotificationManager notifications = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification 100 is present while the download runs, and must be gone once the
            // install intent has been started.
            assertNotNull(shadowOf(notifications).getNotification(100));

            // A lambda cannot assign a local variable, so a one-element array carries the intent
            // out of waitFor.
            Intent[] install = new Intent[1];
            waitFor(() -> (install[0] = nextStarted()) != null, 10000);
            assertEquals(Intent.ACTION_VIEW, install[0].getAction());
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            File apk = new File(install[0].getData().getPath());
            // The package is saved under a fixed name in AppConfig.updatePath, and its bytes must
            // equal the server's package file.
            assertEquals(AppConfig.updatePath + "90bel.apk", apk.getPath());
            assertArrayEquals(Files.readAllBytes(server().store().fileRoot().resolve("files/apk/gartenex-1.1.apk")),
                    Files.readAllBytes(apk.toPath()));
            assertNull(shadowOf(notifications).getNotification(100));
        } finally {
            stopServer();
        }
    }

    @Test
    public void updateWhosePackageIsGoneReportsTheFailedDownload() throws Exception {
        server().store().publishVersion(2, "1.1", "0");
        try {
            SettingActivity setting = launch(SettingActivity.class, new Intent());
            TextView label = setting.findViewById(R.id.tv_setting_version_value);
            waitFor(() -> label.getText().toString().startsWith("最新V1.1"), 10000);
            // Deleting the package after the label shows the version means the version check
            // succeeds but the download itself fails.
            Files.delete(server().store().fileRoot().resolve("files/apk/gartenex-1.1.apk"));

            setting.findViewById(R.id.rltv_setting_version).performClick();
            confirmLatestDialog();
            String failed = context().getString(R.string.downloadNoNetworkFail);
            // The failure is reported with downloadNoNetworkFail; no notification is left and no
            // install intent is started.
            waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()), 10000);
            NotificationManager notifications = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
            assertNull(shadowOf(notifications).getNotification(100));
            assertNull(nextStarted());
        } finally {
            stopServer();
        }
    }

    @Test
    public void clearCacheEmptiesTheImageCachesAndTheAppFolders() throws Exception {
        server();
        // A small file is written into each app folder, so an empty folder afterwards shows the
        // clear reached it.
        String[] folders = {AppConfig.portraitPath, AppConfig.recordPath, AppConfig.imagePath, AppConfig.downloadPath, AppConfig.updatePath};
        for (String folder : folders) {
            new File(folder).mkdirs();
            Files.write(Paths.get(folder, "old.bin"), new byte[]{1, 2, 3});
        }
        // A bitmap in the memory cache and a file in the disk cache directory let the test check
        // both image caches.
        ImageLoader.getInstance().getMemoryCache().put("http://127.0.0.1/avatar.png_4x4", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        File diskCache = ImageLoader.getInstance().getDiskCache().getDirectory();
        Files.write(new File(diskCache, "cached.png").toPath(), new byte[]{4});

        SettingActivity setting = launch(SettingActivity.class, new Intent());
        setting.findViewById(R.id.rltv_setting_clean).performClick();
        confirmLatestDialog();

        // The toast and the empty memory cache must hold right after confirming. The folders and
        // disk cache are polled for up to 5000 ms.
        assertEquals(context().getString(R.string.clearCachSuccess), ShadowToast.getTextOfLatestToast());
        assertTrue(ImageLoader.getInstance().getMemoryCache().keys().isEmpty());
        waitFor(() -> {
            for (String folder : folders) {
                String[] left = new File(folder).list();
                // A null listing means the folder no longer exists, which counts as emptied just
                // like a folder with no files.
                if (left != null && left.length > 0) return false;
            }
            String[] cached = diskCache.list();
            return cached == null || cached.length == 0;
        }, 5000);
    }

    @Test
    public void speakerRowStoresTheChoiceAndRoutesTheAudio() throws Exception {
        server();
        SettingPreference prefs = SettingPreference.getInstance(context());
        AudioManager audio = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        SettingActivity setting = launch(SettingActivity.class, new Intent());
        ToggleButton toggle = setting.findViewById(R.id.btnTogButSpeaker);
        // By default the preference says speaker and the toggle is unchecked, so the toggle shows
        // the opposite of isOpenSpeaker.
        assertTrue(prefs.isOpenSpeaker());
        assertFalse(toggle.isChecked());

        // Speaker on: the row asks, then switches to the earpiece.
        setting.findViewById(R.id.rltv_setting_user_info).performClick();
        // Switching to the earpiece requires confirmation. Afterwards the speakerphone is off and
        // audio is in MODE_IN_CALL.
        confirmLatestDialog();
        assertFalse(prefs.isOpenSpeaker());
        assertFalse(audio.isSpeakerphoneOn());
        assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());
        assertTrue(toggle.isChecked());

        // Earpiece: the row switches back to the speaker at once.
        setting.findViewById(R.id.rltv_setting_user_info).performClick();
        // Switching back to the speaker shows no dialog; the preference, the speakerphone and the
        // toggle all flip at once.
        assertTrue(prefs.isOpenSpeaker());
        assertTrue(audio.isSpeakerphoneOn());
        assertFalse(toggle.isChecked());
    }

    @Test
    public void modifyPasswordAndAboutRowsOpenTheirScreens() throws Exception {
        server();
        SettingActivity setting = launch(SettingActivity.class, new Intent());
        setting.findViewById(R.id.rltv_setting_user_modify_pwd).performClick();
        // nextStarted, called here without a timeout, gives the intent each row's click started,
        // read right after that click.
        assertEquals(ModifyPwdActivity.class.getName(), nextStarted().getComponent().getClassName());
        setting.findViewById(R.id.rltv_setting_about).performClick();
        assertEquals(AboutChatChatActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
