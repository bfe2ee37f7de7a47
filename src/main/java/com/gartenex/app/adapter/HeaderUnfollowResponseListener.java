/*
 * Applies a successful unfollow reply to the profile header. It sets the user's follow flag back
 * to "0" and restores the button's normal look and text, so the next click sends a follow. On
 * failure it shows the server message. The button is re-enabled whatever the outcome.
 */
package com.gartenex.app.adapter;

import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.gartenex.app.R;
import com.gartenex.app.common.Logger;

import org.json.JSONObject;

final class HeaderUnfollowResponseListener implements Response.Listener {
    final ListenAdapter adapter;
    final TextView view;

    HeaderUnfollowResponseListener(ListenAdapter adapter,TextView textView) {
    	this.adapter = adapter;
        this.view = textView;
    }

    public void onResponse(Object response) {
        handleUnfollowResponse((String) response);
    }

    public void handleUnfollowResponse(String response) {
        // Done before parsing so that even an unparsable reply leaves the button usable.
        this.view.setClickable(true);
        try {
        	Logger.debug("ListenAdapter","=>doUnfollowTa onResponse:" + response);
            JSONObject jsonResponse = new JSONObject(response);
            // Success is the exact string "true"; any other value, or a missing field, shows the
            // error path.
            if ("true".equals(jsonResponse.optString("status"))) {
                this.adapter.user.setHasFollowUser("0");
                this.view.setBackgroundResource(R.drawable.user_info_normal);
                this.view.setText(adapter.mContext.getResources().getString(R.string.normal));
                Toast.makeText(adapter.mContext,  adapter.mContext.getResources().getString(R.string.unfollow_success),Toast.LENGTH_SHORT).show();
                return;
            }
            // The nested error JSON is read from a string field; a missing field makes the parse
            // throw, and the exception is only logged.
            JSONObject error = new JSONObject(jsonResponse.optString("error"));
            Logger.debug("ListenAdapter","=>doUnfollowTa error:" + error.optString("message"));
            Toast.makeText(adapter.mContext, error.optString("message"),Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        	Logger.debug("ListenAdapter","=>doUnfollowTa response Exception:" + e);
            e.printStackTrace();
        }
    }
}
