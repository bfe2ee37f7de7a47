/*
 * Volley error listener for the share-content request. Only a timeout shows a toast; every other
 * error is logged and otherwise ignored.
 */
package com.gartenex.app.common;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.gartenex.app.R;

class ShareErrorListener implements Response.ErrorListener {

	final SharePopupWindow owner;

	ShareErrorListener(SharePopupWindow owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		Logger.debug(SharePopupWindow.class.getSimpleName(), "=>voiceGetShareContent VolleyError:" + volleyError);
		if (volleyError instanceof TimeoutError) {
			Toast.makeText(owner.context, R.string.connect_service_timeout, Toast.LENGTH_SHORT).show();
		}
	}
}
