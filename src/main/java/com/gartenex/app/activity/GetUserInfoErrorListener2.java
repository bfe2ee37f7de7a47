package com.gartenex.app.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gartenex.app.common.Logger;

class GetUserInfoErrorListener2 implements Response.ErrorListener {
	final VerifyPinActivity activity;

	GetUserInfoErrorListener2(VerifyPinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.debug("VerifyPinActivity", "=>getUserInfo VolleyError:" + error);
		activity.loadingDialog.dismiss();
	}
}
