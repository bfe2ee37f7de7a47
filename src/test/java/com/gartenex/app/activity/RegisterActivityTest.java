/*
 * Walks registration through its screens with static helpers that RetrievePasswordActivityTest
 * reuses. sendCode types a phone, confirms the dialog and launches VerifyPinActivity. enterCode
 * submits a code and returns the next started intent, and setPassword completes PasswordActivity
 * and returns the intent it starts. Codes are read back from the server store, so each test enters
 * the code the app was sent. One test registers a new number; the other shows that a registered
 * number is offered a direct login after the code step.
 */
package com.gartenex.app.activity;

import static com.gartenex.app.AppTestSupport.awaitStarted;
import static com.gartenex.app.AppTestSupport.context;
import static com.gartenex.app.AppTestSupport.launch;
import static com.gartenex.app.AppTestSupport.server;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.gartenex.app.R;
import com.gartenex.app.common.SettingPreference;
import com.gartenex.stub.server.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Register: phone → confirm → SMS code → password → logged in, on the profile form. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * Class name of the activity the intent targets, used to compare against the expected screen.
     */
    static String name(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Types the phone on the register or retrieve screen, confirms the number and opens the code screen. */
    static VerifyPinActivity sendCode(Activity screen, int phoneId, int nextId, String phone) throws Exception {
        ((EditText) screen.findViewById(phoneId)).setText(phone);
        screen.findViewById(nextId).performClick();
        // The code screen is only reached after the confirmation dialog's confirm button is
        // tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_confirm).performClick();
        Intent next = awaitStarted(10000);
        assertEquals(VerifyPinActivity.class.getName(), name(next));
        return launch(VerifyPinActivity.class, next);
    }

    /**
     * Returns the started intent without asserting its target, since callers check it themselves.
     * Registration and recovery both reach PasswordActivity, but with different extras.
     */
    static Intent enterCode(VerifyPinActivity verify, String code) throws Exception {
        ((EditText) verify.findViewById(R.id.verify_code)).setText(code);
        verify.findViewById(R.id.login_button).performClick();
        return awaitStarted(10000);
    }

    /**
     * Asserts the intent targets PasswordActivity, launches it, submits the password and returns
     * the next started intent. That intent differs by flow: WriteUserInfoActivity after
     * registration, LoginActivity after recovery.
     */
    static Intent setPassword(Intent passwordScreen, String password) throws Exception {
        assertEquals(PasswordActivity.class.getName(), name(passwordScreen));
        PasswordActivity screen = launch(PasswordActivity.class, passwordScreen);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.pwd_complete_btn).performClick();
        return awaitStarted(10000);
    }

    @Test
    public void registerFromLoginEndsLoggedInOnTheProfileFormAndThePasswordLogsIn() throws Exception {
        server();
        LoginActivityTest.openLogin().findViewById(R.id.txt_register).performClick();
        Intent next = awaitStarted(10000);
        assertEquals(RegisterActivity.class.getName(), name(next));
        RegisterActivity register = launch(RegisterActivity.class, next);

        VerifyPinActivity verify = sendCode(register, R.id.register_phone, R.id.register_next, "13800000311");
        // The SMS code is read from the server store for this exact phone, so the verify screen
        // gets what was sent.
        Intent passwordScreen = enterCode(verify, server().store().smsCode("13800000311"));
        assertEquals(WriteUserInfoActivity.class.getName(), name(setPassword(passwordScreen, "pass311")));
        User user = server().store().userByPhone("13800000311");
        // Registration leaves the app logged in: the saved token equals the one the server holds
        // for the new user.
        assertEquals(user.token, SettingPreference.getInstance(context()).getToken());

        // A later login with the new password still lands on the profile form, which this test
        // never fills in.
        assertEquals(WriteUserInfoActivity.class.getName(), LoginActivityTest.logIn("13800000311", "pass311"));
    }

    @Test
    public void aRegisteredNumberIsOfferedToLogInDirectly() throws Exception {
        User user = server().store().addUser("13800000312", "secret", "Fay", "Female", "1994-05-05");
        RegisterActivity register = launch(RegisterActivity.class, new Intent());
        VerifyPinActivity verify = sendCode(register, R.id.register_phone, R.id.register_next, "13800000312");
        ((EditText) verify.findViewById(R.id.verify_code)).setText(server().store().smsCode("13800000312"));
        verify.findViewById(R.id.login_button).performClick();
        com.gartenex.app.AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.gartenex.app.customview.ConfirmDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10000);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_confirm).performClick();
        // Confirming logs in as the existing user: MainActivity opens and the saved token is that
        // user's.
        assertEquals(MainActivity.class.getName(), name(awaitStarted(10000)));
        assertEquals(user.token, SettingPreference.getInstance(context()).getToken());
    }
}
