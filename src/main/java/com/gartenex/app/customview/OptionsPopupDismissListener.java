/*
 * Closes the options popup when the view it is attached to is tapped.
 */
package com.gartenex.app.customview;

import android.view.View;

class OptionsPopupDismissListener implements View.OnClickListener {

    final OptionsPopup popup;

    OptionsPopupDismissListener(OptionsPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
