package com.gartenex.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.gartenex.app.common.SettingPreference;
import com.gartenex.app.net.ApiConstant;
import com.gartenex.stub.server.StubServer;
import com.gartenex.stub.server.User;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** What the tests share: the server stand-in on the port the app's setting names, and waiting on the main looper. */
public final class AppTestSupport {

    private static StubServer server;

    private AppTestSupport() {
    }

    /** The server stand-in, started once on a free port, with the app's server setting pointed at it. */
    public static synchronized StubServer server() throws Exception {
        if (server == null) {
            server = new StubServer(0).start();
            ApiConstant.primaryHost = server.baseUrl();
            ApiConstant.apiRoot = ApiConstant.primaryHost + ApiConstant.apiVersion;
        }
        return server;
    }

    /** Stops the server stand-in, as when the app's server can't be reached; server() starts a new one. */
    public static synchronized void stopServer() throws Exception {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper (Volley delivers there), its clock keeping pace with real time so that
     * delayed work runs too, until the condition holds or the time is up.
     */
    public static void waitFor(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Lets posted and delayed work (timers, handlers) run for the given time. */
    public static void runFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** The next activity the app started, or null; consumes it. */
    public static Intent nextStarted() {
        return shadowOf((android.app.Application) context()).getNextStartedActivity();
    }

    /** Waits until the app starts an activity and returns its intent. */
    public static Intent awaitStarted(long timeoutMillis) throws InterruptedException {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted()) != null, timeoutMillis);
        return started[0];
    }

    /** Stores a logged-in user's token and phone as LoginActivity does. */
    public static void logIn(User user) {
        SettingPreference prefs = SettingPreference.getInstance(context());
        prefs.saveToken(user.token);
        prefs.savePhone(user.phone);
        // As when the app starts with the token already stored.
        com.gartenex.app.net.HttpHelper.initCommonParams(context());
    }

    /** A WAV file of silence (8 kHz mono 16-bit) of the given whole seconds, as the recorder writes, for seeding voices. */
    public static byte[] wav(int seconds) {
        int data = seconds * 16000;
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + data).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + data).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(data);
        return wav.array();
    }

    /** Makes bindService(ChatService) hand out a real ChatService's binder, as the system would; returns it. */
    public static com.gartenex.app.service.ChatServiceBinder bindChatService() {
        com.gartenex.app.service.ChatService service = Robolectric.buildService(com.gartenex.app.service.ChatService.class).create().get();
        com.gartenex.app.service.ChatServiceBinder binder = (com.gartenex.app.service.ChatServiceBinder) service.onBind(new Intent());
        shadowOf((android.app.Application) context()).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(context(), com.gartenex.app.service.ChatService.class), binder);
        return binder;
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
