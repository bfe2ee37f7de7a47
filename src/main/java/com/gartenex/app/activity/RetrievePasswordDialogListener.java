/*
 * Confirm and cancel handling for a ConfirmDialog on RetrievePasswordActivity. Confirm acts only
 * while the network is connected: it closes the dialog, shows a new loading dialog, and then
 * queues sendCodeTask on the shared pool.
 */
package com.gartenex.app.activity;

import com.gartenex.app.R;
import com.gartenex.app.common.NetworkChecker;
import com.gartenex.app.customview.ConfirmDialog;
import com.gartenex.app.customview.ConfirmDialogListener;
import com.gartenex.app.customview.DialogHelper;
import com.gartenex.app.utils.ThreadPoolUtil;

class RetrievePasswordDialogListener implements ConfirmDialogListener {

    final RetrievePasswordActivity activity;
    final ConfirmDialog dialog;

    RetrievePasswordDialogListener(final RetrievePasswordActivity activity, final ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        // When offline, confirm does nothing, and the dialog stays open with no message.
        if (NetworkChecker.isNetworkConnected(activity.context)) {
            // A fresh DialogHelper then replaces loadingDialog each time. It has to be assigned
            // before the task is queued, because the phone-code listeners dismiss
            // activity.loadingDialog.
            dialog.dismiss();
            //发送短信验证码
            activity.loadingDialog = new DialogHelper(activity);
            activity.loadingDialog.show(R.string.registe_loading_sending, null);
            // Runs sendCodeTask on the shared thread pool rather than the UI thread.
            ThreadPoolUtil.getInstance().execute(activity.sendCodeTask);
        }
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
