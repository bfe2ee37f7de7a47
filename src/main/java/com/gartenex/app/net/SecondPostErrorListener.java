/*
 * Volley error listener that logs the failure and calls doSecondPost on the owning AppServerApi
 * with the same URL, parameters and both listeners, so the request is sent again.
 */
package com.gartenex.app.net;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.gartenex.app.common.Logger;

import java.util.Map;

class SecondPostErrorListener implements Response.ErrorListener {
    final Map params;
    final String url;
    final Response.Listener successListener;
    final Response.ErrorListener errorListener;
    final AppServerApi owner;

    SecondPostErrorListener(AppServerApi appServerApi, String url, Map params, Response.Listener successListener, Response.ErrorListener errorListener) {
        owner=appServerApi;
        this.url=url;
        this.params=params;
        this.successListener=successListener;
        this.errorListener=errorListener;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Logger.debug("AppServerApi", "=>doSecondPost request failure volleyError:" + volleyError);
        // Nothing here reports the error to the caller's listener; the listener only travels with
        // the repeated request.
        owner.doSecondPost(url,params,successListener,errorListener);
    }
}
