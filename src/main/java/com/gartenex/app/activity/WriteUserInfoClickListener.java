/*
 * Handles the avatar popup's two buttons in WriteUserInfoActivity. The popup is dismissed on every
 * click; then btn1 starts taking a photo and btn2 starts picking one through PhotoUtils. Other ids
 * only dismiss.
 */
package com.gartenex.app.activity;

import android.view.View;

import com.gartenex.app.R;
import com.gartenex.app.utils.PhotoUtils;

class WriteUserInfoClickListener implements View.OnClickListener {
	final WriteUserInfoActivity activity;

	WriteUserInfoClickListener(WriteUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.avatarPopup.dismiss();
		switch (v.getId()) {
		case R.id.btn1:
			PhotoUtils.getInstance(activity).takePhoto();
			break;
		case R.id.btn2:
			PhotoUtils.getInstance(activity).pickPhoto();
			break;
		}
	}
}
