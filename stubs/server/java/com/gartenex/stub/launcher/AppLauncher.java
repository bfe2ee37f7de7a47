/*
 * The start: Android itself can't be had here, so this launches the app under Robolectric as
 * Android would. It starts the server stand-in on this machine (the port the app's server setting
 * names) and the push server stand-in, which pushes the messages the server makes, lets Robolectric create the Application from the manifest, starts the launcher activity
 * and then every activity the app starts in turn, letting its timers and network replies run.
 * It also does Android's part for services: it creates each service the app starts (once, then
 * hands it each start) and hands the real binder of the service the app binds (ChatService).
 * Then it prints the screen it reached and saves a picture of it as target/screen.png.
 * Run it with ./start (not a test: surefire runs it only when named).
 */
package com.gartenex.stub.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartenex.app.service.ChatService;
import com.gartenex.stub.server.PushServer;
import com.gartenex.stub.server.StubServer;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer(StubServer.DEFAULT_PORT).start();
        PushServer push = new PushServer(PushServer.DEFAULT_CONFIG_PORT).start();
        push.pushMessagesOf(server.store());
        long seconds = Long.getLong("launcher.seconds", 6);
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The service the app binds, created and its binder handed to bindService as Android does.
            ChatService chat = Robolectric.buildService(ChatService.class).create().get();
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName(RuntimeEnvironment.getApplication(), ChatService.class), chat.onBind(new Intent()));
            System.out.println("app created service ChatService");
            Map<String, ServiceController<? extends Service>> services = new HashMap<>();
            int startId = 0;
            Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                    .asSubclass(Activity.class), launch).setup().get();
            long end = System.currentTimeMillis() + seconds * 1000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
                if (started != null && started.getComponent() != null) {
                    ServiceController<? extends Service> service = services.get(started.getComponent().getClassName());
                    if (service == null) {
                        System.out.println("app created service " + started.getComponent().getShortClassName());
                        service = Robolectric.buildService(Class.forName(started.getComponent().getClassName())
                                .asSubclass(Service.class), started).create();
                        services.put(started.getComponent().getClassName(), service);
                    }
                    service.withIntent(started).startCommand(0, ++startId);
                }
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    System.out.println("app started " + next.getComponent().getShortClassName());
                    screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class), next).setup().get();
                }
                Thread.sleep(50);
            }
            View root = screen.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            collectTexts(root, texts);
            System.out.println("Screen reached: " + screen.getClass().getSimpleName());
            System.out.println("It shows: " + texts.toString().trim());
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture of the screen: target/screen.png");
        } finally {
            server.stop();
            push.stop();
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
