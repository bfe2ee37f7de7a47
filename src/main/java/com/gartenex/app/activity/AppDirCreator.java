/*
 * Makes sure the app's storage root directory exists, and falls back to the app cache directory
 * when the SD card is not mounted.
 */
package com.gartenex.app.activity;

import com.gartenex.app.common.AppConfig;
import com.gartenex.app.common.Logger;
import com.gartenex.app.utils.AudioSwitchUtil;

import java.io.File;

class AppDirCreator implements Runnable {

    final SplashActivity activity;

    AppDirCreator(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!AudioSwitchUtil.isSdCardMounted()) {
            Logger.debug("SplashActivity", "=>createAppDir...if external memory not available");
            // Overwrites the shared AppConfig.rootPath, so every later reader of it gets the
            // internal cache directory.
            AppConfig.rootPath = activity.context.getCacheDir().getPath();
        }

        File downloadDir = new File(AppConfig.rootPath);
        // The directory is created only when it is missing, and an existing root is left as it is.
        if (!downloadDir.exists()) {
            Logger.debug("SplashActivity", "=>createAppDir...if mkdirs");
            downloadDir.mkdirs();
        }
    }
}
