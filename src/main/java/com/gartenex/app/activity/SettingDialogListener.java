/*
 * Confirm handler for SettingActivity's logout ConfirmPopup. Confirm closes the popup, shows
 * logoutDialog with loading_logout and starts logout(); cancel only closes the popup.
 */
package com.gartenex.app.activity;

import com.gartenex.app.R;
import com.gartenex.app.customview.ConfirmPopup;
import com.gartenex.app.customview.ConfirmPopupListener;

class SettingDialogListener implements ConfirmPopupListener {

    final SettingActivity activity;
    final ConfirmPopup popup;

    SettingDialogListener(final SettingActivity activity, final ConfirmPopup popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onConfirm() {
        // logoutDialog is not created here, so it must already exist on the activity.
        popup.dismiss();
        // logoutDialog is shown before logout() so the logout listeners have a dialog to dismiss.
        activity.logoutDialog.show(R.string.loading_logout, null);
        activity.logout();
    }

    @Override
    public void onCancel() {
        popup.dismiss();
    }
}
