/*
 * Implements FileDownloadListener for the DetailsActivity held in activity; onStart, onProgress
 * and onComplete accept their events and leave the activity unchanged.
 */
package com.gartenex.app.activity;

import com.gartenex.app.bean.DetailsBean;
import com.gartenex.app.common.FileDownloadListener;

class DetailsRequestCallback implements FileDownloadListener {

    final DetailsActivity activity;

    DetailsRequestCallback(DetailsActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onComplete(int id, String localPath) {

    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onStart(DetailsBean details) {

    }
}
