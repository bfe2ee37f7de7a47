package com.gartenex.app.activity;

import com.gartenex.app.customview.ConfirmDialog;
import com.gartenex.app.customview.ConfirmDialogListener;

/**
 * Back on the password screen: confirm leaves it, cancel stays.
 */
class PasswordDialogListener implements ConfirmDialogListener {
    final PasswordActivity activity;
    final ConfirmDialog dialog;

    PasswordDialogListener(PasswordActivity activity, ConfirmDialog dialog) {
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
    }
}
