/*
 * Runnable that FileManager's constructor submits to a thread pool. It creates the download folder
 * and any missing parents when the folder is absent.
 */
package com.gartenex.app.common;

import java.io.File;

class CreateDownloadDirTask implements Runnable {

	final FileManager owner;

	CreateDownloadDirTask(FileManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		File file = new File(AppConfig.downloadPath);
		if (!file.exists()) {
			Logger.debug(FileManager.class.getSimpleName(), "=>createDownload...if");
			// The boolean result is ignored, so a failed creation is not reported.
			file.mkdirs();
		}
	}
}
