/*
 * Volley success callback for an unfollow request. It parses the reply as JSON; when its status
 * reads "true", it sets the captured row's user back to not followed and restores the follow icon
 * and the follow label. Any other status shows the server's error message as a toast instead.
 * onResponse casts the raw response to String and hands it to handleUnfollowResponse.
 */
package com.gartenex.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.gartenex.app.R;
import com.gartenex.app.common.Logger;

import org.json.JSONObject;

class UnfollowResponseListener implements Response.Listener {

    final UserListAdapter adapter;

    /**
     * Row index in adapter.mDatas, fixed at tap time and used only once the reply arrives.
     */
    final int position;

    final ImageView followIcon;

    /**
     * Icon and label from the tapped button's tags, updated in place without a list refresh.
     */
    final TextView followText;

    UnfollowResponseListener(UserListAdapter userlistadapter, int position,
            ImageView imageview, TextView textview) {
        super();
        adapter = userlistadapter;
        this.position = position;
        followIcon = imageview;
        followText = textview;
    }

    public void handleUnfollowResponse(String response) {
        try {
            Logger.debug("UserListAdapter", "=>doUnfollowTa onResponse:" + response);
            JSONObject result = new JSONObject(response);
            // A reply with no status field is treated as a failure.
            if (!"true".equals(result.optString("status"))) {
                JSONObject error = new JSONObject(result
                        .optString("error"));
                Logger.debug("UserListAdapter", "=>doUnfollowTa error:"
                        + error.optString("message"));
                Toast.makeText(adapter.mContext,
                        error.optString("message"), Toast.LENGTH_SHORT).show();
            } else {
                // Writing "0" makes the next tap send a follow request, because
                // FollowClickListener checks for exactly that value.
                adapter.mDatas.get(position).setHasFollowUser("0");
                followIcon
                        .setBackgroundResource(R.mipmap.follow_btn_icon);
                followText.setText(adapter.mContext.getResources()
                        .getString(R.string.follow_ta));
                Toast.makeText(
                        adapter.mContext,
                        adapter.mContext.getResources().getString(
                                R.string.cancel_follow_label), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception exception) {
            // Unparsable JSON in the reply or its error field is only logged; the row keeps its
            // followed look.
            Logger.debug("UserListAdapter",
                    "=>doUnfollowTa response Exception:" + exception);
            exception.printStackTrace();
        }
    }

    @Override
    public void onResponse(Object response) {
        handleUnfollowResponse((String) response);
    }
}
