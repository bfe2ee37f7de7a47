package com.gartenex.app.net;

import com.android.volley.VolleyError;
import com.android.volley.r;
import com.gartenex.app.common.Logger;

import java.util.Map;

class ThirdPostStringRequest extends com.android.volley.a.o {
    final Map params;
    final AppServerApi owner;

    ThirdPostStringRequest(AppServerApi appServerApi, int method, String url, r listener, com.android.volley.q ltErr, Map params) {
        super(method, url, listener, ltErr);
        owner=appServerApi;
        this.params=params;
    }

    @Override
    protected VolleyError a(VolleyError volleyError) {
        ApiConstant.apiRoot = ApiConstant.primaryHost + ApiConstant.apiVersion;
        Logger.debug("AppServerApi", "=>doThirdPost parseNetworkError reset ApiConstant.BaseUrl to:" + ApiConstant.apiRoot);
        return super.a(volleyError);
    }

    @Override
    protected com.android.volley.p<String> a(com.android.volley.l response) {
        Logger.debug("AppServerApi", "=>doThirdPost parseNetworkResponse data:" + new String(response.b));
        return super.a(response);
    }

    @Override
    protected Map<String, String> m() {

        return HttpHelper.signParams(params);
    }
}
