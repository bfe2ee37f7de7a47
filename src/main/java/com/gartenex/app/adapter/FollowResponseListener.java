/*
 * Volley success callback for a follow request. It parses the reply as JSON; when the status reads
 * "true", it marks the user at the captured row position as followed and switches that row's icon
 * and label to the followed look. Any other status shows the server's error message as a toast
 * instead. onResponse casts the raw response to String and hands it to handleFollowResponse.
 */
package com.gartenex.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.gartenex.app.R;
import com.gartenex.app.common.Logger;

import org.json.JSONObject;

class FollowResponseListener implements Response.Listener {

    final UserListAdapter adapter;

    /**
     * Row index in adapter.mDatas, fixed when the button was tapped and read again only when the
     * reply arrives.
     */
    final int position;

    /**
     * Icon and label taken from the tapped button's tags. They are changed directly, with no
     * notifyDataSetChanged call.
     */
    final ImageView followIcon;

    final TextView followText;

    FollowResponseListener(UserListAdapter userlistadapter, int position,
            ImageView imageview, TextView textview) {
        super();
        adapter = userlistadapter;
        this.position = position;
        followIcon = imageview;
        followText = textview;
    }

    public void handleFollowResponse(String response) {
        try {
            Logger.debug("UserListAdapter", "=>doFollowTa onResponse:" + response);
            JSONObject result = new JSONObject(response);
            // A reply with no status field falls into this failure branch.
            if (!"true".equals(result.optString("status"))) {
                JSONObject error = new JSONObject(result
                        .optString("error"));
                Logger.debug("UserListAdapter", "=>doFollowTa error:"
                        + error.optString("message"));
                Toast.makeText(adapter.mContext,
                        error.optString("message"), Toast.LENGTH_SHORT).show();
            } else {
                // Setting the flag to "1" keeps the model in step with the views, so the next tap
                // and the next bindView both treat the user as followed.
                adapter.mDatas.get(position).setHasFollowUser("1");
                followIcon.setBackgroundResource(R.mipmap.has_follow_btn_icon);
                followText.setText(adapter.mContext.getResources()
                        .getString(R.string.show_user_unfollow_label));
                Toast.makeText(
                        adapter.mContext,
                        adapter.mContext.getResources().getString(
                                R.string.save_follow_label), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception exception) {
            // Unparsable JSON in the reply or in its error field ends here and is only logged,
            // with no toast.
            Logger.debug("UserListAdapter",
                    "=>doFollowTa response Exception:" + exception);
            exception.printStackTrace();
        }
    }

    @Override
    public void onResponse(Object response) {
        handleFollowResponse((String) response);
    }
}
