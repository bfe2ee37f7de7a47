/*
 * Volley error callback for a DetailsActivity details request: logs the error, shows a short
 * timeout toast only for TimeoutError, and dismisses the activity's loading dialog.
 */
package com.gartenex.app.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.gartenex.app.R;
import com.gartenex.app.common.Logger;

class DetailsErrorListener implements Response.ErrorListener {
	final DetailsActivity activity;

	DetailsErrorListener(DetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.debug("DetailsActivity", "=>getDetails VolleyError:" + error);

		if ((error instanceof TimeoutError))
			Toast.makeText(activity.context, R.string.toast_request_timeout, Toast.LENGTH_SHORT).show();

		// Runs for every error type, timeout or not.
		activity.loadingDialog.dismiss();
	}

}
