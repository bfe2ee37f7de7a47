/*
 * Checks two web pages the app shows in a WebView: the user agreement, reached from the register
 * screen and served by the test server, and the about page, reached from settings and loaded from
 * a bundled asset. Each test clicks the link, takes the started intent with awaitStarted, launches
 * that activity itself and reads the WebView's last loaded URL. Robolectric's WebView renders
 * nothing, so the page text is read directly from the URL or the asset.
 */
package com.gartenex.app.activity;

import static com.gartenex.app.AppTestSupport.awaitStarted;
import static com.gartenex.app.AppTestSupport.context;
import static com.gartenex.app.AppTestSupport.launch;
import static com.gartenex.app.AppTestSupport.logIn;
import static com.gartenex.app.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.gartenex.app.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user agreement (from the register screen) and the about page (from settings). */
@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {

    /**
     * Decodes the whole stream as UTF-8, and try-with-resources closes it even when reading fails.
     */
    private static String read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void theAgreementLinkShowsTheServersAgreement() throws Exception {
        // Started first so the app's host setting already names the server when RegisterActivity
        // builds its link.
        server();
        launch(RegisterActivity.class, new Intent()).findViewById(R.id.text_agreement).performClick();
        Intent next = awaitStarted(10000);
        assertEquals(AgreementActivity.class.getName(), next.getComponent().getClassName());
        WebView page = launch(AgreementActivity.class, next).findViewById(R.id.agreement_webview);
        String url = shadowOf(page).getLastLoadedUrl();
        // The URL must point at the test server, and the next line fetches it over real HTTP to
        // check its body.
        assertTrue(url.startsWith(server().baseUrl()));
        assertTrue(read(new URL(url).openStream()).contains("User agreement"));
    }

    @Test
    public void theAboutPageNamesTheApp() throws Exception {
        // A fresh user per run, logged in before the settings screen opens.
        logIn(server().store().addUser("13800000361", "secret", "Jon", "Male", "1987-09-09"));
        launch(SettingActivity.class, new Intent()).findViewById(R.id.rltv_setting_about).performClick();
        Intent next = awaitStarted(10000);
        assertEquals(AboutChatChatActivity.class.getName(), next.getComponent().getClassName());
        WebView page = launch(AboutChatChatActivity.class, next).findViewById(R.id.about_chat_webview);
        // The about page comes from the APK's assets, so no server is involved; the asset must
        // name the app by its app_name string.
        assertEquals("file:///android_asset/about.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(read(context().getAssets().open("about.html")).contains(context().getString(R.string.app_name)));
    }
}
