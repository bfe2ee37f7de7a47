/*
 * A double-checked singleton that keeps at most one running download per voice aid. download()
 * first validates its input. It then moves the new listener onto a task already running for that
 * aid, or reports a file already on disk, or registers and starts a new DownloadVoiceFileTask. A
 * finished task calls removeTask. Access to downloadTasks is guarded by locking the list itself.
 */
package com.gartenex.app.common;

import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.gartenex.app.bean.VoiceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件下载管理器 (单例)
 * 
 */
public class DownloadManager {

	private List<DownloadVoiceFileTask> downloadTasks = null;

	private Handler handler = new DownloadHandler(this);

	private static DownloadManager instance;

	FileManager fileManager;

	private DownloadManager() {
		Logger.debug("DownLoadManager", "DownLoadManager....create");
		downloadTasks = new ArrayList<DownloadVoiceFileTask>();
		fileManager = new FileManager();
	}

	/**
	 * The second null check, made under the class lock, stops two threads that both saw null from
	 * each building a manager.
	 */
	public static DownloadManager getInstance() {
		if (instance == null) {
			synchronized (DownloadManager.class) {
				if (instance == null) {
					instance = new DownloadManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Checks only that a file exists at the URL's hashed path, not its size or whether it is
	 * complete.
	 */
	private boolean isDownloaded(VoiceBean voiceBean) {
		String path = fileManager.getDownloadPath(voiceBean.getUrl());
		return fileManager.fileExists(path);
	}

    /**
     * 移除任务
     * @param voiceBean
     */
	final void removeTask(VoiceBean voiceBean) {
		// Matches by aid, and only the first match is removed.
		synchronized (downloadTasks) {
			int index = -1;
			for (int i = 0; i < downloadTasks.size(); i++) {
				VoiceBean bean = downloadTasks.get(i).getVoice();
				if (voiceBean.getAid().equals(bean.getAid())) {
					index = i;
					break;
				}
			}
			if (index >= 0) {
				downloadTasks.remove(index);
			}
		}
	}

	/**
	 * 将监听对象set到已经存在的任务中
	 * 
	 * @param voiceBean
	 * @param listener
	 * @return
	 */
	private boolean attachListener(VoiceBean voiceBean, DownloadListener listener) {
		synchronized (downloadTasks) {
			boolean isTaskExist = false;
			for (int i = 0; i < downloadTasks.size(); i++) {
				VoiceBean bean = downloadTasks.get(i).getVoice();
				if (voiceBean.getAid().equals(bean.getAid())) {
					// Replacing the listener means the earlier caller stops receiving progress and
					// finish events for this task.
					downloadTasks.get(i).setListener(listener);
					isTaskExist = true;
					break;
				}
			}
			return isTaskExist;
		}
	}

    /**
     * 网络下载文件
     * 结果码: 1 下载失败, 4 已在下载队列中, 5 文件已存在
     * @param voiceBean
     * @param loadListener
     */
	public void download(VoiceBean voiceBean, DownloadListener loadListener) {
		Logger.debug("DownLoadManager", "downLoad...start...");
		// With no listener, nothing is reported and no task starts.
		if (loadListener == null) {
			Logger.debug("DownLoadManager", "downLoad...loadListener==null...");
		} else if (voiceBean == null) {
			Logger.debug("DownLoadManager", "downLoad...voiceBean==null...");
			loadListener.onFinish(1, voiceBean);
		} else if (TextUtils.isEmpty(voiceBean.getUrl())) {
			Logger.debug("DownLoadManager", "downLoad...voiceBean.getUrl()==null...");
			loadListener.onFinish(1, voiceBean);
		} else if (attachListener(voiceBean, loadListener)) {
			Logger.debug("DownLoadManager", "downLoad...isDownLoading...");
			loadListener.onFinish(4, voiceBean);
		} else if (isDownloaded(voiceBean)) {
			Logger.debug("DownLoadManager", "downLoad...isExitFile...");
			loadListener.onFinish(5, voiceBean);
		} else {
			DownloadVoiceFileTask task = new DownloadVoiceFileTask(this, voiceBean, loadListener);
			synchronized (downloadTasks) {
				downloadTasks.add(task);
			}
			// THREAD_POOL_EXECUTOR lets several downloads run in parallel instead of one at a time
			// on AsyncTask's serial default.
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

}
