/*
 * Exercises the push service Myservice under Robolectric against a PushServer started on its fixed
 * config port. Every test gets a fresh server from startPushServer, and stopAll destroys whatever
 * service a test left running and then stops the server. Clients reach the service through raw
 * binder transactions built by call, which writes the interface token, an optional app id and one
 * typed value, as a remote caller would. Assertions read what the server recorded (heartbeats,
 * message receipts, tags) and poll with timeouts, because those records arrive asynchronously.
 */
package com.alvonia.push.lib.service;

import static com.gartenex.app.AppTestSupport.context;
import static com.gartenex.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import com.gartenex.app.R;
import com.gartenex.app.common.GlobalApplication;
import com.gartenex.stub.server.PushServer;
import com.google.gson.JsonObject;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** The push service: started with the app, its config and heartbeats, pushed messages, tags. */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

    /**
     * Taken from PushServer so that the id the client registers is the one the server pushes to
     * (server.push) and keys its tags under (server.tags).
     */
    private static final String APP_ID = PushServer.APP_ID;
    /**
     * Interface token written at the head of every transaction call makes, naming the binder
     * interface the calls are addressed to.
     */
    private static final String DESCRIPTOR = "com.alvonia.push.lib.service.MyAIDLService";

    /**
     * A new server per test, so no heartbeats, receipts or tags carry over between tests.
     */
    private PushServer server;
    /**
     * Held so stopAll can destroy the service; a test that destroys it itself sets this to null so
     * it is not destroyed twice.
     */
    private ServiceController<Myservice> service;

    @Before
    public void startPushServer() throws Exception {
        // The app's push_config_url setting names this port; only these tests use it and the client's UDP port.
        server = new PushServer(PushServer.DEFAULT_CONFIG_PORT).start();
        server.runTime = 1;
        server.bindRunTime = 1;
    }

    @After
    public void stopAll() {
        // Null when the test built no service or already destroyed it, as the first test does
        // after stopService.
        if (service != null) {
            service.destroy();
        }
        // Stopped after every test, service or not, so the next test's server can bind the same
        // fixed port again.
        server.stop();
    }

    /** A client's call on the service's binder, as a remote caller makes it. */
    private static void call(IBinder binder, int code, String appId, Object value) throws Exception {
        // Builds the transaction in a fixed order: token, then the app id only when given (the
        // callback call passes null and writes none), then one value whose parcel form follows its
        // runtime type.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        if (appId != null) {
            data.writeString(appId);
        }
        // A null value fails both instanceof tests and is written as a null string; a value of any
        // other type fails the String cast here.
        if (value instanceof IBinder) {
            data.writeStrongBinder((IBinder) value);
        } else if (value instanceof Boolean) {
            data.writeInt((Boolean) value ? 1 : 0);
        } else {
            data.writeString((String) value);
        }
        // Flags 0 make this a two-way call, so reply holds the service's outcome when transact
        // returns.
        binder.transact(code, data, reply, 0);
        // Rethrows an exception the service wrote into the reply, so a failing call fails the test
        // here rather than silently.
        reply.readException();
        data.recycle();
        reply.recycle();
    }

    @Test
    public void startsWithTheAppFetchesItsServerSendsHeartbeatsAndStopsWithExitApp() throws Exception {
        // Robolectric only records startService, so the start made by the app's onCreate is
        // checked here and consumed, and buildService then runs the real onCreate.
        Application app = (Application) context();
        assertEquals(Myservice.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        service = Robolectric.buildService(Myservice.class).create();

        // The UDP endpoint is known only from the config at the setting's URL.
        assertTrue(server.awaitReceived("heart", 2, 20000));
        // Waiting for two heartbeats within 20 s shows they repeat rather than being sent once on
        // start; each carries the device model.
        assertEquals(android.os.Build.MODEL, server.received("heart").get(0).get("deviceName").getAsString());

        // exitApp ends in System.exit; its push step is the private exitPushServer.
        Method exitPushServer = GlobalApplication.class.getDeclaredMethod("exitPushServer");
        // Needed because exitPushServer is private; it is invoked on the application object since
        // it is an instance method.
        exitPushServer.setAccessible(true);
        exitPushServer.invoke(app);
        // stopService is also only recorded, which is why the controller is destroyed by hand
        // next.
        assertEquals(Myservice.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy(); // as the system does on stopService
        service = null;
        // Equal counts before and after 2.5 s of real time show the heartbeats ended with the
        // service.
        int heartbeats = server.received("heart").size();
        Thread.sleep(2500);
        assertEquals(heartbeats, server.received("heart").size());
    }

    @Test
    public void pushedMessagesShowAsNotificationWithReceiptOrReachTheBoundClient() throws Exception {
        // buildService does not bind, so onBind is called directly to get the binder a client
        // would hold.
        service = Robolectric.buildService(Myservice.class).create();
        IBinder binder = service.get().onBind(new Intent());
        // A concurrent list, so that onPush can add while waitFor reads without a shared lock.
        List<PushMessage> pushed = new CopyOnWriteArrayList<>();
        // Only onPush is observed; task results are ignored.
        TaskCallbackStub callback = new TaskCallbackStub() {
            @Override
            public void onTaskResult(int paramInt1, int paramInt2, String paramString) {
            }

            @Override
            public void onPush(PushMessage pushMessage) {
                pushed.add(pushMessage);
            }
        };
        // After this call with APP_ID and true, the next heartbeat lists APP_ID in its appId
        // array, checked just below.
        call(binder, 1, APP_ID, true);
        // Passes only the callback binder, with no app id; later pushes for APP_ID reach it
        // through onPush.
        call(binder, 4, null, callback);
        assertTrue(server.awaitReceived("heart", 1, 15000));
        assertEquals(APP_ID, server.received("heart").get(0).getAsJsonArray("appId").get(0).getAsString());

        // A message for a user rather than an app is acknowledged with a receipt carrying its id
        // and sender uid ("10001"), and it is shown as a notification.
        String shownId = server.pushForUser("10002", "10001", "A new reply to your voice", "commented");
        assertTrue(server.awaitReceived("messageReceipt", 1, 10000));
        JsonObject receipt = server.received("messageReceipt").get(0);
        assertEquals(shownId, receipt.get("messageId").getAsString());
        assertEquals("10001", receipt.get("fromUid").getAsString());
        NotificationManager notifications = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(n -> "A new reply to your voice".equals(shadowOf(n).getContentText())), 10000);
        assertTrue(shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(n -> n.getSmallIcon() != null && n.getSmallIcon().getResId() == R.drawable.aidl_server));
        // Recorded so the app-addressed push below can be shown to add no notification.
        int shown = shadowOf(notifications).size(); // with the service's foreground one

        // Pushed for APP_ID while a callback is bound: it goes to onPush instead of a
        // notification, yet it still gets the second receipt.
        String forClientId = server.push(APP_ID, "10002", "{\"unread\":3}", "2", 2);
        waitFor(() -> pushed.size() == 1, 10000);
        assertEquals(forClientId, pushed.get(0).msgId);
        assertEquals("{\"unread\":3}", pushed.get(0).content);
        assertEquals(shown, shadowOf(notifications).size());
        assertTrue(server.awaitReceived("messageReceipt", 2, 10000));
    }

    @Test
    public void aMessageForTheClientOfAnAppNeverEnabledHereShowsAsNotification() throws Exception {
        service = Robolectric.buildService(Myservice.class).create();
        // The first heartbeat shows the service has reached the server; only then is the push
        // sent.
        assertTrue(server.awaitReceived("heart", 1, 15000));

        // No client ever enabled this app id here, and none is bound, yet the message is still
        // acknowledged and shown as a notification.
        String id = server.push("com.example.other", "10001", "Seen by no client", "2", 2);
        assertTrue(server.awaitReceived("messageReceipt", 1, 10000));
        assertEquals(id, server.received("messageReceipt").get(0).get("messageId").getAsString());
        NotificationManager notifications = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(n -> "Seen by no client".equals(shadowOf(n).getContentText())), 10000);
    }

    @Test
    public void tagsAreSentUntilTheServerEchoesThem() throws Exception {
        service = Robolectric.buildService(Myservice.class).create();
        IBinder binder = service.get().onBind(new Intent());
        // After these two calls, and once the client has no sends pending, the server's tag set
        // for APP_ID holds both values.
        call(binder, 2, APP_ID, "uid-10001");
        call(binder, 2, APP_ID, "city-Berlin");
        // pendingSends emptying marks that the server has echoed every tag send; asserting sooner
        // could see a partial tag set.
        waitFor(() -> service.get().pushClient.pendingSends.isEmpty(), 15000);
        // A TreeSet only gives a sorted expected value; Set equality ignores order and
        // implementation.
        assertEquals(new TreeSet<>(Arrays.asList("city-Berlin", "uid-10001")), server.tags(APP_ID));

        // Calling with code 3 and one of the tags leaves the server holding only the other.
        call(binder, 3, APP_ID, "city-Berlin");
        waitFor(() -> service.get().pushClient.pendingSends.isEmpty(), 10000);
        assertEquals(new TreeSet<>(Arrays.asList("uid-10001")), server.tags(APP_ID));
    }
}
