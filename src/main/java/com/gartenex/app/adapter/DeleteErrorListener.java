/*
 * Handles a failed delete-voice request by logging the Volley error. Only a timeout is reported to
 * the user, as a short toast; the list is left as it was.
 */
package com.gartenex.app.adapter;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.gartenex.app.R;
import com.gartenex.app.common.Logger;

final class DeleteErrorListener implements Response.ErrorListener {
	final ListenAdapter adapter;
	
    DeleteErrorListener(ListenAdapter adapter) {
    	this.adapter = adapter;
    }

    public void onErrorResponse(VolleyError error) {
    	Logger.debug("ListenAdapter","=>doDeleteVoice VolleyError:" + error);
        // Other network or server errors are only logged, so the user gets no message for them.
        if (error instanceof TimeoutError) {
            Toast.makeText(this.adapter.mContext, R.string.exception_timeout, Toast.LENGTH_SHORT).show();
        }
    }
}
