/*
 * Handles the buttons of the number confirmation dialog. Confirming while a network connection is
 * available closes the dialog, shows a sending dialog that is kept on the activity, and runs the
 * activity's sendCodeTask on the shared thread pool. Cancelling only closes the dialog.
 */
package com.gartenex.app.activity;

import com.gartenex.app.R;
import com.gartenex.app.common.NetworkChecker;
import com.gartenex.app.customview.ConfirmDialog;
import com.gartenex.app.customview.ConfirmDialogListener;
import com.gartenex.app.customview.DialogHelper;
import com.gartenex.app.utils.ThreadPoolUtil;

/**
 * Confirm dialog of the entered number before the registration SMS code is sent.
 */
class RegisterDialogListener implements ConfirmDialogListener {

    final RegisterActivity activity;
    final ConfirmDialog dialog;

    RegisterDialogListener(RegisterActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        // With no connection nothing happens, so the dialog stays open and the user can confirm
        // again.
        if (NetworkChecker.isNetworkConnected(activity.context)) {
            dialog.dismiss();
            // 发送短信验证码
            activity.loadingDialog = new DialogHelper(activity);
            activity.loadingDialog.show(R.string.registe_loading_sending, null);
            ThreadPoolUtil.getInstance().execute(activity.sendCodeTask);
        }
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
