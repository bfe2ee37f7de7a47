/*
 * Plays WAV files from the cache through the bound chat service and records each onComplete
 * callback by file path. The first test lets a zero-length file reach its end and starts a second
 * file before the main looper runs that end. No completion may follow for either file. The second
 * test lets the end run and expects exactly one completion, even after a later stop and a new
 * playback. awaitTheEnd is how both tests catch the moment the end has been posted but has not yet
 * run.
 */
package com.gartenex.app.common;

import static com.gartenex.app.AppTestSupport.bindChatService;
import static com.gartenex.app.AppTestSupport.context;
import static com.gartenex.app.AppTestSupport.wav;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gartenex.app.bean.VoiceBean;
import com.gartenex.app.service.ChatServiceBinder;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Playback through the chat service: one playback's end ends only that playback, and only once. */
@RunWith(RobolectricTestRunner.class)
public class NativeVoicePlayerTest {

    @Test
    public void anEndFoundBeforeTheNextPlaybackBeganDoesNotEndIt() throws Exception {
        File over = new File(context().getCacheDir(), "over.wav");
        File next = new File(context().getCacheDir(), "next.wav");
        // next gets wav(5) so that it does not end during the test.
        Files.write(over.toPath(), wav(0));
        Files.write(next.toPath(), wav(5));
        List<String> completed = new ArrayList<>();
        VoicePlayCallback callback = completionsInto(completed);
        ChatServiceBinder player = bindChatService();
        // Runs the work posted while binding before any playback starts.
        shadowOf(Looper.getMainLooper()).idle();

        player.playFile(over.getPath(), callback);
        awaitTheEnd();
        player.playFile(next.getPath(), callback);
        shadowOf(Looper.getMainLooper()).idle();
        // The end posted for over runs only after next has begun, and no completion may come of
        // it.
        assertEquals(new ArrayList<String>(), completed);
        player.stopPlay();
    }

    @Test
    public void aPlaybackOverOnItsOwnIsCompletedOnceThoughStoppedLater() throws Exception {
        File over = new File(context().getCacheDir(), "over.wav");
        Files.write(over.toPath(), wav(0));
        List<String> completed = new ArrayList<>();
        ChatServiceBinder player = bindChatService();
        shadowOf(Looper.getMainLooper()).idle();

        player.playFile(over.getPath(), completionsInto(completed));
        awaitTheEnd();
        // Runs the posted end, so over's completion is recorded now.
        shadowOf(Looper.getMainLooper()).idle();
        // as when the screen is left afterwards, or another screen plays
        player.stopPlay();
        // The new playback reports into its own list, so only completions of the first playback
        // can reach completed.
        player.playFile(over.getPath(), completionsInto(new ArrayList<>()));
        // Exactly one entry: the later stop and the new playback must not report over a second
        // time.
        assertEquals(Arrays.asList(over.getPath()), completed);
        player.stopPlay();
    }

    /** A callback that notes the file of each completion. */
    private static VoicePlayCallback completionsInto(List<String> completed) {
        return new VoicePlayCallback() {
            public void onProgress(VoiceBean voiceBean, int progress) {
            }

            public void onError(VoiceBean voiceBean) {
            }

            public void onComplete(VoiceBean voiceBean) {
                completed.add(voiceBean.getFilePath());
            }

            public void onEndPlay(VoiceBean voiceBean) {
            }
        };
    }

    /** A file of no length is over at once: waits until the player's end waits on the main thread. */
    private static void awaitTheEnd() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        // isIdle turns false once a message is due on the main looper, and the player's end is the
        // work awaited there. The 5-second limit turns a missing end into a failure instead of a
        // hang.
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            assertTrue("the end was not found", System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
    }
}
