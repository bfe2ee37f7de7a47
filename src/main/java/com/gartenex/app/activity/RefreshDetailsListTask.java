/*
 * Pull-to-refresh task for the details screen. The background step waits one second, then calls
 * getDetails, logging any exception instead of rethrowing it. The main-thread step then acts only
 * if continued play is enabled: it restores or stops the play bar and updates user info from the
 * details audio. In every case it ends the list's refresh state.
 */
package com.gartenex.app.activity;

import android.os.AsyncTask;
import android.view.View;

import com.gartenex.app.common.Logger;

class RefreshDetailsListTask extends AsyncTask<Void, Void, Void> {
    final DetailsActivity activity;

    RefreshDetailsListTask(DetailsActivity activity) {
        this.activity = activity;
    }

    protected Void refreshDetails(Void... params) {
        try {
            Logger.debug("DetailsActivity", "=>RefreshDetailsListTask...doInBackground");
            // The one-second sleep runs on the worker thread, so each refresh waits at least that
            // long before fetching, without blocking the UI.
            Thread.sleep(1000);
            this.activity.getDetails();
        } catch (Exception e) {
            Logger.debug("DetailsActivity", "=>RefreshDetailsListTask...doInBackground Exception:" + e);
        }
        return null;
    }

    protected void onRefreshFinished(Void result) {
        Logger.debug("DetailsActivity", "=>RefreshDetailsListTask...onPostExecute");
        super.onPostExecute(result);
        if (this.activity.continueEnabled) {
            // A hidden bar is restored to continueState, and a visible one
            // stops continued play.
            if (this.activity.playBar.getVisibility() == View.INVISIBLE) {
                this.activity.restorePlayBar(this.activity.continueState);
            } else {
                this.activity.stopContinuePlay();
            }
            this.activity.updateUserInfoForAudio(this.activity.details.getAudio());
        }
        // This runs even after a failed fetch, because the background step swallows exceptions, so
        // the refresh indicator never stays stuck.
        this.activity.refreshListView.onRefreshComplete();
    }

    @Override
    protected Void doInBackground(Void... params) {
        return refreshDetails(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onRefreshFinished(result);
    }
}
