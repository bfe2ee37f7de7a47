/*
 * Handles the record popup's buttons in DetailsActivity. The popup is dismissed on every click.
 * Then start passes 4101 to the popup's setMessage, and stop either sends the recorded reply or
 * shows a toast.
 */
package com.gartenex.app.activity;

import android.view.View;
import android.widget.Toast;

import com.gartenex.app.R;

class DetailsClickListener implements View.OnClickListener {
	final DetailsActivity activity;

	DetailsClickListener(DetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.recordPopup.dismiss();
		switch (v.getId()) {
		case R.id.button_start:
			activity.recordPopup.setMessage(4101);
			break;
		case R.id.button_stop:
			// A recorded length above zero sends the reply with the record file; otherwise a toast
			// shows.
			if (Integer.parseInt(activity.recordPopup.getRecordValidTime()) > 0) {
				activity.sendReply(activity.recordPopup.getRecordFilePath(), activity.recordPopup.getRecordValidTime());
			} else {
				Toast.makeText(activity.context, activity.getResources().getString(R.string.toast_not_record_text), Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
