/*
 * Asks the server whether a newer app version exists and runs the update flow. The constructor
 * starts the check at once with the installed version code. CheckUpdateResponseListener and
 * CheckUpdateErrorListener then fill versionBean and either call showUpdateDialog or report a
 * state code. UpdateDialogListener or MandatoryUpdateDialogListener handles the dialog buttons and
 * calls startDownload, and DownloadCallbackListener cancels the progress notification when the
 * download ends. These helpers read and write this object's package-private fields directly.
 */
package com.gartenex.app.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.View;

import com.gartenex.app.R;
import com.gartenex.app.bean.VersionBean;
import com.gartenex.app.common.Logger;
import com.gartenex.app.customview.ConfirmPopup;
import com.gartenex.app.net.AppServerApi;
import com.gartenex.app.net.DownloadCallback;
import com.gartenex.app.net.UpdateAppTask;

import java.util.HashMap;

public class CheckUpdateUtil {
	private View rootView;
	Context context;
	private NotificationCompat.Builder notificationBuilder = null;
	NotificationManager notificationManager = null;// 得到通知消息的管理器;
	private final String tag = "CheckUpdateUtil";

	VersionBean versionBean;
	/**
	 * Receives the state codes: 1 when no dialog is shown, 2 when an optional update is refused, 3
	 * when it is accepted, 5 when a mandatory prompt is shown, 7 on failure.
	 */
	UpdateStateListener listener;

	ConfirmPopup updateDialog;

	public CheckUpdateUtil(View rootView, Context context,
			UpdateStateListener listener) {
		this.listener = listener;
		this.rootView = rootView;
		this.context = context;
		// The installed version code goes to the server as a string; it is 0 if the package lookup
		// fails.
		String versionCode = getVersionCode() + "";
		checkUpdate(versionCode);
	}

	private void checkUpdate(final String versionCode) {
		Logger.debug(tag, "=>checkUpdate...visionCode:" + versionCode);
		AppServerApi.getInstance(context).checkVersion(versionCode,
				new CheckUpdateResponseListener(this),
				new CheckUpdateErrorListener(this));
	}

	final void showUpdateDialog(String title, String content) {
		// Only "0" gives the optional two-button prompt; any other value, null included, gives the
		// one-button mandatory prompt.
		if ("0".equals(versionBean.getIsMust())) {// 非强制更新
			updateDialog = new ConfirmPopup(context, title,
					content,
					context.getResources().getString(
							R.string.version_update_dialog_button_positive),
					context.getResources().getString(
							R.string.version_update_dialog_button_negative));
			updateDialog.showAtLocation(rootView,
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			updateDialog.setListener(new UpdateDialogListener(this));

		} else {// 强制更新
			listener.onUpdateStateChanged(5);
			updateDialog = new ConfirmPopup(context, title,
					content,
					context.getResources().getString(
							R.string.version_update_dialog_button_positive));
			updateDialog.showAtLocation(rootView,
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			updateDialog
					.setListener(new MandatoryUpdateDialogListener(this));
		}
	}

	/**
	 * Field initializers run before the constructor body, so this callback exists before the check
	 * is sent.
	 */
	private DownloadCallback downloadListener = new DownloadCallbackListener(
			this);

	final void startDownload() {
		// initNotification has to run first, because showDownloadProgress uses the builder and
		// manager it creates.
		initNotification();
		showDownloadProgress();
		HashMap<String, String> params = new HashMap<String, String>();
		HashMap<String, String> headers = new HashMap<String, String>();
		// Without a versionBean the progress notification still appears, but no download task
		// starts.
		if (versionBean != null) {
			new UpdateAppTask(params, headers, versionBean.getUpdateUrl(),
					downloadListener).executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
		}
	}

	/** 初始化进度通知 */
	private void initNotification() {
		String ns = Context.NOTIFICATION_SERVICE;
		notificationManager = (NotificationManager) context
				.getSystemService(ns);// 获取系统通知管理器
		notificationBuilder = new NotificationCompat.Builder(context);
		notificationBuilder.setWhen(System.currentTimeMillis())
				.setContentIntent(createPendingIntent(0)).setAutoCancel(false).setPriority(NotificationCompat.PRIORITY_DEFAULT).setOngoing(false)
				.setSmallIcon(R.drawable.ic_stat_66xiangying);// 设置图标
	}

	private int getVersionCode() {
		PackageManager pm = context.getPackageManager();
		int versionCode = 0;
		try {
			versionCode = pm.getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public PendingIntent createPendingIntent(int flags) {
		// The notification's content intent wraps an empty Intent under request code 1.
		return PendingIntent.getActivity(context, 1,
				new Intent(), flags);// 获取pendingintent显示通知
	}

	public void showDownloadProgress() {
		notificationBuilder
				.setContentTitle(context.getResources().getString(
						R.string.version_update_dialog_app_name))
				.setTicker(context.getResources().getString(
						R.string.version_update_notification_ticker));
		// A max and progress of 0 with indeterminate set to true show a moving bar with no
		// percentage.
		notificationBuilder
				.setProgress(0, 0, true);
		// Id 100 is the id DownloadCallbackListener cancels when the download ends.
		notificationManager.notify(100, notificationBuilder.build());
	}

}
