/*
 * Receives a download's start, percentage progress, and completion with a result code and file
 * path.
 */
package com.gartenex.app.common;

import com.gartenex.app.bean.DetailsBean;

public interface FileDownloadListener {

    void onStart(DetailsBean detailsBean);

    void onProgress(int loadSize);

    void onComplete(int resultCode, String filePath);
}
