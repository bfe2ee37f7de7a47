/*
 * Handles the three count areas in the profile header. It opens the user list screen with a type
 * matching the area and passes the profile user along. The playback event is posted before the
 * view id is checked, so it is sent even for an id that matches no case.
 */
package com.gartenex.app.adapter;

import android.content.Intent;
import android.view.View;

import com.gartenex.app.R;
import com.gartenex.app.activity.UserListActivity;

final class UserListClickListener implements View.OnClickListener {
	 final ListenAdapter adapter;
	 
	UserListClickListener(ListenAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
		this.adapter.postEvent();
		// The type extra is 0 for the follow area, 1 for fans and 2 for plays.
		switch (v.getId()) {
		case R.id.follow_ll:
			Intent intent = new Intent(this.adapter.mContext,
					UserListActivity.class);
			intent.putExtra("type", 0);
			intent.putExtra("user", this.adapter.user);
			this.adapter.mContext.startActivity(intent);
			return;
		case R.id.fans_ll:
			Intent intent1 = new Intent(this.adapter.mContext,
					UserListActivity.class);
			intent1.putExtra("type", 1);
			intent1.putExtra("user", this.adapter.user);
			this.adapter.mContext.startActivity(intent1);
			return;
		case R.id.play_ll:
			Intent intent2 = new Intent(this.adapter.mContext,
					UserListActivity.class);
			intent2.putExtra("type", 2);
			intent2.putExtra("user", this.adapter.user);
			this.adapter.mContext.startActivity(intent2);
			return;
		default:
			return;
		}
	}
}
