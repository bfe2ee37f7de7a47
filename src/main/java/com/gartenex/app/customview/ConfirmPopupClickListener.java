/*
 * Routes a tap on either popup button to the matching listener method by comparing the view id.
 * Taps are ignored while no listener is set, and the popup is not dismissed here.
 */
package com.gartenex.app.customview;

import android.view.View;

import com.gartenex.app.R;

class ConfirmPopupClickListener implements View.OnClickListener {

    final ConfirmPopup popup;

    ConfirmPopupClickListener(ConfirmPopup confirmPopup) {
        this.popup = confirmPopup;
    }

    @Override
    public void onClick(View v) {

        if (popup.listener != null) {

            switch (v.getId()) {

                case R.id.dialog_button_cancel:
                    popup.listener.onCancel();
                    break;

                case R.id.dialog_button_confirm:
                    popup.listener.onConfirm();
                    break;

            }

        }

    }
}
