/*
 * Handles taps on a user row's follow button. It reads the row position and the icon and text
 * views that UserListAdapter.bindView stored as tags on the button, then asks the adapter to
 * follow or unfollow that user based on the row's current follow flag.
 */
package com.gartenex.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class FollowClickListener implements View.OnClickListener {

    final UserListAdapter adapter;

    FollowClickListener(UserListAdapter userlistadapter) {
        super();
        adapter = userlistadapter;
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();
        ImageView imageview = (ImageView) view.getTag(2131558440);
        TextView textview = (TextView) view.getTag(2131558441);
        // Only the exact string "0" counts as not followed. Any other value, null included, sends
        // an unfollow request.
        if ("0".equals(adapter.mDatas.get(position).getHasFollowUser())) {
            adapter.doFollow(adapter.mDatas.get(position).getUid(), imageview, textview, position);
        } else {
            adapter.doUnfollow(adapter.mDatas.get(position).getUid(), imageview, textview, position);
        }
    }
}
