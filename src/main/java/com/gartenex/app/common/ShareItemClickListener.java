/*
 * Forwards the clicked grid position to requestShareContent and closes the popup right away,
 * before the server replies.
 */
package com.gartenex.app.common;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

class ShareItemClickListener implements AdapterView.OnItemClickListener {

	final SharePopupWindow owner;

	PopupWindow popupWindow;

	public ShareItemClickListener(SharePopupWindow owner, PopupWindow wind) {
		this.owner = owner;
		this.popupWindow = wind;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.requestShareContent(position);
		popupWindow.dismiss();
	}
}
