/*
 * Routes a tap on either confirm-dialog button to the matching listener method by comparing the
 * view id. Taps are ignored while no listener is set, and the dialog is not dismissed here.
 */
package com.gartenex.app.customview;

import android.view.View;

import com.gartenex.app.R;

class ConfirmDialogClickListener implements View.OnClickListener {

    final ConfirmDialog dialog;

    ConfirmDialogClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        if (dialog.listener != null) {

            switch (v.getId()) {

                case R.id.dialog_button_cancel:
                    dialog.listener.onCancel();
                    break;

                case R.id.dialog_button_confirm:
                    dialog.listener.onConfirm();
                    break;

            }

        }

    }
}
