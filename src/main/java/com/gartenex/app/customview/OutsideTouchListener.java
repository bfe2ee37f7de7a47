/*
 * A touch listener for an ActionPopupWindow that dismisses it when a finger lifts above the top of
 * its pop_layout container. It consumes every touch it receives.
 */
package com.gartenex.app.customview;

import android.view.MotionEvent;
import android.view.View;

import com.gartenex.app.R;

class OutsideTouchListener implements View.OnTouchListener {
	final ActionPopupWindow dialog;

	OutsideTouchListener(ActionPopupWindow dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		View container = this.dialog.contentView.findViewById(R.id.pop_layout);
		int top = container.getTop();
		int touchY = (int) event.getY();
		// Only ACTION_UP is checked, so a press that ends above the container closes the popup on
		// release.
		if (event.getAction() == MotionEvent.ACTION_UP && touchY < top) {
			dialog.dismiss();
		}
		return true;

	}
}
