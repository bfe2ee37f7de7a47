/*
 * Checked-change listener that logs isChecked together with the stored speaker preference.
 */
package com.gartenex.app.activity;

import android.widget.CompoundButton;

import com.gartenex.app.common.Logger;
import com.gartenex.app.common.SettingPreference;

class SettingSpeakerToggleListener implements CompoundButton.OnCheckedChangeListener {

    final SettingActivity activity;

    SettingSpeakerToggleListener(final SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Logger.debug("SettingActivity", "onCheckedChanged...isChecked..." + isChecked);
        // Nothing here syncs the preference with isChecked, so the two logged values can differ.
        Logger.debug("SettingActivity", "SettingPreference.getInstance(mContext).getIsOpenSpeaker()...isOpne..." + SettingPreference.getInstance(activity.context).isOpenSpeaker());
    }
}
