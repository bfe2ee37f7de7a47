/*
 * A click listener that dismisses the ActionPopupWindow it holds, whichever view was clicked.
 */
package com.gartenex.app.customview;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final ActionPopupWindow dialog;

	DismissClickListener(ActionPopupWindow dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
