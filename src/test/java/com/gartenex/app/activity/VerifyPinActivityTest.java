/*
 * Drives the SMS code screen against the stub server. Registration sends a first code, and the
 * resend button stays unclickable until the main looper's virtual clock passes the countdown. A
 * resend replaces the code the store holds for the phone, and the old code is then rejected with
 * the server's message in a ConfirmDialog. After that, the new code opens PasswordActivity.
 * RegisterActivityTest's helpers are used both to reach the screen and to submit a code.
 */
package com.gartenex.app.activity;

import static com.gartenex.app.AppTestSupport.launch;
import static com.gartenex.app.AppTestSupport.server;
import static com.gartenex.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.gartenex.app.R;
import com.gartenex.app.customview.ConfirmDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The SMS code screen: resend after the countdown; a wrong code shows the server's message. */
@RunWith(RobolectricTestRunner.class)
public class VerifyPinActivityTest {

    @Test
    public void resendAfterTheCountdownSendsANewCodeAndOnlyThatOneIsTaken() throws Exception {
        String phone = "13800000321";
        com.gartenex.stub.server.Store store = server().store();
        VerifyPinActivity verify = RegisterActivityTest.sendCode(launch(RegisterActivity.class, new Intent()),
                R.id.register_phone, R.id.register_next, phone);
        String first = store.smsCode(phone);
        assertFalse(verify.resendButton.isClickable());
        // Idling the main looper for 61 seconds of virtual time runs the countdown's posted ticks
        // at once, without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(verify.resendButton.isClickable());

        verify.resendButton.performClick();
        // The resend reaches the server off the main thread, so the store is polled until this
        // phone's code differs from the first one, for up to 10 seconds.
        waitFor(() -> !first.equals(store.smsCode(phone)), 10000);
        assertFalse(verify.resendButton.isClickable());

        ((EditText) verify.findViewById(R.id.verify_code)).setText(first);
        verify.findViewById(R.id.login_button).performClick();
        // Waits for a showing ConfirmDialog in particular, because any other dialog could still be
        // the latest one.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing(), 10000);
        assertEquals("Wrong or expired code",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
        // Confirms the dialog before the next code is entered.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_confirm).performClick();

        // The store now holds the resent code. enterCode hands back the intent that the screen
        // started.
        Intent next = RegisterActivityTest.enterCode(verify, store.smsCode(phone));
        assertEquals(PasswordActivity.class.getName(), next.getComponent().getClassName());
        // The fallback 0 would show if the extra were missing, so it must be present and equal to
        // 1.
        assertEquals(1, next.getIntExtra("enterFrom", 0));
    }
}
