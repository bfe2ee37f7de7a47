package com.gartenex.app.adapter;

import android.view.View;

import com.gartenex.app.R;

final class MorePopupClickListener implements View.OnClickListener {
    final int position;
    final ListenAdapter adapter;
    
    MorePopupClickListener(ListenAdapter adapter,int position) {
    	this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
    	// The popup is dismissed for any button. Only delete_text deletes, reading mDatas at
    	// position - 1 to skip the header row.
    	this.adapter.morePopup.dismiss();
        switch (v.getId()) {
            case R.id.delete_text:
            	this.adapter.deleteVoice(this.adapter.mDatas.get(this.position - 1).getVid(), this.position);
            	break;
            default:
            	break;
        }
    }
}
