/*
 * Confirm handler for SettingActivity's clear-cache dialog. Confirm closes the dialog, calls
 * clearAllCache and toasts clearCachSuccess; cancel only closes the dialog.
 */
package com.gartenex.app.activity;

import android.widget.Toast;

import com.gartenex.app.R;
import com.gartenex.app.customview.ConfirmDialog;
import com.gartenex.app.customview.ConfirmDialogListener;

class SettingClearCacheDialogListener implements ConfirmDialogListener {

    final SettingActivity activity;
    final ConfirmDialog dialog;

    SettingClearCacheDialogListener(final SettingActivity activity, final ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        // The dialog is dismissed first, so it is already closed if clearAllCache throws.
        dialog.dismiss();
        // The success toast appears whenever clearAllCache() returns without throwing.
        activity.clearAllCache();
        Toast.makeText(activity.context, activity.getResources().getString(R.string.clearCachSuccess), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
