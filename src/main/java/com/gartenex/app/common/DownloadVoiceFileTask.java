/*
 * An AsyncTask that streams one voice URL into the path FileManager derives from it, in 256-byte
 * reads. doDownload runs on the background thread and returns 3 when the stream reaches its end.
 * It returns 1 for an HTTP status of 400 or more, a malformed URL, or an IOException. Progress
 * travels as a decimal string through publishProgress to onProgressUpdate. onPostExecute
 * translates the result for the listener and tells the owning DownloadManager to drop the task.
 * The listener can be swapped by the manager while the task runs.
 */
package com.gartenex.app.common;

import android.os.AsyncTask;

import com.gartenex.app.bean.VoiceBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 异步下载文件的任务
 * 
 */
public class DownloadVoiceFileTask extends AsyncTask<String, String, Integer> {

	final DownloadManager owner;

	private VoiceBean voice;

	private String url;

	private String filePath;

	private DownloadListener listener;

	/**
	 * @param voiceBean {@link VoiceBean} data
	 * @param listener implements {@link DownloadListener#onStart},
	 *            {@link DownloadListener#onProgress},
	 *            {@link DownloadListener#onFinish}
	 */
	public DownloadVoiceFileTask(DownloadManager owner, VoiceBean voiceBean, DownloadListener listener) {
		this.owner = owner;
		this.voice = voiceBean;
		this.listener = listener;
		// voiceBean must be non-null here, since getUrl is called before any check.
		this.url = voiceBean.getUrl();
		this.filePath = owner.fileManager.getDownloadPath(url);
		Logger.debug("DownLoadManager", "DownloadVoiceFileTask...create...");
	}

	/**
	 * 使用HttpURLConnection进行(后台)文件下载操作
	 * 
	 * @param filePath
	 * @param url
	 * @return 1 下载失败, 3 下载完成
	 */
	protected int doDownload(String filePath, String url) {
		double percent = 0;
		long totalReadSize = 0;
		Logger.debug("DownLoadManager", "DownloadVoiceFileTask...downloading..filePath...url..." + filePath + "..."
				+ url);
		// Runs on the background thread, unlike onProgress and onFinish, which AsyncTask delivers
		// on the UI thread.
		listener.onStart(voice);
		File file = new File(filePath);
		URL downloadUrl;
		try {
			downloadUrl = new URL(url);
			try {
				HttpURLConnection connection = (HttpURLConnection) downloadUrl.openConnection();
				InputStream in = connection.getInputStream();
				FileOutputStream fos = new FileOutputStream(file);
				byte[] buffer = new byte[256];
				int readsize = 0;
				connection.connect();
				int filesize = connection.getContentLength();

				int responseCode = connection.getResponseCode();
				if (responseCode >= 400) {
					return 1;
				}
				while (percent <= 100) {
					if (in != null) {
						readsize = in.read(buffer);
						totalReadSize += readsize;
						// Integer percentage, rounded down: after 256 bytes of a 1000-byte file,
						// 256 * 1.0 / 1000 * 100 = 25.6, which becomes 25.
						int progress = (int) (totalReadSize * 1.0 / filesize * 100);
						publishProgress(progress + "");
						if (readsize > 0) {
							fos.write(buffer, 0, readsize);
						} else {
							break;
						}
					} else {
						break;
					}
				}
				connection.disconnect();
				fos.close();
				in.close();
				return 3;

			} catch (IOException e) {
				Logger.debug("DownLoadManager", "=>downLoadFile IOException:" + e);
			}
		} catch (MalformedURLException e) {
			Logger.debug("DownLoadManager", "=>downLoadFile MalformedURLException:" + e);
		}
		return 1;
	}

	public VoiceBean getVoice() {
		return voice;
	}

	public void setListener(DownloadListener listener) {
		this.listener = listener;
	}

	@Override
	protected Integer doInBackground(String... params) {
		return doDownload(filePath, url);
	}

	/**
	 * doDownload's 3 (done) reaches listeners as 0; a failure (1) removes the partial file and is
	 * passed on. The task leaves the manager's list only when a listener is set.
	 */
	@Override
	protected void onPostExecute(Integer result) {
		if (result != 3) {
			new File(filePath).delete();
		}
		if (listener != null) {
			listener.onFinish(result == 3 ? 0 : result, voice);
			owner.removeTask(voice);
		}
	}

	@Override
	protected void onProgressUpdate(String... values) {
		if (listener != null) {
			// Reverses the string conversion made in doDownload, for example "25" becomes 25.
			listener.onProgress(Integer.parseInt(values[0]), voice);
		}
	}

}
