/*
 * Handles the server's reply to a mark-as-read request started by MessageHelper.setMessageReaded.
 * A status of "true" needs nothing further, while any other reply shows its error message as a
 * short toast in the helper's context.
 */
package com.gartenex.app.common;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

class SetReadedListener implements Response.Listener {
    final MessageHelper owner;

    SetReadedListener(MessageHelper messageHelper) {
        owner = messageHelper;
    }

    @Override
    public void onResponse(Object response) {
        parseReadedResponse((String) response);
    }

    public void parseReadedResponse(String json) {
        Logger.debug("MessageHelper", "=>setMessageReaded response:" + json);
        try {
            JSONObject object = new JSONObject(json);
            String status = object.optString("status");
            if ("true".equals(status)) {
            } else {
                // error is a JSON string nested inside the reply and is parsed again; a missing
                // field gives "", whose parse throws into the catch, so the user sees no toast.
                String error = object.optString("error");
                JSONObject jsonObject = new JSONObject(error);
                Logger.debug("MessageHelper", "error:" + jsonObject.optString("message"));
                Toast.makeText(owner.context, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Logger.debug("MessageHelper", "=>setMessageReaded response Exception:" + e);
            e.printStackTrace();
        }
    }
}
