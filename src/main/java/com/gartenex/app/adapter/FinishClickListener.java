/*
 * Click handler for the profile header's back button: it posts the playback event and then
 * finishes the hosting Activity, so the adapter's context must be an Activity.
 */
package com.gartenex.app.adapter;

import android.app.Activity;
import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final ListenAdapter adapter;
	
    FinishClickListener(ListenAdapter adapter) {
    	this.adapter = adapter;
    }

    public void onClick(View v) {
    	this.adapter.postEvent();
        ((Activity) this.adapter.mContext).finish();
    }
}
