/*
 * Touch listener on the share popup's full-screen content. On finger lift above the top edge of
 * the ll_share panel, it dismisses the popup. It returns true, so it consumes every touch on that
 * view.
 */
package com.gartenex.app.common;

import android.view.MotionEvent;
import android.view.View;

import com.gartenex.app.R;

class OutsideTouchListener implements View.OnTouchListener {

	final SharePopupWindow owner;

	final View contentView;

	OutsideTouchListener(SharePopupWindow owner, View contentView) {
		this.owner = owner;
		this.contentView = contentView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int height = contentView.findViewById(R.id.ll_share).getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < height) {
				owner.dismiss();
			}
		}
		return true;
	}

}
