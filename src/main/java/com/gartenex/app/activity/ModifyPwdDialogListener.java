/*
 * Both buttons of the done dialog run the same two steps: the dialog is dismissed, then the
 * activity is finished.
 */
package com.gartenex.app.activity;

import com.gartenex.app.customview.ConfirmDialog;
import com.gartenex.app.customview.ConfirmDialogListener;

/**
 * The done dialog after a password change: closing it leaves the screen.
 */
class ModifyPwdDialogListener implements ConfirmDialogListener {
    final ModifyPwdActivity activity;
    final ConfirmDialog dialog;

    ModifyPwdDialogListener(ModifyPwdActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        activity.finish();
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
        activity.finish();
    }
}
