package com.gartenex.app.net;

import android.content.Context;

public class RequestQueueProvider {

    private RequestQueueProvider() {
    }

    private static volatile com.android.volley.n requestQueue = null;

    public static com.android.volley.n getRequestQueue(Context context) {
        if (requestQueue == null)
            synchronized (RequestQueueProvider.class) {
                if (requestQueue == null)
                    requestQueue = com.android.volley.a.p.a(context.getApplicationContext());
            }

        return requestQueue;
    }


}
