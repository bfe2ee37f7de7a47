/*
 * A click listener that dismisses the DeletePopupWindow it was built with, whichever view was
 * clicked.
 */
package com.gartenex.app.customview;

import android.view.View;

class DeleteDismissListener implements View.OnClickListener {
	final DeletePopupWindow dialog;

	DeleteDismissListener(DeletePopupWindow dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
