/*
 * Failure half of a follow request from ListenAdapter. It works alongside
 * HeaderFollowResponseListener and uses the adapter's context and the tapped TextView.
 */
package com.gartenex.app.adapter;

import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.gartenex.app.R;
import com.gartenex.app.common.Logger;

final class HeaderFollowErrorListener implements Response.ErrorListener {
    final ListenAdapter adapter;
    final TextView view;

    HeaderFollowErrorListener(ListenAdapter adapter,TextView textView) {
    	this.adapter = adapter;
        this.view = textView;
    }

    /**
     * Re-enables the follow button disabled on click. Only a timeout shows a toast; other errors
     * are only logged.
     */
    public void onErrorResponse(VolleyError error) {
        this.view.setClickable(true);
        Logger.debug("ListenAdapter","=>doFollowTa VolleyError:" + error);
        // Any other VolleyError leaves the button's text and background as they were, so it still
        // shows the unfollowed state.
        if (error instanceof TimeoutError) {
            Toast.makeText(adapter.mContext, R.string.exception_timeout,Toast.LENGTH_SHORT).show();
        }
    }
}
