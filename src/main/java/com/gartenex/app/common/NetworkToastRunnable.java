/*
 * Shows the long network-off toast with the application context; NetworkChecker posts it to the
 * main looper.
 */
package com.gartenex.app.common;

import android.widget.Toast;

import com.gartenex.app.R;

final class NetworkToastRunnable implements Runnable {

    @Override
    public void run() {
        String toast = GlobalApplication.getInstance().getApplicationContext().getString(R.string.network_stat_is_off);
        Toast.makeText(GlobalApplication.getInstance().getApplicationContext(), toast,
                Toast.LENGTH_LONG).show();
    }
}
