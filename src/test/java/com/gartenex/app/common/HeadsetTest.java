/*
 * Sends wired-headset plug broadcasts to the app and checks the stored plug state and the
 * speakerphone. With the speaker setting on, plugging in turns the speakerphone off and unplugging
 * turns it back on. With the setting off, an unplug leaves the speakerphone off.
 */
package com.gartenex.app.common;

import static com.gartenex.app.AppTestSupport.context;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A wired headset plugged in or out: the state is stored and the route follows the speaker setting. */
@RunWith(RobolectricTestRunner.class)
public class HeadsetTest {

    private static void headset(int state) {
        context().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state).putExtra("name", "h2w"));
        // Robolectric delivers broadcasts through the main looper, so idling runs the receiver
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void plugStateIsStoredAndTheRouteFollowsTheSpeakerSetting() {
        SettingPreference prefs = SettingPreference.getInstance(context());
        AudioManager audio = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        // The speaker setting starts on, and the speakerphone already follows it before any plug
        // event.
        assertTrue(prefs.isOpenSpeaker());
        assertTrue(audio.isSpeakerphoneOn());

        headset(1);
        assertTrue(prefs.isStatePlugged());
        assertFalse(audio.isSpeakerphoneOn());
        headset(0);
        assertFalse(prefs.isStatePlugged());
        assertTrue(audio.isSpeakerphoneOn());

        // Turning the setting off first means the unplug must not bring the speakerphone back.
        prefs.setOpenSpeaker(false);
        headset(1);
        headset(0);
        assertFalse(prefs.isStatePlugged());
        assertFalse(audio.isSpeakerphoneOn());
    }
}
