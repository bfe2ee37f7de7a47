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
		// The popup closes before either action runs.
		activity.reportPopup.dismiss();
		switch (v.getId()) {
		case R.id.btn_report:
			// 4101 is passed to the popup as it stands.
			activity.reportPopup.sendAction(4101);
			break;
		case R.id.btn_send:
			// A comment id above zero sends the reply; zero or negative shows a toast. A
			// non-numeric id throws NumberFormatException.
			if (Integer.parseInt(activity.reportPopup.getCommentId()) > 0) {
				activity.sendReply(activity.reportPopup.getTargetId(), activity.reportPopup.getCommentId());
			} else {
				Toast.makeText(activity.context, activity.getResources().getString(2131165499), Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
