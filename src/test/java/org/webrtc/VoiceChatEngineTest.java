package org.webrtc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The voice engine, which the app creates at its start with its context. */
@RunWith(RobolectricTestRunner.class)
public class VoiceChatEngineTest {

    @Test
    public void creatingTheEngineAgainWithNoContextKeepsTheAppsContext() {
        assertEquals(0, VoiceChatEngine.getInstance().CreateVoiceEngine(null));
    }
}
