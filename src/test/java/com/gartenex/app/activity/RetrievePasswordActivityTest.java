/*
 * Covers password recovery using RegisterActivityTest's helpers. The phone is sent from
 * RetrievePasswordActivity, and the SMS code read from the server store opens PasswordActivity.
 * The new password is then checked by logging in, alongside a check that the old one fails. A
 * second test shows an unregistered number refused with a toast, with no code issued.
 */
package com.gartenex.app.activity;

import static com.gartenex.app.AppTestSupport.awaitStarted;
import static com.gartenex.app.AppTestSupport.launch;
import static com.gartenex.app.AppTestSupport.server;
import static com.gartenex.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.gartenex.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Forgotten password: phone → SMS code → new password, which then logs in. */
@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordActivityTest {

    @Test
    public void newPasswordFromTheSmsCodeLogsInAndTheOldOneNoLonger() throws Exception {
        server().store().addUser("13800000331", "oldpass", "Gus", "Male", "1989-06-06");
        LoginActivityTest.openLogin().findViewById(R.id.txt_forget_password).performClick();
        Intent next = awaitStarted(10000);
        assertEquals(RetrievePasswordActivity.class.getName(), next.getComponent().getClassName());
        RetrievePasswordActivity retrieve = launch(RetrievePasswordActivity.class, next);

        VerifyPinActivity verify = RegisterActivityTest.sendCode(retrieve, R.id.input_phone, R.id.btn_next, "13800000331");
        Intent passwordScreen = RegisterActivityTest.enterCode(verify, server().store().smsCode("13800000331"));
        // The password screen carries enterFrom 2 in this flow, and after submitting it opens
        // LoginActivity rather than the profile form reached after registration.
        assertEquals(2, passwordScreen.getIntExtra("enterFrom", 0));
        assertEquals(LoginActivity.class.getName(), RegisterActivityTest.setPassword(passwordScreen, "newpass").getComponent().getClassName());

        assertEquals(MainActivity.class.getName(), LoginActivityTest.logIn("13800000331", "newpass"));
        // LoginActivityTest.logIn gives null for the old password, where a successful login gives
        // the started screen's class name.
        assertNull(LoginActivityTest.logIn("13800000331", "oldpass"));
    }

    @Test
    public void anUnregisteredNumberGetsNoCode() throws Exception {
        server();
        RetrievePasswordActivity retrieve = launch(RetrievePasswordActivity.class, new Intent());
        ((EditText) retrieve.findViewById(R.id.input_phone)).setText("13800000332");
        retrieve.findViewById(R.id.btn_next).performClick();
        // The number is only submitted after the confirmation dialog is accepted, as in the
        // registration flow.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_confirm).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null, 10000);
        assertEquals("This number is not registered", ShadowToast.getTextOfLatestToast());
        // The server store holds no code for this number, so none was sent.
        assertNull(server().store().smsCode("13800000332"));
    }
}
