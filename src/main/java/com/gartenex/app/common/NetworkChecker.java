/*
 * Checks connectivity through ConnectionUtils and, when offline, posts a network-off toast to the
 * main looper. The result returns at once without waiting for the toast, so the method can be
 * called from any thread.
 */
package com.gartenex.app.common;

import android.content.Context;
import android.os.Handler;

import com.gartenex.app.utils.ConnectionUtils;

public class NetworkChecker {

    public static boolean isNetworkConnected(Context context) {
        Logger.debug("NetworkHandle", "=>checkNetworkConnect");
        boolean isConnected = ConnectionUtils.isConnected(context);
        if (!isConnected) {
            Handler mainHander = new Handler(context.getMainLooper());
            mainHander.post(new NetworkToastRunnable());
        }
        Logger.debug("NetworkHandle", "<=checkNetworkConnect:" + isConnected);
        return isConnected;
    }
}
