package com.gartenex.app.net;

import com.android.volley.VolleyError;
import com.gartenex.app.common.Logger;

class ThirdPostErrorListener implements com.android.volley.i {
    final AppServerApi owner;

    ThirdPostErrorListener(AppServerApi mAppServerApi) {
        owner=mAppServerApi;
    }

    @Override
    public void a(VolleyError volleyError) {
        Logger.debug("AppServerApi", "=>doThirdPost request failure volleyError:" + volleyError);
    }
}
