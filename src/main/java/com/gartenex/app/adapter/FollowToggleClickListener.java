/*
 * Follow button handler for the profile header. It reads the profile user's follow flag and sends
 * either a follow or an unfollow request for that user's uid.
 */
package com.gartenex.app.adapter;

import android.view.View;
import android.widget.TextView;

final class FollowToggleClickListener implements View.OnClickListener {
    final ListenAdapter adapter;
    final TextView view;

    FollowToggleClickListener(ListenAdapter adapter,TextView textView) {
    	this.adapter = adapter;
        this.view = textView;
    }

    public void onClick(View v) {
        // The button is disabled until a reply arrives, which stops double requests; the header
        // follow and unfollow listeners turn it back on.
        this.view.setClickable(false);
        if ("0".equals(this.adapter.user.getHasFollowUser())) {
            adapter.followUser(this.adapter.user.getUid(), this.view);
        } else {
        	adapter.unfollowUser(this.adapter.user.getUid(), this.view);
        }
    }
}
