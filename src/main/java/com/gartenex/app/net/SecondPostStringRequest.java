package com.gartenex.app.net;

import com.android.volley.r;
import com.gartenex.app.common.Logger;

import java.util.Map;

class SecondPostStringRequest extends com.android.volley.a.o {
    final Map params;
    final AppServerApi owner;


    SecondPostStringRequest(AppServerApi appServerApi, int method, String url, r successListener, com.android.volley.q errorListener, Map params) {
        super(method, url, successListener, errorListener);
        owner=appServerApi;
        this.params=params;
    }

    @Override
    protected com.android.volley.p<String> a(com.android.volley.l response) {
        Logger.debug("AppServerApi", "=>doSecondPost parseNetworkResponse data:" + new String(response.b));
        return super.a(response);
    }

    @Override
    protected Map<String, String> m() {

        return HttpHelper.signParams(params);
    }
}
