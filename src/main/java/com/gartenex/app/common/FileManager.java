/*
 * Derives local download paths from URL hash codes, checks for and deletes files, and starts
 * DownloadTask jobs. Its constructor queues creation of the download folder on the shared thread
 * pool. Both download methods store their listener in the instance before starting a task that
 * receives this manager, so a later call replaces the listener of an earlier one.
 */
package com.gartenex.app.common;

import com.gartenex.app.bean.DetailsBean;
import com.gartenex.app.utils.ThreadPoolUtil;

import java.io.File;

/**
 * 文件管理，包括文件夹的创建，下载
 * 
 */
public class FileManager {

    FileDownloadListener listener;

	private String currentPath;

	public FileManager() {
		ThreadPoolUtil.getInstance().execute(new CreateDownloadDirTask(this));
	}

	public String getDownloadPath(String url) {
		// The file name is the decimal hash code, for example "a".hashCode() is 97, giving
		// downloadPath + "97". Negative hashes yield names starting with "-", and URLs with equal
		// hashes share one path.
		String fileName = String.valueOf(url.hashCode());
		// Holds the most recently derived path, overwritten on every call.
		currentPath = AppConfig.downloadPath + fileName;
		return currentPath;
	}

	public void downloadDetails(String filePath, DetailsBean detailsBean, String url, FileDownloadListener listener) {
		this.listener = listener;
		new DownloadTask(this, filePath, detailsBean, url).execute();
	}

	public void downloadFile(String filePath, String url, FileDownloadListener listener) {
		this.listener = listener;
		new DownloadTask(this, filePath, url).execute();
	}

	/**
	 * Deletes children depth-first and returns false at the first failure, leaving the remaining
	 * entries in place.
	 */
	public boolean deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory()) {
			String[] children = fileOrDirectory.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteRecursive(new File(fileOrDirectory, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return fileOrDirectory.delete();
	}

	public boolean fileExists(String path) {
		File file = new File(path);
		return file != null && file.exists();
	}

}
