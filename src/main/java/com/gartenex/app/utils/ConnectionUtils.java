/*
 * Answers two connectivity questions: whether the device has an active connected network, and
 * whether the app server's primary host answers an HTTP request, checked off the main thread.
 */
package com.gartenex.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.gartenex.app.callback.BooleanCallback;
import com.gartenex.app.common.Logger;
import com.gartenex.app.net.ApiConstant;
import com.gartenex.app.net.AppServerApi;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络连接工具
 */
public class ConnectionUtils {

    private static final int CHECK_TIMEOUT = 3000;

    /** 当前是否有可用的网络连接 */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    /**
     * 在后台检测服务器能否连通，结果在主线程回调
     */
    public static void checkConnection(final Context context, final BooleanCallback callback) {
        final Handler mainHandler = new Handler(context.getMainLooper());
        // Called only for its side effect: the first getInstance fills ApiConstant.primaryHost,
        // which is read on the next line.
        AppServerApi.getInstance(context);
        final String host = ApiConstant.primaryHost;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean reachable = false;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(host).openConnection();
                    connection.setConnectTimeout(CHECK_TIMEOUT);
                    connection.setReadTimeout(CHECK_TIMEOUT);
                    // Any HTTP status counts as reachable, even an error code. Only an exception
                    // gives false, such as a malformed host or a timeout after CHECK_TIMEOUT ms on
                    // connect or read.
                    connection.getResponseCode();
                    connection.disconnect();
                    reachable = true;
                } catch (Exception e) {
                    Logger.debug("ConnectionUtils", "=>checkConnection failed:" + e);
                }
                final boolean result = reachable;
                // Posted to the main looper, so the callback runs on the UI thread whatever the
                // outcome.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        }).start();
    }
}
