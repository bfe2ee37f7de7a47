/*
 * Fills in the profile form of a newly logged-in user and checks what the stub server stores.
 * chooseAvatar follows the gallery path: the popup's second button starts an ACTION_PICK request,
 * and the test answers it with a PNG. The screen then starts a crop request, and the test writes
 * the cropped PNG to the crop's EXTRA_OUTPUT file before answering it. pickBirthday and a tap in
 * the sex choice dialog set the remaining fields, and submitting uploads everything and starts
 * MainActivity. The avatar bytes on disk are finally compared with those served at the user's
 * avatar URL.
 */
package com.gartenex.app.activity;

import static com.gartenex.app.AppTestSupport.awaitStarted;
import static com.gartenex.app.AppTestSupport.context;
import static com.gartenex.app.AppTestSupport.launch;
import static com.gartenex.app.AppTestSupport.server;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gartenex.app.R;
import com.gartenex.app.common.GlobalApplication;
import com.gartenex.stub.server.User;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Complete the profile: avatar (gallery + crop), nickname, birthday, sex → uploaded → Main. */
@RunWith(RobolectricTestRunner.class)
public class WriteUserInfoActivityTest {

    /**
     * Taps the avatar, picks a photo from the gallery (popup button btn2) and answers it and the crop.
     * (The camera button's file Uri goes through MediaStore, which Robolectric lacks.)
     */
    static void chooseAvatar(Activity screen, int avatarViewId) throws Exception {
        screen.findViewById(avatarViewId).performClick();
        // The avatar tap opens a popup window rather than a dialog, so the window is reached
        // through the application's shadow.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn2).performClick();
        ShadowActivity shadow = shadowOf(screen);
        // getNextStartedActivity takes started intents in order, so after the pick has been
        // answered, the following call returns the crop request.
        Intent photoRequest = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, photoRequest.getAction());
        File photo = File.createTempFile("gallery", ".png");
        writePng(photo, 64);
        // receiveResult calls the screen's onActivityResult directly, so the crop request already
        // exists when it is read next.
        shadow.receiveResult(photoRequest, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadow.getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // As a crop app does: the cropped picture goes to EXTRA_OUTPUT and comes back as "data".
        writePng(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 32);
        shadow.receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888)));
    }

    /**
     * Writes a square, fully transparent ARGB bitmap as PNG. The quality of 100 has no effect,
     * because PNG is lossless.
     */
    private static void writePng(File file, int size) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Taps the birthday and sets the date in the picker. */
    static void pickBirthday(Activity screen, int viewId, int year, int month, int day) {
        screen.findViewById(viewId).performClick();
        // The picker is shown through the main looper, so the looper is idled before the latest
        // dialog is read. Idling again after the positive button lets the chosen date reach the
        // view.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void completedProfileIsUploadedWithTheAvatarAndOpensMain() throws Exception {
        server().store().addUser("13800000371", "secret");
        Intent next = new Intent(context(), WriteUserInfoActivity.class);
        // The login must lead to WriteUserInfoActivity before the form is launched on its own.
        assertEquals(next.getComponent().getClassName(), LoginActivityTest.logIn("13800000371", "secret"));
        WriteUserInfoActivity form = launch(WriteUserInfoActivity.class, next);

        chooseAvatar(form, R.id.avatar_img);
        ((EditText) form.findViewById(R.id.nickname_input)).setText("Kim");
        // Months are zero-based as in DatePicker, so month 6 is July: 1991, 6, 15 must show as
        // 1991-07-15.
        pickBirthday(form, R.id.birthday_value, 1991, 6, 15);
        assertEquals("1991-07-15", ((TextView) form.findViewById(R.id.birthday_value)).getText().toString());
        form.findViewById(R.id.sex_value).performClick();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.choice_dialog_list);
        // Getting the adapter's row for item 1 and clicking it runs that row's own listener. The
        // assertions below show that item 1 is female.
        choices.getAdapter().getView(1, null, choices).performClick();
        form.findViewById(R.id.submit_button).performClick();

        // The upload runs off the main thread, so the test waits up to 10 seconds for the next
        // started activity.
        assertEquals(MainActivity.class.getName(), awaitStarted(10000).getComponent().getClassName());
        User user = server().store().userByPhone("13800000371");
        assertEquals("Kim", user.nickName);
        assertEquals("1991-07-15", user.brithday);
        assertEquals(User.FEMALE, user.sex);
        // The server stores the FEMALE constant, while the logged-in user holds the localized
        // label.
        assertEquals(context().getString(R.string.label_female), GlobalApplication.loginUser.getSex());
        // portraitPath is the cropped file the form uploaded. Byte equality with what the avatar
        // URL serves shows the upload kept the file whole.
        assertArrayEquals(Files.readAllBytes(new File(form.portraitPath).toPath()),
                new URL(GlobalApplication.loginUser.getAvatarUrl()).openStream().readAllBytes());
    }
}
