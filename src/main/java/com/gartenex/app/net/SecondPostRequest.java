/*
 * Second attempt of a server POST. It sends the same signed params as MainPostRequest, with the
 * caller's listeners attached directly.
 */
package com.gartenex.app.net;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.gartenex.app.common.Logger;

import java.util.Map;

class SecondPostRequest extends com.android.volley.toolbox.StringRequest {
    final Map params;
    final AppServerApi owner;

    SecondPostRequest(AppServerApi appServerApi, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, Map params) {
        super(method, url, listener, errorListener);
        owner=appServerApi;
        this.params=params;
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        // On a network error apiRoot is rebuilt from primaryHost before the error is passed on.
        // Every later post, from any caller, then starts from the primary host again. The error
        // itself is returned unchanged.
        ApiConstant.apiRoot = ApiConstant.primaryHost + ApiConstant.apiVersion;
        Logger.debug("AppServerApi", "=>doThirdPost parseNetworkError reset ApiConstant.BaseUrl to:" + ApiConstant.apiRoot);
        return super.parseNetworkError(volleyError);
    }

    @Override
    protected Response<String> parseNetworkResponse(com.android.volley.NetworkResponse response) {
        Logger.debug("AppServerApi", "=>doThirdPost parseNetworkResponse data:" + new String(response.data));
        return super.parseNetworkResponse(response);
    }

    @Override
    protected Map<String, String> getParams() {

        return HttpHelper.signParams(params);
    }
}
