/*
 * Shared Volley error listener for MessageHelper's requests. It logs the error body and shows a
 * long network-error toast, but only when the error carries a network response; other errors pass
 * silently.
 */
package com.gartenex.app.common;

import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gartenex.app.R;

class VolleyErrorListener implements Response.ErrorListener {
    final MessageHelper owner;

    VolleyErrorListener(MessageHelper messageHelper) {
        owner = messageHelper;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (error != null) {
            NetworkResponse response = error.networkResponse;
            if (response != null) {
                // The body bytes are decoded with the platform default charset for the log.
                Logger.error("MessageHelper", new String(response.data), error);
                Toast.makeText(owner.context, owner.context.getResources().getString(R.string.net_error_later), Toast.LENGTH_LONG).show();
            }
        }
    }
}
