/*
 * Each helper returns a non-null string. The version falls back to empty text, the device id falls
 * back to a UUID stored once in preferences, and the session id is fixed for the whole process.
 */
package com.gartenex.app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Values that identify the app build, the device and this run of the app to the server.
 */
public class DeviceInfo {
    /**
     * Created once when the class loads, so it stays the same until the process ends and is new in
     * each new process.
     */
    private static final String sessionId = UUID.randomUUID().toString();

    public static String getAppVersion(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A missing package or any other lookup failure gives empty text instead of an
            // exception.
            return versionName == null ? "" : versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // An ANDROID_ID that is null or empty falls back to the stored id.
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences preferences = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        String deviceId = preferences.getString("device_id", null);
        // The id is generated only on first use. commit writes it synchronously, so later calls
        // read back the same id.
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString("device_id", deviceId).commit();
        }
        return deviceId;
    }

    public static String getSessionId(Context context) {
        return sessionId;
    }
}
