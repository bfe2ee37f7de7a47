/*
 * Reports a failed follow or unfollow request for a voice: every error is logged, and only a
 * timeout also shows the timeout prompt toast.
 */
package com.gartenex.app.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.gartenex.app.R;
import com.gartenex.app.common.Logger;

class FollowVoiceErrorListener implements Response.ErrorListener {
    final DetailsActivity activity;

    FollowVoiceErrorListener(DetailsActivity act) {
        this.activity = act;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.debug("DetailsActivity", "=>doFollowTa VolleyError:" + error);
        // Non-timeout errors reach only the log, leaving the user without feedback.
        if (error instanceof TimeoutError) {
            Toast.makeText(activity.context, R.string.timeout_prompt, Toast.LENGTH_SHORT).show();
        }
    }
}
