package com.gartenex.app;

import com.gartenex.app.common.GlobalApplication;
import com.gartenex.app.common.SettingPreference;

/**
 * The app's own Application for tests. Robolectric makes a new Application, with empty
 * preferences, for every test in one process, while the app's singletons would still hold the
 * previous test's: the preference singleton, the Volley queue and the default EventBus are dropped
 * before the app starts. Robolectric also calls onTerminate after every test, and the app's
 * onTerminate ends in exitApp's System.exit, which would end the test run itself.
 */
public class TestGlobalApplication extends GlobalApplication {

    @Override
    public void onCreate() {
        try {
            java.lang.reflect.Field instance = SettingPreference.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            // A fresh Volley queue for each test: a request whose answer was still queued on the main looper when
            // the last test ended is never finished, and the old queue would hold back every later request to its URL.
            java.lang.reflect.Field queue = com.gartenex.app.net.RequestQueueProvider.class.getDeclaredField("requestQueue");
            queue.setAccessible(true);
            if (queue.get(null) != null) {
                ((com.android.volley.RequestQueue) queue.get(null)).stop();
            }
            queue.set(null, null);
            // A fresh default EventBus: screens of earlier tests that never unregister would still answer play events.
            java.lang.reflect.Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    @Override
    public void onTerminate() {
    }
}
