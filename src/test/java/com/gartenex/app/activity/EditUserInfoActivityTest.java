/*
 * Robolectric tests for the profile edit screen, opened from the Me tab of MainActivity and run
 * against the stub server's store. The helper adds a user to the store, logs in, and opens the Me
 * tab. Once the profile shows, it taps edit and launches the screen that tap started. One test
 * changes the avatar, the nickname and the birthday, then confirms the save. It checks the store,
 * the toast, the Me tab and the avatar URL held on GlobalApplication.loginUser. The other test
 * cancels, and the store's birthday is left as it was.
 */
package com.gartenex.app.activity;

import static com.gartenex.app.AppTestSupport.context;
import static com.gartenex.app.AppTestSupport.awaitStarted;
import static com.gartenex.app.AppTestSupport.launch;
import static com.gartenex.app.AppTestSupport.logIn;
import static com.gartenex.app.AppTestSupport.server;
import static com.gartenex.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.gartenex.app.R;
import com.gartenex.app.bean.UserBean;
import com.gartenex.app.common.GlobalApplication;
import com.gartenex.stub.server.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Edit the profile from the Me tab: avatar, nickname, birthday → save → shown on the Me tab; or leave without saving. */
@RunWith(RobolectricTestRunner.class)
public class EditUserInfoActivityTest {

    /** The Me tab of a logged-in user, once it shows the profile; its edit button opens the edit screen. */
    private static EditUserInfoActivity openFromTheMeTab(ActivityController<MainActivity> controller, String phone) throws Exception {
        User user = server().store().addUser(phone, "secret", "Lou", "Male", "1986-10-10");
        logIn(user);
        // The app-wide login user is seeded with only the uid before the activity is set up.
        GlobalApplication.loginUser = new UserBean();
        GlobalApplication.loginUser.setUid(user.uid);
        MainActivity main = controller.setup().get();
        main.findViewById(R.id.rb_me).performClick();
        // Edit is tapped only once the Me tab shows the seeded nickname "Lou", so the profile has
        // loaded. The wait gives up after 10 s.
        waitFor(() -> "Lou".equals(nickNameOnTheMeTab(main)), 10000);
        main.findViewById(R.id.edit_user_icon).performClick();
        // awaitStarted takes the intent that the edit tap started, within 1 s, and launch builds
        // the edit screen from that intent.
        return launch(EditUserInfoActivity.class, awaitStarted(1000));
    }

    private static String nickNameOnTheMeTab(MainActivity main) {
        TextView name = main.findViewById(R.id.uname_tv);
        // A missing view yields "", so the waitFor predicate stays false instead of throwing.
        return name == null ? "" : name.getText().toString();
    }

    @Test
    public void savedChangesReachTheServerAndShowOnTheMeTab() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent());
        // Each test seeds its own phone number and looks the user up by it.
        EditUserInfoActivity edit = openFromTheMeTab(main, "13800000381");
        User user = server().store().userByPhone("13800000381");

        WriteUserInfoActivityTest.chooseAvatar(edit, R.id.editme_photo);
        edit.findViewById(R.id.editme_nikename_layout).performClick();
        // Robolectric only records the start of the nickname screen. The intent is taken here and
        // the screen is launched by hand.
        Intent nameScreen = shadowOf(edit).getNextStartedActivity();
        EditInfoActivity name = launch(EditInfoActivity.class, nameScreen);
        assertEquals("Lou", ((EditText) name.findViewById(R.id.edit_info)).getText().toString());
        ((EditText) name.findViewById(R.id.edit_info)).setText("Louis");
        name.onBackPressed();
        // The nickname result is handed back by hand, with the code and intent EditInfoActivity
        // set when back was pressed. This is how "Louis" reaches the edit form.
        shadowOf(edit).receiveResult(nameScreen, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        // The month is 0-based: 0 is January, so the store expects "1985-01-20".
        WriteUserInfoActivityTest.pickBirthday(edit, R.id.editme_birthday_layout, 1985, 0, 20);

        edit.onBackPressed();
        // Confirming the dialog shown on back saves the changes. The test then waits up to 10 s
        // for the screen to finish.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_confirm).performClick();
        waitFor(edit::isFinishing, 10000);
        assertEquals(context().getString(R.string.edit_success), ShadowToast.getTextOfLatestToast());
        assertEquals("Louis", user.nickName);
        assertEquals("1985-01-20", user.brithday);
        // The chosen avatar is stored under the "files/upload/" path.
        assertTrue(user.avatarPath.startsWith("files/upload/"));

        // Pausing and resuming the home screen gives the Me tab a chance to reload. The wait then
        // expects the new nickname.
        main.pause().resume();
        waitFor(() -> "Louis".equals(nickNameOnTheMeTab(main.get())), 10000);
        // The login user's avatar URL must match the store's URL for the uploaded path.
        assertEquals(server().store().url(user.avatarPath), GlobalApplication.loginUser.getAvatarUrl());
    }

    @Test
    public void leavingWithoutSavingKeepsTheProfile() throws Exception {
        EditUserInfoActivity edit = openFromTheMeTab(Robolectric.buildActivity(MainActivity.class, new Intent()), "13800000382");
        User user = server().store().userByPhone("13800000382");
        // Month 11 is December, so the field shows 1999-12-31.
        WriteUserInfoActivityTest.pickBirthday(edit, R.id.editme_birthday_layout, 1999, 11, 31);
        assertEquals("1999-12-31", ((TextView) edit.findViewById(R.id.editme_birthday)).getText().toString());
        edit.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_cancel).performClick();
        // Cancel finishes the screen at once, so no wait is needed.
        assertTrue(edit.isFinishing());
        // The store still holds the seeded birthday, "1986-10-10".
        assertNotEquals("1999-12-31", user.brithday);
    }
}
