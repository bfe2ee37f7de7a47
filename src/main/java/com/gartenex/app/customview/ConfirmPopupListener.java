/*
 * Callback for the confirm popup's two buttons, with one method per button.
 */
package com.gartenex.app.customview;

public interface ConfirmPopupListener {

    void onConfirm();

    void onCancel();

}
