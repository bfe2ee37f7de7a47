/*
 * Checks TaTopicActivity, whose TaTopicFragment lists the posts of followed users with the newest
 * first. The first test follows ann and loads her two posts; one of them came before the follow,
 * and Bob's post is left out. It then works through the newest row's play, like, comment, share
 * and avatar buttons, and ends with a pull refresh that picks up a new post. The second test
 * checks the empty view when nobody is followed. Playback is read through
 * FoundFragmentTest.PLAYER.
 */
package com.gartenex.app.fragment;

import static com.gartenex.app.AppTestSupport.awaitStarted;
import static com.gartenex.app.AppTestSupport.bindChatService;
import static com.gartenex.app.AppTestSupport.context;
import static com.gartenex.app.AppTestSupport.launch;
import static com.gartenex.app.AppTestSupport.logIn;
import static com.gartenex.app.AppTestSupport.server;
import static com.gartenex.app.AppTestSupport.waitFor;
import static com.gartenex.app.AppTestSupport.wav;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gartenex.app.R;
import com.gartenex.app.activity.DetailsActivity;
import com.gartenex.app.activity.MainActivity;
import com.gartenex.app.activity.ShowUserInfoActivity;
import com.gartenex.app.activity.TaTopicActivity;
import com.gartenex.app.customview.ListenProgressVoiceView;
import com.gartenex.stub.server.Store;
import com.gartenex.stub.server.User;
import com.gartenex.stub.server.Voice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** TaTopicActivity: the posts of the people I follow. */
@RunWith(RobolectricTestRunner.class)
public class TaTopicFragmentTest {

    @Test
    public void followedPostsPlayLikeOpenShareAndRefresh() throws Exception {
        Store store = server().store();
        User me = store.addUser("13800007301", "secret", "Max", "Male", "1990-01-01");
        User ann = store.addUser("13800007302", "secret", "Ann", "Female", "1991-02-02");
        // This post is older than the follow but still counts, so the feed is not limited to posts
        // made after following.
        store.addVoice(ann, "before I followed", null, 2, wav(2));
        store.follow(me, ann);
        // Bob is not followed, so his post must stay out of the feed.
        store.addVoice(store.addUser("13800007303", "secret", "Bob", "Male", "1992-03-03"), "not followed", null, 2, wav(2));
        Voice newest = store.addVoice(ann, "newest", null, 5, wav(5));
        logIn(me);
        // The chat service is bound before launching, and the playback checks below rely on it.
        bindChatService();
        launch(MainActivity.class, new Intent());
        TaTopicActivity activity = launch(TaTopicActivity.class, new Intent(context(), TaTopicActivity.class));
        // The fragment sits in the activity's container, so it is found by container id rather
        // than by tag.
        TaTopicFragment fragment = (TaTopicFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_show_me_topic_container);
        ListView list = fragment.mActualListView;
        // Waiting for more children than the headers plus one ensures the first item row is laid
        // out before getChildAt reads it.
        waitFor(() -> fragment.mListenBeans.size() == 2 && list.getChildCount() > list.getHeaderViewsCount() + 1, 10000);
        // The list is at its top, so the first child after the headers is item 0, the newest post.
        View row = list.getChildAt(list.getHeaderViewsCount());
        assertEquals("newest", ((TextView) row.findViewById(R.id.tv_letter)).getText().toString());

        ((ListenProgressVoiceView) row.findViewById(R.id.plvv_audio)).getLlClick().performClick();
        // The 5-second voice reports a duration of 5000; a position of 0 or more means playback
        // has started.
        waitFor(() -> FoundFragmentTest.PLAYER.GetDuration() == 5000 && FoundFragmentTest.PLAYER.GetPosition() >= 0, 10000);

        row.findViewById(R.id.btn_heart_my).performClick();
        // A like reaches the store, where the voice's lovers gain my uid, and the local bean,
        // where hasLove becomes "1". The row then shows one praise, and ann receives a "loved"
        // message.
        waitFor(() -> newest.lovers.contains(me.uid) && "1".equals(fragment.mListenBeans.get(0).getHasLove()), 5000);
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_praise)).getText().toString());
        assertEquals("loved", store.messages(ann.uid).get(0).type);

        row.findViewById(R.id.btn_comments).performClick();
        Intent details = awaitStarted(5000);
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(newest.vid, details.getStringExtra("vid"));
        // Opening the details stops playback, which the player reports as position -1.
        waitFor(() -> FoundFragmentTest.PLAYER.GetPosition() == -1, 5000);

        row.findViewById(R.id.btn_share).performClick();
        // Share opens a popup window instead of starting an activity.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        row.findViewById(R.id.civ_avatar).performClick();
        Intent profile = awaitStarted(5000);
        assertEquals(ShowUserInfoActivity.class.getName(), profile.getComponent().getClassName());
        // The avatar opens ann's profile by her uid.
        assertEquals(ann.uid, profile.getStringExtra("uid"));

        store.addVoice(ann, "after", null, 2, wav(2));
        // setRefreshing calls the refresh listener directly, so the new post appears at index 0 of
        // the three beans once refreshing has ended.
        fragment.mListView.setRefreshing();
        waitFor(() -> fragment.mListenBeans.size() == 3 && !fragment.mListView.isRefreshing(), 10000);
        assertEquals("after", fragment.mListenBeans.get(0).getContent());
    }

    @Test
    public void followingNobodyShowsTheEmptyView() throws Exception {
        Store store = server().store();
        User me = store.addUser("13800007311", "secret", "Max", "Male", "1990-01-01");
        store.addVoice(store.addUser("13800007312", "secret", "Bob", "Male", "1992-03-03"), "not followed", null, 2, wav(2));
        logIn(me);
        TaTopicActivity activity = launch(TaTopicActivity.class, new Intent(context(), TaTopicActivity.class));
        TaTopicFragment fragment = (TaTopicFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_show_me_topic_container);
        waitFor(() -> fragment.mNoData.getVisibility() == View.VISIBLE, 10000);
        assertEquals(0, fragment.mListenAdapter.getCount());
    }
}
