/*
 * Switches to the activity held by the AboutChatWebViewClient and runs HideLoadingRunnable on its
 * UI thread.
 */
package com.gartenex.app.activity;

class UiPostRunnable implements Runnable {
    final AboutChatWebViewClient host;

    UiPostRunnable(AboutChatWebViewClient aboutChatWebViewClient) {
        this.host = aboutChatWebViewClient;
    }

    @Override
    public void run() {
        this.host.activity.runOnUiThread(new HideLoadingRunnable(this));
    }
}
