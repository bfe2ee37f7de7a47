/*
 * Chooses the audio route from phone-state codes. Only code 3 is handled. With the speaker setting
 * on, speaker mode is set unless isStatePlugged reports true, in which case the route is left
 * unchanged. With the setting off, earpiece mode is set. Other codes do nothing.
 */
package com.gartenex.app.activity;

import com.gartenex.app.callback.IntResultCallback;
import com.gartenex.app.common.Logger;
import com.gartenex.app.common.SettingPreference;
import com.gartenex.app.utils.AudioSwitchUtil;

class MainPhoneStateListener implements IntResultCallback {
    final MainActivity activity;

    MainPhoneStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int phoneState) {
        switch (phoneState) {
            case 3:
                // phone went back to idle
                Logger.debug("MainActivity", "=>mPhoneStateListener...onResult phoneState == Constant.PHONE_IDLE");
                if (SettingPreference.getInstance(this.activity).isOpenSpeaker()) {
                    if (!SettingPreference.getInstance(this.activity.context).isStatePlugged()) {
                        AudioSwitchUtil.setSpeakerMode();
                        return;
                    }
                    return;
                }
                AudioSwitchUtil.setEarpieceMode();
            default:
        }
    }
}
