/*
 * Eagerly created singleton that only records a download path: init logs the path and overwrites
 * any earlier value.
 */
package com.gartenex.app.net;

import com.gartenex.app.common.Logger;

/**
 * 网络状态监听管理
 */
public class NetStateManager {

    private static final NetStateManager instance = new NetStateManager();

    private String downloadPath;

    public static NetStateManager getInstance() {
        return instance;
    }

    public void init(String downloadPath) {
        Logger.debug("NetStateManager", "=>init downloadPath:" + downloadPath);
        this.downloadPath = downloadPath;
    }
}
