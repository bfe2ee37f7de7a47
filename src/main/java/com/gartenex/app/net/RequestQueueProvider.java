/*
 * Lazily creates one Volley RequestQueue for the process, using double-checked locking on a
 * volatile field and the application context so that no Activity is held.
 */
package com.gartenex.app.net;

import android.content.Context;

public class RequestQueueProvider {

    private RequestQueueProvider() {
    }

    private static volatile com.android.volley.RequestQueue requestQueue = null;

    public static com.android.volley.RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null)
            synchronized (RequestQueueProvider.class) {
                if (requestQueue == null)
                    requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(context.getApplicationContext());
            }

        return requestQueue;
    }


}
