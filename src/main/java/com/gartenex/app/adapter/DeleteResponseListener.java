/*
 * Handles the server's JSON reply to a delete-voice request. On success it removes the matching
 * row from the adapter's data and refreshes the list. On failure it shows the server's error
 * message. The row position is the adapter position, which counts the header row.
 */
package com.gartenex.app.adapter;

import android.widget.Toast;

import com.android.volley.Response;
import com.gartenex.app.R;
import com.gartenex.app.common.Logger;

import org.json.JSONObject;

final class DeleteResponseListener implements Response.Listener {
    final int position;
    final ListenAdapter adapter;
    
    DeleteResponseListener(ListenAdapter adapter,int position) {
    	this.adapter = adapter;
        this.position = position;
    }

    public void onResponse(Object response) {
        handleDeleteResponse((String) response);
    }

    public void handleDeleteResponse(String response) {
        try {
        	Logger.debug("ListenAdapter","=>doDeleteVoice onResponse:" + response);
            JSONObject jsonResponse = new JSONObject(response);
            // optString returns an empty string when "status" is missing, so a missing status
            // takes the failure path just as "false" does.
            if ("true".equals(jsonResponse.optString("status"))) {
                Toast.makeText(this.adapter.mContext,adapter.mContext.getResources().getString(R.string.handle_success),Toast.LENGTH_SHORT).show();
                // The position counts the header at 0, so the data index is one less; for example,
                // the first voice row is position 1 and index 0.
                this.adapter.mDatas.remove(this.position - 1);
                this.adapter.notifyDataSetChanged();
                return;
            }
            // The "error" field is itself a JSON string; if it is missing, parsing an empty string
            // throws and the catch below only logs it.
            JSONObject error = new JSONObject(jsonResponse.optString("error"));
            Logger.debug("ListenAdapter","=>doDeleteVoice error:" + error.optString("message"));
            Toast.makeText(this.adapter.mContext, error.optString("message"),Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        	Logger.debug("ListenAdapter","=>doDeleteVoice response Exception:" + e);
            e.printStackTrace();
        }
    }
}
