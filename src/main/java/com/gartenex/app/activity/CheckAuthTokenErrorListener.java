/*
 * When the token-check request fails, logs the error and still sends 100 so the splash flow
 * continues; authTokenValid is not changed here.
 */
package com.gartenex.app.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gartenex.app.common.Logger;

class CheckAuthTokenErrorListener implements Response.ErrorListener {

    final SplashActivity activity;

    CheckAuthTokenErrorListener(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.debug("SplashActivity", "=>checkAuthToken VolleyError:" + error);
        activity.sendSplashMsg(100);
    }
}
