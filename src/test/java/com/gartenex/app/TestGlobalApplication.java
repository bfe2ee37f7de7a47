package com.gartenex.app;

import com.gartenex.app.common.GlobalApplication;
import com.gartenex.app.common.SettingPreference;

/**
 * The app's own Application for tests. Robolectric makes a new Application, with empty
 * preferences, for every test in one process; the preference singleton would still hold the
 * previous test's, so it is dropped before the app starts. Robolectric also calls onTerminate
 * after every test, and the app's onTerminate ends in exitApp's System.exit, which would end the
 * test run itself.
 */
public class TestGlobalApplication extends GlobalApplication {

    @Override
    public void onCreate() {
        try {
            java.lang.reflect.Field instance = SettingPreference.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    @Override
    public void onTerminate() {
    }
}
