/*
 * Runnable that can run on any thread and reposts MainUiTaskRunnable onto MainActivity's UI
 * thread.
 */
package com.gartenex.app.activity;

class MainUiPostRunnable implements Runnable {
    final MainActivity activity;

    MainUiPostRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.runOnUiThread(new MainUiTaskRunnable(this));
    }
}
