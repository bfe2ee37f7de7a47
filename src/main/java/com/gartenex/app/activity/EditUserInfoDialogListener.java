package com.gartenex.app.activity;

import com.gartenex.app.customview.ConfirmDialog;
import com.gartenex.app.customview.ConfirmDialogListener;

class EditUserInfoDialogListener implements ConfirmDialogListener {
    final EditUserInfoActivity activity;
    final ConfirmDialog dialog;

    EditUserInfoDialogListener(EditUserInfoActivity activity, ConfirmDialog confirmDialog) {
        this.activity = activity;
        this.dialog = confirmDialog;
    }

    @Override
    public void onConfirm() {
        // Confirm is the "save" button: closes the dialog and submits the pending changes.
        this.dialog.dismiss();
        this.activity.submitChanges();
    }

    @Override
    public void onCancel() {
        // Cancel is the "not save" button: leaves without sending changedInfo.
        this.dialog.dismiss();
        this.activity.finish();
    }
}
