/*
 * Exercises the voice-post record screen against the test server with a logged-in user. openHome
 * creates and logs in a user on its first call in a test, mounts external storage, binds
 * ChatService, launches MainActivity and advances the main looper. openFromHome then taps the
 * centre button to reach ReleaseHearActivity. record taps the record button, waits for a given
 * elapsed-time label and taps again to stop. Feed fragments that tests touch are collected in
 * feeds and unregistered from EventBus after each test.
 */
package com.gartenex.app.activity;

import static com.gartenex.app.AppTestSupport.awaitStarted;
import static com.gartenex.app.AppTestSupport.bindChatService;
import static com.gartenex.app.AppTestSupport.context;
import static com.gartenex.app.AppTestSupport.launch;
import static com.gartenex.app.AppTestSupport.logIn;
import static com.gartenex.app.AppTestSupport.server;
import static com.gartenex.app.AppTestSupport.waitFor;
import static com.gartenex.app.AppTestSupport.wav;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gartenex.app.R;
import com.gartenex.app.common.AppConfig;
import com.gartenex.app.fragment.LstAndSayFragment;
import com.gartenex.stub.server.User;
import com.gartenex.stub.server.Voice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.webrtc.StandInMicrophone;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Recording a voice post on the record screen, publishing it and leaving the screen. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseHearActivityTest {

    /**
     * Shared by all tests in the class and incremented before use, so each new user gets a
     * different phone number: the first is 13900010001, the next 13900010002.
     */
    private static int users;
    /**
     * Null until the first openHome of a test; a non-null value makes later openHome calls skip
     * the setup.
     */
    private User user;
    /** Feed fragments the test opened: they register on the app-wide EventBus and never unregister. */
    private final List<Fragment> feeds = new ArrayList<>();

    /**
     * Runs after every test so that fragments registered during it stop receiving events posted in
     * later tests.
     */
    @After
    public void unregisterFeeds() {
        for (Fragment feed : feeds) {
            EventBus.getDefault().unregister(feed);
        }
    }

    /** The home screen of a logged-in user, storage mounted and ChatService bindable as on a phone. */
    private MainActivity openHome() throws Exception {
        // Only the first call creates the user, logs in and binds the service. A second call in
        // the same test just launches another MainActivity for that user.
        if (user == null) {
            user = server().store().addUser(String.format("1390001%04d", ++users), "secret", "Rec", "Female", "1992-02-02");
            logIn(user);
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            bindChatService();
        }
        MainActivity main = launch(MainActivity.class, new Intent());
        // The home feed fragment is looked up by its tag and recorded so the @After method can
        // unregister it.
        feeds.add(main.getSupportFragmentManager().findFragmentByTag("ListenFragment"));
        // the home screen closes every other screen 500 ms after it starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return main;
    }

    /** The record screen opened with the home screen's centre button. */
    private ReleaseHearActivity openFromHome() throws Exception {
        openHome().findViewById(R.id.release_btn).performClick();
        // The tap starts the record screen through an intent, which awaitStarted returns and
        // launch then creates.
        return launch(ReleaseHearActivity.class, awaitStarted(1000));
    }

    private static void click(View view) {
        view.performClick();
        // Idling the main looper runs work the click posted, so assertions right after a click see
        // its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View recordButton(ReleaseHearActivity screen) {
        // The record control is the first child of the rl_record_mic container.
        return ((ViewGroup) screen.findViewById(R.id.rl_record_mic)).getChildAt(0);
    }

    private static String text(ReleaseHearActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps record, waits until the screen shows the given time, taps stop. */
    private static void record(ReleaseHearActivity screen, String shownTime) throws Exception {
        click(recordButton(screen));
        // The hint shows elapsed seconds followed by two apostrophes, for example "5''" after five
        // seconds. Waiting for it fixes the recording's length before stopping.
        waitFor(() -> text(screen, R.id.tv_record_operate_hint).equals(shownTime), 10000);
        click(recordButton(screen));
    }

    private static void assertToast(int message) {
        assertEquals(context().getString(message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapRecordsWithWaveAndTimeThenStopsPlaysBackAndReRecords() throws Exception {
        ReleaseHearActivity screen = openFromHome();
        View button = recordButton(screen);
        // A long press does not record; it only shows the str_long_time_click toast, and a plain
        // tap then starts recording.
        button.performLongClick();
        assertToast(R.string.str_long_time_click);
        click(button);
        waitFor(() -> text(screen, R.id.tv_record_operate_hint).equals("2''"), 5000);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_view_left_wave).getVisibility());
        assertEquals(context().getString(R.string.click_stop), text(screen, R.id.tv_record_start));
        // The path is read now because the cancel step later deletes this file, and the next
        // recording gets a path of its own.
        File recording = new File(screen.recordView.getRecordFileNamePath());

        click(button);
        // Stopping hides the left wave and switches the label to click_paly.
        waitFor(() -> screen.findViewById(R.id.rl_view_left_wave).getVisibility() == View.INVISIBLE, 1000);
        assertEquals(context().getString(R.string.click_paly), text(screen, R.id.tv_record_start));
        long seconds = screen.recordView.getRecordValidTime();
        assertTrue(seconds >= 2);
        // The file must hold at least a 44-byte header plus 16000 two-byte samples per recorded
        // second. For 2 seconds that is 44 + 64000 = 64044 bytes.
        assertTrue(recording.length() >= 44 + seconds * 16000 * 2);

        // Tapping after a stop plays the recording back. The label reads click_stop while playing
        // and returns to click_paly when playback ends, with the hint showing the recorded
        // seconds.
        click(button);
        assertEquals(context().getString(R.string.click_stop), text(screen, R.id.tv_record_start));
        waitFor(() -> text(screen, R.id.tv_record_start).equals(context().getString(R.string.click_paly)), 8000);
        assertEquals(seconds + "''", text(screen, R.id.tv_record_operate_hint));

        // Cancel deletes the recording and resets the label to click_speaking, after which a tap
        // starts a fresh recording in a new file.
        click(screen.findViewById(R.id.imgbtn_record_cancel));
        assertFalse(recording.exists());
        assertEquals(context().getString(R.string.click_speaking), text(screen, R.id.tv_record_start));
        click(button);
        waitFor(() -> text(screen, R.id.tv_record_operate_hint).equals("1''"), 5000);
        assertTrue(new File(screen.recordView.getRecordFileNamePath()).exists());
    }

    @Test
    public void textCountsChineseTwiceUpToSixtyAndTakesNoNewline() throws Exception {
        ReleaseHearActivity screen = openFromHome();
        EditText edit = screen.findViewById(R.id.contentEdit);
        // After 31 appends of one Chinese character the field holds 30, so the 31st is refused. A
        // following Latin letter is refused too, and the tip view stays gone.
        for (int i = 0; i < 31; i++) {
            edit.append("你");
        }
        assertEquals(30, edit.length());
        edit.append("a");
        assertEquals(30, edit.length());
        assertEquals(View.GONE, screen.findViewById(R.id.tipView).getVisibility());
        edit.setText("abc");
        // A newline appended to plain text is dropped, leaving the text unchanged.
        edit.append("\n");
        assertEquals("abc", edit.getText().toString());
    }

    @Test
    public void publishFromATopicSendsThePostWhichComesFirstInTheFeed() throws Exception {
        openHome();
        String topicId = server().store().topics().get(0).topicId;
        // Seeding the topic with an earlier post lets the waitFor below tell when the topic screen
        // has loaded its list, before the join button is used.
        server().store().addVoice(user, "An earlier post", topicId, 2, wav(2));
        ListenListActivity topic = launch(ListenListActivity.class, new Intent().putExtra("type", 2).putExtra("topicId", topicId));
        LstAndSayFragment topicFeed = (LstAndSayFragment) topic.getSupportFragmentManager().findFragmentById(R.id.lis_and_say_fragment);
        // The topic feed fragment also registers on EventBus, so it is recorded for unregistering
        // after the test.
        feeds.add(topicFeed);
        waitFor(() -> !topicFeed.mListenBenas.isEmpty(), 10000);
        // Joining the topic opens the record screen; the post it publishes must carry this topic's
        // id.
        topic.findViewById(R.id.bt_join_topic).performClick();
        ReleaseHearActivity screen = launch(ReleaseHearActivity.class, awaitStarted(1000));
        ((EditText) screen.findViewById(R.id.contentEdit)).setText("Morning by the river 早上好");
        record(screen, "5''");
        // the server refuses an expired login: the screen stays with the recording, and after logging in again it is sent
        server().store().issueToken(user);
        click(screen.findViewById(R.id.submit_btn));
        waitFor(() -> "Your login has expired, please log in again".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(screen.isFinishing());
        // logIn stores the user's current token in the app, so the second submit is accepted.
        logIn(user);
        click(screen.findViewById(R.id.submit_btn));
        waitFor(screen::isFinishing, 10000);
        assertToast(R.string.release_success);

        // The newest post on the server must be this one: same author, text (including the Chinese
        // part), topic, duration and audio bytes as the local recording.
        Voice post = server().store().voicesNewestFirst().get(0);
        assertEquals(user.uid, post.author.uid);
        assertEquals("Morning by the river 早上好", post.content);
        assertEquals(topicId, post.topicId);
        assertEquals(screen.recordView.getRecordValidTime(), post.seconds);
        assertArrayEquals(Files.readAllBytes(new File(screen.recordView.getRecordFileNamePath()).toPath()),
                Files.readAllBytes(server().store().fileRoot().resolve(post.audioPath)));
        // This openHome only relaunches MainActivity, whose feed must list the new post first.
        LstAndSayFragment feed = (LstAndSayFragment) openHome().getSupportFragmentManager().findFragmentByTag("ListenFragment");
        waitFor(() -> !feed.mListenBenas.isEmpty(), 10000);
        assertEquals(post.content, feed.mListenBenas.get(0).getContent());
    }

    @Test
    public void publishRefusesInTheCodesOrderNothingRecordedThenEmptyTextThenUnderFiveSeconds() throws Exception {
        ReleaseHearActivity screen = openFromHome();
        // The post count taken before submitting lets the end of the test check that nothing was
        // sent.
        int posts = server().store().voicesNewestFirst().size();
        // The checks run in a fixed order. With no recording the toast is device_busy. With a
        // 1-second recording but empty text it is device_offline. With text and the same short
        // recording it is device_not_wifi.
        click(screen.findViewById(R.id.submit_btn));
        assertToast(R.string.device_busy);
        record(screen, "1''");
        click(screen.findViewById(R.id.submit_btn));
        assertToast(R.string.device_offline);
        ((EditText) screen.findViewById(R.id.contentEdit)).setText("Too short");
        click(screen.findViewById(R.id.submit_btn));
        assertToast(R.string.device_not_wifi);
        // No refusal closes the screen or adds a post on the server.
        assertFalse(screen.isFinishing());
        assertEquals(posts, server().store().voicesNewestFirst().size());
    }

    @Test
    public void publishRefusesARecordingWithUnderThreeSecondsOfVoiceAndDropsIt() throws Exception {
        ReleaseHearActivity screen = openFromHome();
        int posts = server().store().voicesNewestFirst().size();
        ((EditText) screen.findViewById(R.id.contentEdit)).setText("Silence");
        // With the microphone not speaking, the 5-second recording is silent. The finally restores
        // speaking so later tests record voice even if the wait fails.
        StandInMicrophone.setSpeaking(false);
        try {
            record(screen, "5''");
        } finally {
            StandInMicrophone.setSpeaking(true);
        }
        File recording = new File(screen.recordView.getRecordFileNamePath());
        assertTrue(recording.exists());
        // Submitting the silent recording shows device_not_binded, deletes the file and resets the
        // record label to click_speaking.
        click(screen.findViewById(R.id.submit_btn));
        assertToast(R.string.device_not_binded);
        assertFalse(recording.exists());
        assertEquals(context().getString(R.string.click_speaking), text(screen, R.id.tv_record_start));
        assertEquals(posts, server().store().voicesNewestFirst().size());
    }

    @Test
    public void leavingWithTextOrARecordingAsksAndOnlyYesLeaves() throws Exception {
        ReleaseHearActivity screen = openFromHome();
        EditText edit = screen.findViewById(R.id.contentEdit);
        edit.setText("Draft");
        // With only text typed, the back key asks first; cancel dismisses the dialog and keeps the
        // screen open.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.dialog_button_cancel));
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());

        // With the text cleared, the recording alone must also trigger the question, here through
        // the top bar's left view. Confirm finishes the screen and deletes the recording.
        edit.setText("");
        record(screen, "1''");
        File recording = new File(screen.recordView.getRecordFileNamePath());
        click(screen.findViewById(R.id.commont_top_View_left));
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.dialog_button_confirm));
        assertTrue(screen.isFinishing());
        assertFalse(recording.exists());
    }

    @Test
    public void unavailableMicrophoneShowsTheMicrophoneDialog() throws Exception {
        ReleaseHearActivity screen = openFromHome();
        // The record folder is replaced by a plain file at the same path, leaving no folder to
        // record into. The screen then shows the str_access_micphone dialog.
        File recordDir = new File(AppConfig.recordPath);
        File[] old = recordDir.listFiles();
        // Files are removed first because File.delete removes only an empty directory. listFiles
        // gives null when the path is missing, which the loop guard handles.
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        recordDir.delete();
        assertTrue(recordDir.createNewFile());
        try {
            click(recordButton(screen));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(context().getString(R.string.str_access_micphone),
                    ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
            // The label stays at click_speaking, so no recording started.
            assertEquals(context().getString(R.string.click_speaking), text(screen, R.id.tv_record_start));
            click(dialog.findViewById(R.id.dialog_button_confirm));
            assertFalse(dialog.isShowing());
        } finally {
            // The plain file is removed whether or not the assertions pass, so later tests can
            // create the folder again.
            recordDir.delete();
        }
    }
}
