/*
 * Empties the directory at path by deleting it recursively with FileManager and then creating it
 * again, empty. A path that does not exist is left untouched.
 */
package com.gartenex.app.activity;

import com.gartenex.app.common.FileManager;

import java.io.File;

class CacheClearRunnable implements Runnable {

    final SettingActivity activity;
    final String path;

    CacheClearRunnable(final SettingActivity activity, final String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        File cacheDir = new File(path);
        if (cacheDir.exists()) {
            FileManager fileManager = new FileManager();
            fileManager.deleteRecursive(new File(path));
            // Checked again after the delete, so the directory is created only if the deletion
            // removed it.
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }
}
