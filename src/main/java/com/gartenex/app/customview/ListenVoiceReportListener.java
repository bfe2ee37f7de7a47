/*
 * Handles the play-count report reply for the plain listen view. The reply is parsed as JSON, and
 * the server's error message is logged when status is not "true"; no view state changes.
 */
package com.gartenex.app.customview;

import org.json.JSONObject;

import com.android.volley.Response;
import com.gartenex.app.common.Logger;

/**
 * 「听录音」上报录音播放量的监听
 */
class ListenVoiceReportListener implements Response.Listener<String> {
    
    final ListenVoiceView view;

    ListenVoiceReportListener(ListenVoiceView view) {
        this.view = view;
    }
    
    @Override
    public void onResponse(String response) {
        
        try {
            Logger.debug("ListenVoiceView", "=>voiceReportPlayCount onResponse:" + response);
            JSONObject jsobj = new JSONObject(response);
            // A missing status counts as failure too; if error is absent or not an object,
            // building its JSONObject throws into the catch below.
            if (!"true".equals(jsobj.optString("status"))) {
                Logger.debug("ListenVoiceView", "voiceReportPlayCount error:" + new JSONObject(jsobj.optString("error")).optString("message"));
            }
        } catch (Exception e) {
            Logger.debug("ListenVoiceView", "=>voiceReportPlayCount response Exception:" + e);
            e.printStackTrace();
        }
    }
}
