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
	        // Consumed, so the row's click (open details) does not also run on release.
	        return true;
	    }
	}
