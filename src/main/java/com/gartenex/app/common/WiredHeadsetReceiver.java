/*
 * Broadcast receiver for wired headset events. It records in SettingPreference whether a headset
 * is plugged in and adjusts the audio route: GlobalApplication.syncAudioRoute on unplug, and
 * AudioSwitchUtil earpiece mode on plug.
 */
package com.gartenex.app.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.gartenex.app.utils.AudioSwitchUtil;

import org.webrtc.AppRTCUtils;

class WiredHeadsetReceiver extends BroadcastReceiver {
    final  GlobalApplication application;

    WiredHeadsetReceiver(GlobalApplication application) {
        this.application = application;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing state extra reads as 0 and is handled as an unplug.
        int state = intent.getIntExtra("state", 0);
        // A microphone value of 1 marks a headset with a mic; it is only logged.
        int microphone = intent.getIntExtra("microphone", 0);
        String name = intent.getStringExtra("name");
        // sb logs isInitialStickyBroadcast; that flag doesn't gate the switch below, so a replayed
        // sticky event is applied like a new one.
        Logger.debug("GlobalApplication", new StringBuilder().append("BroadcastReceiver.onReceive").append(AppRTCUtils.getThreadInfo()).append(": ").append("a=").append(intent.getAction()).append(", s=").append(state == 0 ? "unplugged" : "plugged").append(", m=").append(microphone == 1 ? "mic" : "no mic").append(", n=").append(name).append(", sb=").append(this.isInitialStickyBroadcast()).toString());
        Logger.debug("GlobalApplication", "registerForWiredHeadsetIntentBroadcast...." + (state == 1));
        // Unplugging records the state and resyncs the route. Plugging records it and switches
        // audio to earpiece mode. Any other state is only logged.
        switch(state) {
            case 0:
                SettingPreference.getInstance(GlobalApplication.appContext).setStatePlugged(false);
                application.syncAudioRoute();
                break;
            case 1:
                SettingPreference.getInstance(GlobalApplication.appContext).setStatePlugged(true);
                AudioSwitchUtil.setEarpieceMode();
                break;
            default:
                Log.e("GlobalApplication", "Invalid state");
        }
    }
}
