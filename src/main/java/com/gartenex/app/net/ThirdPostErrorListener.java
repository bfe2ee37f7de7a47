/*
 * Volley error listener for third posts that only logs the error; unlike the main and second
 * listeners, it sends nothing again and notifies no caller.
 */
package com.gartenex.app.net;

import com.android.volley.VolleyError;
import com.gartenex.app.common.Logger;

class ThirdPostErrorListener implements com.android.volley.Response.ErrorListener {
    final AppServerApi owner;

    ThirdPostErrorListener(AppServerApi mAppServerApi) {
        owner=mAppServerApi;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Logger.debug("AppServerApi", "=>doThirdPost request failure volleyError:" + volleyError);
    }
}
