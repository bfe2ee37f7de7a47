package com.gartenex.app.activity;

import static com.gartenex.app.AppTestSupport.context;
import static com.gartenex.app.AppTestSupport.launch;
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
import com.gartenex.stub.server.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Edit the profile: avatar, nickname, birthday → save; leaving with changes asks save / don't save. */
@RunWith(RobolectricTestRunner.class)
public class EditUserInfoActivityTest {

    /** Logs in through the login screen (which loads the profile) and opens the edit screen. */
    private static EditUserInfoActivity open(String phone) throws Exception {
        server().store().addUser(phone, "secret", "Lou", "Male", "1986-10-10");
        assertEquals(MainActivity.class.getName(), LoginActivityTest.logIn(phone, "secret"));
        return launch(EditUserInfoActivity.class, new Intent());
    }

    @Test
    public void savedChangesReachTheServer() throws Exception {
        EditUserInfoActivity edit = open("13800000381");
        User user = server().store().userByPhone("13800000381");

        WriteUserInfoActivityTest.chooseAvatar(edit, R.id.editme_photo);
        edit.findViewById(R.id.editme_nikename_layout).performClick();
        Intent nameScreen = shadowOf(edit).getNextStartedActivity();
        EditInfoActivity name = launch(EditInfoActivity.class, nameScreen);
        assertEquals("Lou", ((EditText) name.findViewById(R.id.edit_info)).getText().toString());
        ((EditText) name.findViewById(R.id.edit_info)).setText("Louis");
        name.onBackPressed();
        shadowOf(edit).receiveResult(nameScreen, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        WriteUserInfoActivityTest.pickBirthday(edit, R.id.editme_birthday_layout, 1985, 0, 20);

        edit.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_confirm).performClick();
        waitFor(edit::isFinishing, 10000);
        assertEquals(context().getString(R.string.edit_success), ShadowToast.getTextOfLatestToast());
        assertEquals("Louis", user.nickName);
        assertEquals("1985-01-20", user.brithday);
        assertTrue(user.avatarPath.startsWith("files/upload/"));
    }

    @Test
    public void leavingWithoutSavingKeepsTheProfile() throws Exception {
        EditUserInfoActivity edit = open("13800000382");
        User user = server().store().userByPhone("13800000382");
        WriteUserInfoActivityTest.pickBirthday(edit, R.id.editme_birthday_layout, 1999, 11, 31);
        assertEquals("1999-12-31", ((TextView) edit.findViewById(R.id.editme_birthday)).getText().toString());
        edit.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_cancel).performClick();
        assertTrue(edit.isFinishing());
        assertNotEquals("1999-12-31", user.brithday);
    }
}
