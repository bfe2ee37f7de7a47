/*
 * Callback for the confirm dialog's two buttons, with one method per button.
 */
package com.gartenex.app.customview;

public interface ConfirmDialogListener {

    void onConfirm();

    void onCancel();

}
