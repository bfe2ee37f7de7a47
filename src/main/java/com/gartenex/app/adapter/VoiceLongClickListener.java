package com.gartenex.app.adapter;

import android.view.View;

final class VoiceLongClickListener implements View.OnLongClickListener {
	    private int position;
	    final ListenAdapter adapter;
	    
	    VoiceLongClickListener(ListenAdapter adapter,int position) {
	    	this.adapter = adapter;
	        this.position = position;
	    }

	    public boolean onLongClick(View v) {
	    	this.adapter.showMorePopup(this.position, v);
	        // Returning false leaves the long press unconsumed, so the row's click listener may
	        // also run on release.
	        return false;
	    }
	}
