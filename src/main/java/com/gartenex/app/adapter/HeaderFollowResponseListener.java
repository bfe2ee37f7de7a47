/*
 * Applies a successful follow reply to the profile header. It marks the user as followed with "1"
 * and switches the button to its following look and text, so the next click sends an unfollow. On
 * failure it shows the server's error message. The button is re-enabled in every case.
 */
package com.gartenex.app.adapter;

import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.gartenex.app.R;
import com.gartenex.app.common.Logger;

import org.json.JSONObject;

final class HeaderFollowResponseListener implements Response.Listener {
    final TextView view;
    final ListenAdapter adapter;

    HeaderFollowResponseListener(ListenAdapter adapter,TextView textView) {
    	this.adapter = adapter;
        this.view = textView;
    }

    public void onResponse(Object response) {
        handleFollowResponse((String) response);
    }

    public void handleFollowResponse(String response) {
        // Re-enabled first, before any parsing, so a bad reply cannot leave the button stuck
        // disabled.
        this.view.setClickable(true);
        try {
        	Logger.debug("ListenAdapter","=>doFollowTa onResponse:" + response);
            JSONObject jsonResponse = new JSONObject(response);
            // Only the string "true" counts as success; a missing status gives an empty string and
            // falls through to the error path.
            if ("true".equals(jsonResponse.optString("status"))) {
                this.adapter.user.setHasFollowUser("1");
                this.view.setBackgroundResource(R.drawable.user_info_following);
                this.view.setText(adapter.mContext.getResources().getString(R.string.following));
                Toast.makeText(adapter.mContext, adapter.mContext.getResources().getString(R.string.follow_success),Toast.LENGTH_SHORT).show();
                return;
            }
            // The error field holds nested JSON text; if it is absent, the empty string fails to
            // parse and the exception is caught below.
            JSONObject error = new JSONObject(jsonResponse.optString("error"));
            Logger.debug("ListenAdapter","=>doFollowTa error:" + error.optString("message"));
            Toast.makeText(adapter.mContext, error.optString("message"),Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        	Logger.debug("ListenAdapter","=>doFollowTa response Exception:" + e);
            e.printStackTrace();
        }
    }
}
