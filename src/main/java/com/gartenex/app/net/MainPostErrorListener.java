package com.gartenex.app.net;

import com.android.volley.VolleyError;
import com.android.volley.r;
import com.gartenex.app.common.Logger;

import java.util.Map;

class MainPostErrorListener implements com.android.volley.i {
    final Map params;
    final String url;
    final r successListener;
    final com.android.volley.q errorListener;
    final AppServerApi owner;

    MainPostErrorListener(AppServerApi appServerApi, String url, Map params, r successListener, com.android.volley.q errorListener) {
        owner=appServerApi;
        this.url=url;
        this.params=params;
        this.successListener=successListener;
        this.errorListener=errorListener;
    }

    @Override
    public void a(VolleyError volleyError) {
        Logger.debug("AppServerApi", "=>doMainPost request failure volleyError:" + volleyError);
        owner.doMainPost(url,params,successListener,errorListener);
    }
}
