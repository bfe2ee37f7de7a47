/*
 * Drives the change-password screen end to end against the test server. A user is added and logged
 * in, and the settings row opens ModifyPwdActivity. Then submit fills both fields and taps submit.
 * The first three submissions each return the text of one refusal toast, and the fourth ends in a
 * confirmation dialog whose confirm button closes the screen. The new password is then checked
 * through LoginActivityTest's login helper.
 */
package com.gartenex.app.activity;

import static com.gartenex.app.AppTestSupport.awaitStarted;
import static com.gartenex.app.AppTestSupport.context;
import static com.gartenex.app.AppTestSupport.launch;
import static com.gartenex.app.AppTestSupport.logIn;
import static com.gartenex.app.AppTestSupport.server;
import static com.gartenex.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.gartenex.app.R;
import com.gartenex.app.customview.ConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Change the password from settings: the old one must match, empty fields are refused. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPwdActivityTest {

    /**
     * Callers read the returned text only for inputs that end in a toast; when the wait ends on
     * the dialog, the result is ignored.
     */
    private static String submit(ModifyPwdActivity screen, String oldPassword, String newPassword) throws Exception {
        ((EditText) screen.findViewById(R.id.old_pwd)).setText(oldPassword);
        ((EditText) screen.findViewById(R.id.new_pwd)).setText(newPassword);
        // Clearing earlier toasts keeps the wait from ending at once on the previous submission's
        // message, which would make each call return stale text.
        ShadowToast.reset();
        screen.findViewById(R.id.modify_submit).performClick();
        // Stops on whichever comes first: a toast, meaning a refusal, or a showing ConfirmDialog,
        // meaning the change went through. It gives up after 10000 ms.
        waitFor(() -> ShadowToast.getLatestToast() != null
                || ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing(), 10000);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theOldPasswordMustMatchAndTheNewOneLogsIn() throws Exception {
        logIn(server().store().addUser("13800000341", "before1", "Hal", "Male", "1988-07-07"));
        launch(SettingActivity.class, new Intent()).findViewById(R.id.rltv_setting_user_modify_pwd).performClick();
        Intent next = awaitStarted(10000);
        assertEquals(ModifyPwdActivity.class.getName(), next.getComponent().getClassName());
        ModifyPwdActivity screen = launch(ModifyPwdActivity.class, next);

        // Each refusal is checked in turn on the same screen: an empty old password, then an empty
        // new password, then a wrong old password, whose message is literal text rather than a
        // string resource.
        assertEquals(context().getString(R.string.old_pwd_hint), submit(screen, "", "after1"));
        assertEquals(context().getString(R.string.toast_new_pwd_empty), submit(screen, "before1", ""));
        assertEquals("The old password is wrong", submit(screen, "wrong1", "after1"));
        // The correct pair shows no toast, so the wait ends on the dialog and the returned text is
        // unused.
        submit(screen, "before1", "after1");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_confirm).performClick();
        assertTrue(screen.isFinishing());

        // Logging in with the new password must reach MainActivity.
        assertEquals(MainActivity.class.getName(), LoginActivityTest.logIn("13800000341", "after1"));
    }
}
