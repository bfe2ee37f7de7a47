package com.gartenex.app.activity;

import com.gartenex.app.customview.ConfirmDialog;
import com.gartenex.app.customview.ConfirmDialogListener;

class EditUserInfoDialogListener implements ConfirmDialogListener {
    final EditUserInfoActivity activity;
    final ConfirmDialog dialog;

    EditUserInfoDialogListener(EditUserInfoActivity activity2, ConfirmDialog confirmDialog) {
        this.activity = activity2;
        this.dialog = confirmDialog;
    }

    @Override
    public void onConfirm() {
        // Confirm closes the dialog before finishing the activity. changedInfo is not sent on this
        // path.
        this.dialog.dismiss();
        this.activity.finish();
    }

    @Override
    public void onCancel() {
        // Cancel keeps the user on the edit screen.
        this.dialog.dismiss();
    }
}
