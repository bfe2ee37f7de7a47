/*
 * Confirm writes the speaker preference, switches the audio route and updates both controls, then
 * closes the dialog. Cancel only closes it.
 */
package com.gartenex.app.activity;

import com.gartenex.app.common.SettingPreference;
import com.gartenex.app.customview.ConfirmDialog;
import com.gartenex.app.customview.ConfirmDialogListener;
import com.gartenex.app.utils.AudioSwitchUtil;

/**
 * Restores defaults: speaker off in preferences, audio on the earpiece, both speaker controls
 * checked.
 */
class SettingRestoreDialogListener implements ConfirmDialogListener {

    final SettingActivity activity;
    final ConfirmDialog dialog;

    SettingRestoreDialogListener(final SettingActivity activity, final ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        SettingPreference.getInstance(activity.context).setOpenSpeaker(false);
        AudioSwitchUtil.setEarpieceMode();
        // setChecked notifies an attached OnCheckedChangeListener when the state actually changes,
        // so the controls' listeners may run during these calls.
        activity.speakerToggle.setChecked(true);
        activity.speakerSwitch.setChecked(true);
        // The dialog closes last, after every setting has been applied.
        dialog.dismiss();
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }

}
