/*
 * Reads the channel code from the app's manifest meta-data under the UMENG_CHANNEL key and stores
 * it in SettingPreference when run as a Runnable; any failure is printed and leaves the stored
 * code unchanged.
 */
package com.gartenex.app.common;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

class ChannelCodeLoader implements Runnable {
    final GlobalApplication application;

    ChannelCodeLoader(GlobalApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        try {
            ApplicationInfo appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            // A missing key yields null, which saveChannelCode passes to putString, and that
            // removes the entry.
            String channelCode = appInfo.metaData.getString("UMENG_CHANNEL");
            Logger.debug("GlobalApplication", " =>channel code:" + channelCode);
            SettingPreference.getInstance(GlobalApplication.appContext).saveChannelCode(channelCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
