/*
 * Confirm handler for a SettingActivity dialog. Confirm closes it, toasts the reset string and
 * calls startVersionCheck; cancel only closes it.
 */
package com.gartenex.app.activity;

import android.widget.Toast;

import com.gartenex.app.R;
import com.gartenex.app.customview.ConfirmDialog;
import com.gartenex.app.customview.ConfirmDialogListener;

class SettingResetDialogListener implements ConfirmDialogListener {

    final SettingActivity activity;
    final ConfirmDialog dialog;

    SettingResetDialogListener(final SettingActivity activity, final ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        Toast.makeText(activity.context, activity.context.getResources().getString(R.string.reset), Toast.LENGTH_SHORT).show();
        // The toast is shown before startVersionCheck runs, so it appears whatever the check
        // reports later.
        activity.startVersionCheck();
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
