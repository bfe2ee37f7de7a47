/*
 * One Robolectric test of ListenListActivity in type 2, opened with a topic id. A poster adds one
 * voice on the store's second topic and one with topic "0". The test checks that the list
 * fragment's mListenBenas holds only the on-topic voice. The join button must start
 * ReleaseHearActivity with the same topic id, and tapping zh_share_textView must finish the
 * screen. The fragment is unregistered from the default EventBus even if an assertion fails.
 */
package com.gartenex.app.activity;

import static com.gartenex.app.AppTestSupport.launch;
import static com.gartenex.app.AppTestSupport.logIn;
import static com.gartenex.app.AppTestSupport.nextStarted;
import static com.gartenex.app.AppTestSupport.server;
import static com.gartenex.app.AppTestSupport.waitFor;
import static com.gartenex.app.AppTestSupport.wav;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.gartenex.app.R;
import com.gartenex.app.bean.ListenBean;
import com.gartenex.app.fragment.LstAndSayFragment;
import com.gartenex.stub.server.Store;
import com.gartenex.stub.server.User;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A topic's voices (type 2), reached from the banner; its header's "join" records a post for the topic. */
@RunWith(RobolectricTestRunner.class)
public class ListenListActivityTopicTest {

    @Test
    public void aTopicListShowsItsVoicesAndJoinOpensTheRecordScreenWithTheTopic() throws Exception {
        Store store = server().store();
        User poster = store.addUser("13800000401", "secret", "Finn", "Male", "1990-04-04");
        logIn(poster);
        // The test takes the second topic, so the store must offer at least two.
        String topicId = store.topics().get(1).topicId;
        store.addVoice(poster, "on topic", topicId, 2, wav(2));
        // This voice has the same poster but topic "0", so only the first voice may appear.
        store.addVoice(poster, "off topic", "0", 2, wav(2));
        ListenListActivity screen = launch(ListenListActivity.class,
                new Intent().putExtra("type", 2).putExtra("topicId", topicId));
        Fragment fragment = screen.getSupportFragmentManager().findFragmentById(R.id.lis_and_say_fragment);
        try {
            // Waits until the fragment's loaded list is non-empty, then checks that it has exactly
            // one voice.
            waitFor(() -> !((LstAndSayFragment) fragment).mListenBenas.isEmpty(), 10000);
            List<ListenBean> voices = ((LstAndSayFragment) fragment).mListenBenas;
            assertEquals(1, voices.size());
            assertEquals("on topic", voices.get(0).getContent());

            // The join button may appear after the list, so the test waits up to 5 s for it.
            waitFor(() -> screen.findViewById(R.id.bt_join_topic) != null, 5000);
            screen.findViewById(R.id.bt_join_topic).performClick();
            Intent join = nextStarted();
            assertEquals(ReleaseHearActivity.class.getName(), join.getComponent().getClassName());
            assertEquals(topicId, join.getStringExtra("topicId"));

            screen.findViewById(R.id.zh_share_textView).performClick();
            assertTrue(screen.isFinishing());
        } finally {
            // The fragment is unregistered here so that later tests don't deliver events to it.
            EventBus.getDefault().unregister(fragment);
        }
    }
}
