/*
 * First attempt of a server POST: a Volley StringRequest whose form body is the stored params
 * passed through HttpHelper.signParams, and whose raw response is logged before the usual string
 * parsing.
 */
package com.gartenex.app.net;

import com.android.volley.Response;
import com.gartenex.app.common.Logger;

import java.util.Map;

class MainPostRequest extends com.android.volley.toolbox.StringRequest {
    /**
     * Kept unsigned; they are signed again each time Volley asks for the body.
     */
    final Map params;
    final AppServerApi owner;


    MainPostRequest(AppServerApi appServerApi, int method, String url, Response.Listener successListener, Response.ErrorListener errorListener, Map params) {
        super(method, url, successListener, errorListener);
        owner=appServerApi;
        this.params=params;
    }

    @Override
    protected Response<String> parseNetworkResponse(com.android.volley.NetworkResponse response) {
        // Decoded with the platform default charset for the log only. The returned result still
        // comes from StringRequest's header-based parsing.
        Logger.debug("AppServerApi", "=>doSecondPost parseNetworkResponse data:" + new String(response.data));
        return super.parseNetworkResponse(response);
    }

    @Override
    protected Map<String, String> getParams() {

        return HttpHelper.signParams(params);
    }
}
