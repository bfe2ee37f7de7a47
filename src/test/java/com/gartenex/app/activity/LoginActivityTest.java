/*
 * Robolectric tests for LoginActivity against the stub server. openLogin launches the screen and
 * waits until its timer field is null. The logIn helper types a phone and password, taps log in,
 * and returns the next screen's class name, or null once a refusal toast shows. It covers a
 * complete profile, an incomplete one, and input and server refusals. tapThirdParty sets an
 * account on a ShareSDK platform before tapping that platform's view. The third-party tests then
 * check the screen opened next, the saved token and flags, and that a failed sign-in leaves no
 * dialog showing.
 */
package com.gartenex.app.activity;

import static com.gartenex.app.AppTestSupport.awaitStarted;
import static com.gartenex.app.AppTestSupport.context;
import static com.gartenex.app.AppTestSupport.launch;
import static com.gartenex.app.AppTestSupport.runFor;
import static com.gartenex.app.AppTestSupport.server;
import static com.gartenex.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.gartenex.app.R;
import com.gartenex.app.common.GlobalApplication;
import com.gartenex.app.common.SettingPreference;
import com.gartenex.stub.server.User;

import java.io.File;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in by phone and password, or with QQ / Sina Weibo. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** The login screen, once it has closed the screens opened before it (800 ms after it opens). */
    static LoginActivity openLogin() throws Exception {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        // The test waits up to 5 s for timer to become null before the screen is used.
        waitFor(() -> login.timer == null, 5000);
        return login;
    }

    /** Types the pair, taps log in and returns the screen the app opens next (or null after a refusal). */
    static String logIn(String phone, String password) throws Exception {
        // Each call opens a fresh login screen, so several calls in one test don't share its
        // fields.
        LoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.login_mobile_emt)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password_emt)).setText(password);
        // Toasts are reset so that one shown before this tap can't end the wait below.
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        // A one-element array lets the lambda store the started intent, since a captured local
        // must be effectively final.
        final Intent[] next = new Intent[1];
        // A refusal is a toast once the login's waiting dialog is gone (a toast while it still shows
        // answers an earlier screen's request).
        waitFor(() -> (next[0] = org.robolectric.Shadows.shadowOf(login).getNextStartedActivity()) != null
                || ShadowToast.getLatestToast() != null && !ShadowDialog.getLatestDialog().isShowing(), 10000);
        // Returns the class name of the started screen, or null after a refusal toast.
        return next[0] == null ? null : next[0].getComponent().getClassName();
    }

    @Test
    public void goodPairSavesTheTokenAndOpensTheProfileFormForAnIncompleteProfile() throws Exception {
        // Only a phone and a password are given, so the profile is incomplete.
        User user = server().store().addUser("13800000301", "secret1");
        assertEquals(WriteUserInfoActivity.class.getName(), logIn("13800000301", "secret1"));
        // The token saved in SettingPreference must equal the store's token for the user, and the
        // login user must carry their uid.
        assertEquals(user.token, SettingPreference.getInstance(context()).getToken());
        assertEquals(user.uid, GlobalApplication.loginUser.getUid());
    }

    @Test
    public void completeProfileOpensMain() throws Exception {
        server().store().addUser("13800000302", "secret2", "Carol", "Female", "1992-02-02");
        assertEquals(MainActivity.class.getName(), logIn("13800000302", "secret2"));
    }

    @Test
    public void refusalsShowTheirMessages() throws Exception {
        server().store().addUser("13800000303", "secret3");
        // A phone of only spaces counts as empty. The checks then cover an empty password, an
        // illegal phone, and the server's message for a wrong password.
        assertNull(logIn("   ", "secret3"));
        assertEquals(context().getString(R.string.phone_should_not_be_empty), ShadowToast.getTextOfLatestToast());
        assertNull(logIn("13800000303", "   "));
        assertEquals(context().getString(R.string.password_should_not_be_empty), ShadowToast.getTextOfLatestToast());
        assertNull(logIn("12345", "secret3"));
        assertEquals(context().getString(R.string.phone_illegal), ShadowToast.getTextOfLatestToast());
        assertNull(logIn("13800000303", "wrong-password"));
        assertEquals("Wrong phone number or password", ShadowToast.getTextOfLatestToast());
        // No token is saved after any of the refusals: getToken returns "".
        assertEquals("", SettingPreference.getInstance(context()).getToken());
    }

    private static LoginActivity tapThirdParty(String platformName, int viewId, HashMap<String, Object> account) throws Exception {
        ShareSDK.initSDK(context());
        Platform platform = ShareSDK.getPlatform(platformName);
        // removeAccount(true) clears an account left on the platform by an earlier test.
        // setClientAccount then supplies this test's account, which is null in the failure test.
        platform.removeAccount(true);
        platform.setClientAccount(account);
        // The login screen opens only after the platform account is in place.
        LoginActivity login = openLogin();
        login.findViewById(viewId).performClick();
        return login;
    }

    @Test
    public void newQqUserCompletesTheProfileWithTheQqNicknameAndAvatar() throws Exception {
        User someone = server().store().addUser("13800000304", "secret4", "Dan", "Male", "1990-03-03");
        HashMap<String, Object> account = new HashMap<>();
        account.put("id", "qq-open-id-1");
        account.put("token", "qq-access-token");
        account.put("nickname", "QQ Nick");
        account.put("gender", "m");
        // The QQ avatar field is set to a real avatar URL from the stub server, so that the form
        // can download it.
        account.put("figureurl_qq_2", someone.toBean(server().store()).get("avatarUrl"));
        tapThirdParty("QQ", R.id.txt_qq, account);
        Intent next = awaitStarted(10000);
        assertEquals(WriteUserInfoActivity.class.getName(), next.getComponent().getClassName());
        // A QQ sign-in for an unknown open id leads to the profile form and sets the third-party
        // login flag.
        assertTrue(SettingPreference.getInstance(context()).isThirdLogin());

        WriteUserInfoActivity form = launch(WriteUserInfoActivity.class, next);
        // The form is prefilled from the QQ account: the nickname, and gender "m" shown as the
        // male label.
        assertEquals("QQ Nick", ((EditText) form.findViewById(R.id.nickname_input)).getText().toString());
        assertEquals(context().getString(R.string.label_male), ((TextView) form.findViewById(R.id.sex_value)).getText().toString());
        // A non-empty file at portraitPath shows that the QQ avatar was downloaded.
        waitFor(() -> form.portraitPath != null && new File(form.portraitPath).length() > 0, 10000);
    }

    @Test
    public void returningWeiboUserWithACompleteProfileOpensMain() throws Exception {
        // The open id is registered in the store, and its profile fields are filled in below so
        // that it counts as complete.
        User user = server().store().oauthUser("1", "weibo-open-id-1");
        user.nickName = "Eve";
        user.sex = User.FEMALE;
        user.brithday = "1993-04-04";
        user.avatarPath = "files/avatar/eve.png";
        HashMap<String, Object> account = new HashMap<>();
        account.put("id", "weibo-open-id-1");
        account.put("token", "weibo-access-token");
        account.put("nickname", "Eve on Weibo");
        account.put("gender", "f");
        tapThirdParty("SinaWeibo", R.id.txt_weibo, account);
        assertEquals(MainActivity.class.getName(), awaitStarted(10000).getComponent().getClassName());
        // The store user's token is saved, so the Weibo open id signed in as that user.
        assertEquals(user.token, SettingPreference.getInstance(context()).getToken());
    }

    @Test
    public void aFailedThirdPartySignInLeavesTheScreenFree() throws Exception {
        // server() is called for its setup, and its result is not used.
        server();
        tapThirdParty("QQ", R.id.txt_qq, null);
        // After 3 s, no dialog may still be showing.
        runFor(3000);
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
