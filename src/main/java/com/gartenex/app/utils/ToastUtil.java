/*
 * Shows short toasts and maps device error codes to string resources, using a context held by a
 * singleton.
 */
package com.gartenex.app.utils;

import android.content.Context;
import android.widget.Toast;

import com.gartenex.app.R;

public class ToastUtil {
	private static ToastUtil instance = null;
	/**
	 * Must be set through setContext before any toast is shown; every toast uses the context that
	 * was set last.
	 */
	private Context context;

	public static ToastUtil getInstance() {
		if (instance == null) {
			synchronized (ToastUtil.class) {
				instance = new ToastUtil();
			}
		}
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void showToast(String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Codes 8193 to 8197 each show one device message, and any other code shows nothing; duration
	 * is passed straight to Toast.
	 */
	public void showToastByCode(int errorCode, int duration) {
		switch (errorCode) {
		case 8193:
			Toast.makeText(context, context.getString(R.string.device_offline),
					duration).show();
			break;
		case 8194:
			Toast.makeText(context, context.getString(R.string.device_busy),
					duration).show();
			break;
		case 8195:
			Toast.makeText(context, context.getString(R.string.device_not_wifi),
					duration).show();
			break;
		case 8196:
			Toast.makeText(context,
					context.getString(R.string.device_not_binded), duration)
					.show();
			break;
		case 8197:
			Toast.makeText(context,
					context.getString(R.string.device_not_binded_you), duration)
					.show();
			break;

		}
	}
}
