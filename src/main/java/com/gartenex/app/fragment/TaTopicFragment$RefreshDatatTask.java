package com.gartenex.app.fragment;

import android.os.AsyncTask;

/**
 * Waits one second on a background thread, then calls freshData from onPostExecute on the main
 * thread.
 */
class TaTopicFragment$RefreshDatatTask extends AsyncTask<Void, Void, Void> {
    final TaTopicFragment fragment;

    TaTopicFragment$RefreshDatatTask(TaTopicFragment fragment) {
        super();
        this.fragment = fragment;
    }

    // waits a second in the background before the data is refreshed
    protected Void doInBackground(Void... voids) {
        try {
            // An interrupt is swallowed, and the refresh still happens.
            Thread.sleep(1000);
        } catch (Exception e) {
        }
        return null;
    }

    protected void onPostExecute(Void result) {
        this.fragment.freshData();
    }
}
