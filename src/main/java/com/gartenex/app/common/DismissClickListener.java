/*
 * Click listener that closes its SharePopupWindow; show() attaches it to the cancel text.
 */
package com.gartenex.app.common;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final SharePopupWindow owner;

	DismissClickListener(SharePopupWindow owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.dismiss();
	}

}
