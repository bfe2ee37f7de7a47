/*
 * Reports a failed version-check request to CheckUpdateUtil's listener as state 7, the same code
 * used when a reply cannot be used.
 */
package com.gartenex.app.utils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gartenex.app.common.Logger;

class CheckUpdateErrorListener implements Response.ErrorListener {
	final CheckUpdateUtil owner;

	CheckUpdateErrorListener(CheckUpdateUtil checkUpdateUtil) {
		owner = checkUpdateUtil;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.debug("CheckUpdateUtil", "=>getTags onErrorResponse error:" + error);
		owner.listener.onUpdateStateChanged(7);
	}

}
