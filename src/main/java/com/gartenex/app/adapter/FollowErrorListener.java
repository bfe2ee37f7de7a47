/*
 * Volley error callback for follow requests started by UserListAdapter.doFollow. It logs every
 * error and shows a short toast in the adapter's context only for a timeout. The row's follow flag
 * and its views stay as they were.
 */
package com.gartenex.app.adapter;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.gartenex.app.R;
import com.gartenex.app.common.Logger;

class FollowErrorListener implements Response.ErrorListener {

    final UserListAdapter adapter;

    FollowErrorListener(UserListAdapter userlistadapter) {
        super();
        adapter = userlistadapter;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        Logger
                .debug("UserListAdapter", "=>doFollowTa VolleyError:" + volleyerror);
        if (volleyerror instanceof TimeoutError)
            Toast.makeText(adapter.mContext, R.string.timeout_error_msg, Toast.LENGTH_SHORT)
                    .show();
    }
}
