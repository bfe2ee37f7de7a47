/*
 * Runs on the delay set by AgreementWebViewClient and passes a HideProgressTask, built with this
 * runnable, to the activity's UI thread.
 */
package com.gartenex.app.activity;

class AgreementPostRunnable implements Runnable {

    final AgreementWebViewClient owner;

    AgreementPostRunnable(final AgreementWebViewClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.runOnUiThread(new HideProgressTask(this));
    }
}
