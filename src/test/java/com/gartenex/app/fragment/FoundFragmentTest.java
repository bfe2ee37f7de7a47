/*
 * Exercises the Found tab against a fresh stub server. A tap on the fresh-one button shows an
 * intro video, then plays the random voice the server returns, and taps on the ring switch between
 * stop and replay. Position and duration are read from a VoicePlayer created here, since the
 * native player is one for the process. openFoundTab restarts the server and logs in a new user,
 * so only the test's own voices can be found. The tests cover the chat service dying and returning
 * through its bound connections, and the server's message when there is nothing to discover.
 */
package com.gartenex.app.fragment;

import static com.gartenex.app.AppTestSupport.awaitStarted;
import static com.gartenex.app.AppTestSupport.bindChatService;
import static com.gartenex.app.AppTestSupport.launch;
import static com.gartenex.app.AppTestSupport.logIn;
import static com.gartenex.app.AppTestSupport.runFor;
import static com.gartenex.app.AppTestSupport.server;
import static com.gartenex.app.AppTestSupport.stopServer;
import static com.gartenex.app.AppTestSupport.waitFor;
import static com.gartenex.app.AppTestSupport.wav;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.view.View;

import com.gartenex.app.R;
import com.gartenex.app.activity.DetailsActivity;
import com.gartenex.app.activity.MainActivity;
import com.gartenex.app.service.ChatService;
import com.gartenex.app.service.ChatServiceBinder;
import com.gartenex.stub.server.Store;
import com.gartenex.stub.server.User;
import com.gartenex.stub.server.Voice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.webrtc.VoicePlayer;

import java.util.List;

/** The Found tab: a random voice. */
@RunWith(RobolectricTestRunner.class)
public class FoundFragmentTest {
    /** the native player is one for the process: this reads what it plays */
    static final VoicePlayer PLAYER = new VoicePlayer(null);

    /**
     * Set by openFoundTab and used by each test to add the voices it discovers.
     */
    Store store;

    /** A new server (so its only voices are this test's) and the Found tab of a new user. */
    private FoundFragment openFoundTab(String phone) throws Exception {
        stopServer();
        store = server().store();
        // The user is logged in before MainActivity launches, so the tab opens for them.
        logIn(store.addUser(phone, "secret", "Mia", "Female", "1990-01-01"));
        bindChatService();
        MainActivity main = launch(MainActivity.class, new Intent());
        main.findViewById(R.id.rb_found).performClick();
        // The fragment is added through a transaction after the tab tap, so its tag is polled
        // rather than read at once.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("FoundFragment") != null, 5000);
        return (FoundFragment) main.getSupportFragmentManager().findFragmentByTag("FoundFragment");
    }

    @Test
    public void freshOnePlaysTheIntroThenTheRandomVoiceWhichTapsStopAndReplayAndDetailsOpen() throws Exception {
        FoundFragment found = openFoundTab("13800007101");
        // Added after the tab opens but before the tap, by another user; its 7 seconds of audio
        // give the 7000 ms duration checked below.
        Voice voice = store.addVoice(store.addUser("13800007102", "secret", "Ann", "Female", "1991-02-02"), "Found me", null, 7, wav(7));

        long tapped = System.currentTimeMillis();
        found.getView().findViewById(R.id.found_fresh_one_btn).performClick();
        assertEquals(View.VISIBLE, found.mVideoView.getVisibility());
        assertEquals(ShadowVideoView.START, shadowOf(found.mVideoView).getCurrentVideoState());
        // The intro is the raw release resource, matched by its id at the end of the URI.
        assertTrue(shadowOf(found.mVideoView).getVideoURIString().endsWith("/" + R.raw.release));
        waitFor(() -> found.mRecordState == FoundFragment.RECORD_STATE.PLAY_END, 15000);
        // At least 2200 ms must pass from the tap until PLAY_END, which shows the voice waited for
        // the intro.
        assertTrue("the voice waits for the intro", System.currentTimeMillis() - tapped >= 2200);
        assertEquals("Found me", found.mFoundTitleTv.getText().toString());
        assertEquals(7000, PLAYER.GetDuration());
        // A position of 0 or more means the shared player is playing; when stopped it reports -1,
        // as the next tap shows.
        assertTrue(PLAYER.GetPosition() >= 0);

        // A tap stops the voice, returning the state to PLAY and the position to -1; a second tap
        // replays it.
        found.mReleaseView.performClick();
        waitFor(() -> found.mRecordState == FoundFragment.RECORD_STATE.PLAY, 5000);
        assertEquals(-1, PLAYER.GetPosition());
        found.mReleaseView.performClick();
        waitFor(() -> found.mRecordState == FoundFragment.RECORD_STATE.PLAY_END, 5000);
        assertTrue(PLAYER.GetPosition() >= 0);

        found.getView().findViewById(R.id.found_hear_detail_btn).performClick();
        Intent details = awaitStarted(5000);
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(voice.vid, details.getStringExtra("vid"));
        // Opening the details also stops the voice and returns the state to PLAY.
        waitFor(() -> found.mRecordState == FoundFragment.RECORD_STATE.PLAY, 5000);
    }

    @Test
    public void aTapOnTheRingWhileTheChatServiceIsGonePlaysNothingAndOnceItIsBackItPlays() throws Exception {
        FoundFragment found = openFoundTab("13800007121");
        store.addVoice(store.addUser("13800007122", "secret", "Ann", "Female", "1991-02-02"), "Found me", null, 3, wav(3));
        found.getView().findViewById(R.id.found_fresh_one_btn).performClick();
        waitFor(() -> found.mRecordState == FoundFragment.RECORD_STATE.PLAY_END, 15000);
        found.mReleaseView.performClick();
        waitFor(() -> found.mRecordState == FoundFragment.RECORD_STATE.PLAY, 5000);

        // the service's process dies: the system tells each connection, and later connects them again
        ChatServiceBinder binder = found.mChatBinder;
        ComponentName name = new ComponentName(RuntimeEnvironment.getApplication(), ChatService.class);
        List<ServiceConnection> connections = shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections();
        // Every bound connection is told, as the system would do, not only the fragment's.
        for (ServiceConnection connection : connections) connection.onServiceDisconnected(name);
        found.mReleaseView.performClick();
        // Gives any playback that would start 500 ms to do so; state and position must stay
        // stopped.
        runFor(500);
        assertEquals(FoundFragment.RECORD_STATE.PLAY, found.mRecordState);
        assertEquals(-1, PLAYER.GetPosition());

        for (ServiceConnection connection : connections) connection.onServiceConnected(name, binder);
        found.mReleaseView.performClick();
        // Once reconnected, the same tap plays again.
        waitFor(() -> found.mRecordState == FoundFragment.RECORD_STATE.PLAY_END && PLAYER.GetPosition() >= 0, 5000);
    }

    @Test
    public void withNothingToDiscoverTheServersMessageShowsAndNothingPlays() throws Exception {
        FoundFragment found = openFoundTab("13800007111");
        found.getView().findViewById(R.id.found_fresh_one_btn).performClick();
        // The toast follows the server's reply, which arrives off the main thread.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals("No voices to discover yet", ShadowToast.getTextOfLatestToast());
        // 2500 ms is longer than the 2200 ms the intro took in the first test, so a late start
        // would show here.
        runFor(2500);
        assertEquals(FoundFragment.RECORD_STATE.PLAY, found.mRecordState);
        assertEquals(View.VISIBLE, found.getView().findViewById(R.id.found_fresh_one_btn).getVisibility());
    }
}
