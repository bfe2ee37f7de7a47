/*
 * Checks log-out. A logged-in user taps the rltv_setting_share_qr row on SettingActivity, which
 * shows a popup window, and confirming it must open LoginActivity. Afterwards the stored token is
 * empty, the phone number is kept, and the server no longer resolves the old token.
 */
package com.gartenex.app.activity;

import static com.gartenex.app.AppTestSupport.awaitStarted;
import static com.gartenex.app.AppTestSupport.context;
import static com.gartenex.app.AppTestSupport.launch;
import static com.gartenex.app.AppTestSupport.logIn;
import static com.gartenex.app.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.gartenex.app.R;
import com.gartenex.app.common.SettingPreference;
import com.gartenex.stub.server.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Log out from settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void logOutEndsTheSessionAndOpensLogin() throws Exception {
        User user = server().store().addUser("13800000351", "secret", "Ivy", "Female", "1995-08-08");
        // The token is kept before logging out so the server lookup at the end can use it.
        String token = user.token;
        logIn(user);
        launch(SettingActivity.class, new Intent()).findViewById(R.id.rltv_setting_share_qr).performClick();
        // The confirm button sits in a popup window rather than a dialog, so it is found through
        // the application shadow's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.dialog_button_confirm).performClick();

        assertEquals(LoginActivity.class.getName(), awaitStarted(10000).getComponent().getClassName());
        assertEquals("", SettingPreference.getInstance(context()).getToken());
        assertEquals("13800000351", SettingPreference.getInstance(context()).getPhone());
        assertNull(server().store().userByToken(token));
    }
}
