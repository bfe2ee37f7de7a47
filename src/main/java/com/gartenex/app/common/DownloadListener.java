package com.gartenex.app.common;

import com.gartenex.app.bean.VoiceBean;

/**
 * onStart runs on the download worker thread. onProgress and onFinish run on the main thread
 * through AsyncTask.
 */
public interface DownloadListener {
	
	/** 下载开始 */
	public void onStart(VoiceBean voice);

	/**
	 * 下载进度
	 * 
	 * @param progress 进度(百分比)
	 */
	public void onProgress(int progress, VoiceBean voice);

	/**
	 * 下载完成
	 * 
	 * @param resultCode 下载结果
	 */
	public void onFinish(int resultCode, VoiceBean voice);

}
