/*
 * Error listener for requests made from UserListAdapter. It logs the Volley error and shows a
 * toast only when the request timed out.
 */
package com.gartenex.app.adapter;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.gartenex.app.R;
import com.gartenex.app.common.Logger;

class UserListErrorListener implements Response.ErrorListener {
    final UserListAdapter adapter;

    UserListErrorListener(UserListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The log text reads as an unfollow error whatever request failed, so the log alone does
        // not say which call it was.
        Logger.debug("UserListAdapter","=>doUnfollowTa VolleyError:" + error);
        if (error instanceof TimeoutError) {
            Toast.makeText(this.adapter.mContext,R.string.exception_timeout,Toast.LENGTH_SHORT).show();
        }
    }
}
