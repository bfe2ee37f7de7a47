/*
 * Tests the home screen's listen feed against a stub server that is restarted before each test,
 * with a single poster who is also the logged-in user. openFeed launches MainActivity, finds the
 * fragment by its tag and waits until data is loaded and refreshing has stopped. row maps a data
 * index to a list child, and voiceView and playProgress read a row's inline player ring. The tests
 * cover paging by tens, pull to refresh, the empty view, the topic banner, playback with download
 * to cache, download failure, calls that interrupt playback, likes, and row taps. The fragment
 * registers on the app-wide EventBus, so feed is kept to let @After unregister it.
 */
package com.gartenex.app.fragment;

import static com.gartenex.app.AppTestSupport.bindChatService;
import static com.gartenex.app.AppTestSupport.context;
import static com.gartenex.app.AppTestSupport.launch;
import static com.gartenex.app.AppTestSupport.logIn;
import static com.gartenex.app.AppTestSupport.nextStarted;
import static com.gartenex.app.AppTestSupport.runFor;
import static com.gartenex.app.AppTestSupport.server;
import static com.gartenex.app.AppTestSupport.stopServer;
import static com.gartenex.app.AppTestSupport.waitFor;
import static com.gartenex.app.AppTestSupport.wav;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.gartenex.app.R;
import com.gartenex.app.activity.DetailsActivity;
import com.gartenex.app.activity.ListenListActivity;
import com.gartenex.app.activity.MainActivity;
import com.gartenex.app.activity.ShowUserInfoActivity;
import com.gartenex.app.common.FileManager;
import com.gartenex.app.common.ResultDispatcher;
import com.gartenex.app.customview.ListenProgressVoiceView;
import com.gartenex.stub.server.Store;
import com.gartenex.stub.server.User;
import com.gartenex.stub.server.Voice;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The listen feed on the home screen: pages, banner, inline play, likes, row actions. */
@RunWith(RobolectricTestRunner.class)
public class LstAndSayFragmentTest {
    /**
     * Replaced before each test, so counts and order depend only on the current test.
     */
    private Store store;
    private User poster;
    private LstAndSayFragment feed;

    @Before
    public void freshServer() throws Exception {
        // Stopping first makes server() give a new instance with an empty store.
        stopServer();
        store = server().store();
        poster = store.addUser("13800000201", "secret", "Carol", "Female", "1995-03-03");
        // The poster is the logged-in user, so likes record the poster's uid.
        logIn(poster);
    }

    @After
    public void unregister() {
        // The fragment stays on the app-wide EventBus until it is destroyed, which most tests here don't do; later tests must not reach it.
        if (feed != null) EventBus.getDefault().unregister(feed);
    }

    private void post(int count, int seconds) {
        for (int i = 0; i < count; i++) {
            // Titles count up from the store's size, so with an empty store voice 1 is the oldest,
            // and post(12, 2) makes voice 12 the newest. The same seconds go to the duration and
            // to wav.
            store.addVoice(poster, "voice " + (store.voicesNewestFirst().size() + 1), "0", seconds, wav(seconds));
        }
    }

    private LstAndSayFragment openFeed() throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent());
        feed = (LstAndSayFragment) main.getSupportFragmentManager().findFragmentByTag("ListenFragment");
        // Loading goes through the network, so the loaded flag and the pull view's refreshing
        // state are polled together for up to 10 seconds.
        waitFor(() -> feed.mIsDataLoaded && !feed.mListensPullListView.isRefreshing(), 10000);
        return feed;
    }

    /** The row of data item i: the list has the pull header and the banner row before it. */
    private View row(int i) {
        // Data item 0 is list position 2, item 1 is position 3, and so on.
        return listChild(i + 2);
    }

    private View listChild(int position) {
        // ListView children are only the visible rows, so the absolute position is offset by the
        // first visible one. A row out of view gives null.
        return feed.mActualListView.getChildAt(position - feed.mActualListView.getFirstVisiblePosition());
    }

    private ListenProgressVoiceView voiceView(int i) {
        return (ListenProgressVoiceView) row(i).findViewById(R.id.pbv_progress_voice_view);
    }

    private void scrollToEnd() {
        // Selecting the last item scrolls there, and idling lays the list out. The idle scroll
        // state is reported directly, since no touch scroll took place.
        feed.mActualListView.setSelection(feed.mActualListView.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        feed.mListensPullListView.onScrollStateChanged(feed.mActualListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static int playProgress(ListenProgressVoiceView view) {
        // The ring's progress is the bar's secondary progress, and 0 means idle.
        return ((android.widget.ProgressBar) view.findViewById(R.id.progress_bar)).getSecondaryProgress();
    }

    @Test
    public void firstPageShowsTheTenNewestVoicesAndTheTopicBanner() throws Exception {
        post(12, 2);
        openFeed();
        // Twelve posts and a first page of ten, newest first: the items run from voice 12 down to
        // voice 3.
        assertEquals(10, feed.mListenBenas.size());
        assertEquals("voice 12", feed.mListenBenas.get(0).getContent());
        assertEquals("voice 3", feed.mListenBenas.get(9).getContent());
        assertEquals("voice 12", ((TextView) row(0).findViewById(R.id.tv_dekarat_comment)).getText().toString());
        assertEquals(store.topics().size(), feed.topicList.size());
        assertEquals(View.INVISIBLE, feed.mNoData.getVisibility());
    }

    @Test
    public void loadMoreAtTheEndAddsTheOlderVoicesThenShowsNoMore() throws Exception {
        post(12, 2);
        openFeed();
        post(1, 2); // posted after the first page: must not come back as a row of the next page
        scrollToEnd();
        waitFor(() -> feed.mListenBenas.size() > 10, 10000);
        // The grown list is voice 13 down to voice 1, so an offset of 10 would give voice 3 again.
        // Exactly voice 2 and voice 1 must follow.
        assertEquals(12, feed.mListenBenas.size());
        assertEquals("voice 2", feed.mListenBenas.get(10).getContent());
        assertEquals("voice 1", feed.mListenBenas.get(11).getContent());
        // The footer is hidden after a page that still had results.
        assertEquals(View.INVISIBLE, feed.mLoadMore.getVisibility());

        scrollToEnd();
        // The second load-more finds nothing: the no-more text shows, the footer stays visible,
        // the list keeps 12 and isLoadMore is cleared.
        waitFor(() -> feed.tvNomore.getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.VISIBLE, feed.mLoadMore.getVisibility());
        assertEquals(12, feed.mListenBenas.size());
        assertFalse(feed.isLoadMore);
    }

    @Test
    public void pullingDownReloadsTheFirstPage() throws Exception {
        post(1, 2);
        openFeed();
        post(1, 2);
        long now = SystemClock.uptimeMillis();
        int height = feed.mListensPullListView.getHeight();
        assertTrue(height > 0);
        // A down near the top, a move to half the height and an up share one down time, forming a
        // single pull long enough to refresh.
        feed.mListensPullListView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 5, 0));
        feed.mListensPullListView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, height / 2, 0));
        feed.mListensPullListView.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, height / 2, 0));
        assertTrue(feed.mListensPullListView.isRefreshing());
        // The refreshed first page puts the voice posted after opening at the top.
        waitFor(() -> feed.mListenBenas.size() == 2 && !feed.mListensPullListView.isRefreshing(), 10000);
        assertEquals("voice 2", feed.mListenBenas.get(0).getContent());
    }

    @Test
    public void anEmptyFeedOrAnUnreachableServerShowsTheEmptyView() throws Exception {
        openFeed();
        assertEquals(0, feed.mListenBenas.size());
        assertEquals(View.VISIBLE, feed.mNoData.getVisibility());
        // Unregistered by hand because feed is about to be replaced, and @After only reaches the
        // last one.
        EventBus.getDefault().unregister(feed);

        // With the server stopped, the second screen's load fails and must show the same empty
        // view.
        stopServer();
        MainActivity main = launch(MainActivity.class, new Intent());
        feed = (LstAndSayFragment) main.getSupportFragmentManager().findFragmentByTag("ListenFragment");
        waitFor(() -> feed.mNoData.getVisibility() == View.VISIBLE && !feed.mListensPullListView.isRefreshing(), 10000);
        assertEquals(0, feed.mListenBenas.size());
    }

    @Test
    public void topicBannerAutoScrollsAndATapOpensTheTopicList() throws Exception {
        post(1, 2);
        openFeed();
        View banner = listChild(1);
        AutoScrollViewPager pager = banner.findViewById(R.id.viewPager);
        LinearLayout dots = banner.findViewById(R.id.ll_indicator);
        assertEquals(store.topics().size(), dots.getChildCount());
        int first = pager.getCurrentItem();
        View shown = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The pager keeps neighbouring pages as children; the page whose left edge equals the
            // scroll offset is the one on screen.
            if (page.getLeft() == pager.getScrollX()) shown = page;
        }
        shown.performClick();
        Intent topic = nextStarted();
        assertEquals(ListenListActivity.class.getName(), topic.getComponent().getClassName());
        // The banner tap passes type 2 and the first topic's id to ListenListActivity.
        assertEquals(2, topic.getIntExtra("type", 0));
        assertEquals(store.topics().get(0).topicId, topic.getStringExtra("topicId"));

        // Advancing the virtual clock by 5100 ms must move the pager exactly one page, so the
        // second dot is selected and the first is not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertEquals(first + 1, pager.getCurrentItem());
        assertEquals(R.drawable.indicator_select, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.indicator_unselect, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
    }

    @Test
    public void playDownloadsToTheCacheThenPlaysAndTappingAnotherStopsIt() throws Exception {
        bindChatService();
        post(2, 3);
        openFeed();
        FileManager files = new FileManager();
        String newest = files.getDownloadPath(feed.mListenBenas.get(0).getAudio().getUrl());
        // Deleting the cached file makes the tap download it first.
        new File(newest).delete();
        voiceView(0).getLlClick().performClick();
        waitFor(() -> playProgress(voiceView(0)) > 0, 10000);
        // A plain PCM WAV header is 44 bytes, so a longer file holds audio.
        assertTrue(new File(newest).length() > 44);
        assertEquals(feed.mListenBenas.get(0), feed.mPlayingBean);

        voiceView(1).getLlClick().performClick();
        // Starting another voice resets the first ring at once.
        assertEquals(0, playProgress(voiceView(0)));
        waitFor(() -> playProgress(voiceView(1)) > 0, 10000);
        runFor(300);
        // After 300 ms the first ring is still 0, so no late update from it brings its progress
        // back.
        assertEquals(0, playProgress(voiceView(0)));
        Voice first = store.voicesNewestFirst().get(0), second = store.voicesNewestFirst().get(1);
        // The server counts one play for each voice.
        assertEquals(1, first.playNum);
        assertEquals(1, second.playNum);
        // played to the end, the ring resets
        waitFor(() -> playProgress(voiceView(1)) == 0, 6000);
    }

    @Test
    public void aSecondTapBeforeTheDownloadShowsProgressWaitsForItAndTheVoicePlaysOnce() throws Exception {
        bindChatService();
        post(1, 2);
        openFeed();
        new File(new FileManager().getDownloadPath(feed.mListenBenas.get(0).getAudio().getUrl())).delete();
        voiceView(0).getLlClick().performClick();
        // The second tap comes before the file exists; the play count of 1 after 500 ms shows that
        // only one play was reported.
        voiceView(0).getLlClick().performClick();
        waitFor(() -> playProgress(voiceView(0)) > 0, 10000);
        runFor(500);
        assertEquals(1, store.voicesNewestFirst().get(0).playNum);
    }

    @Test
    public void withItsViewMadeAgainTheFeedStillPlaysAndOnceDestroyedItLeavesTheEventBus() throws Exception {
        bindChatService();
        post(1, 3);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        feed = (LstAndSayFragment) fragments.findFragmentByTag("ListenFragment");
        waitFor(() -> feed.mIsDataLoaded && !feed.mListensPullListView.isRefreshing(), 10000);
        // Detaching and then attaching rebuilds the fragment's view while the fragment instance
        // stays, so the new views must still play.
        fragments.beginTransaction().detach(feed).commit();
        fragments.executePendingTransactions();
        fragments.beginTransaction().attach(feed).commit();
        fragments.executePendingTransactions();
        // A refresh is started by hand so the rebuilt list gets rows.
        feed.mListensPullListView.setRefreshing();
        waitFor(() -> !feed.mListensPullListView.isRefreshing() && row(0) != null, 10000);
        voiceView(0).getLlClick().performClick();
        waitFor(() -> playProgress(voiceView(0)) > 0, 10000);

        // Destroying the activity destroys the fragment, which must then leave the EventBus on its
        // own.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(feed));
    }

    @Test
    public void audioTheServerNoLongerHasFailsToDownloadAndTheViewReturnsToIdle() throws Exception {
        bindChatService();
        post(1, 2);
        // The stored audio is deleted, so the server can no longer serve it while the voice stays
        // in the feed.
        java.nio.file.Files.delete(store.fileRoot().resolve(store.voicesNewestFirst().get(0).audioPath));
        openFeed();
        voiceView(0).getLlClick().performClick();
        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // No partial file may be left in the cache after the failure.
        assertFalse(new File(new FileManager().getDownloadPath(feed.mListenBenas.get(0).getAudio().getUrl())).exists());
        assertEquals(0, playProgress(voiceView(0)));
        voiceView(0).getLlClick().performClick(); // idle again: a tap tries the download once more
        // A second toast shows that the second tap retried the download and failed again.
        waitFor(() -> ShadowToast.shownToastCount() == 2, 10000);
    }

    @Test
    public void aRingingCallStopsPlaybackAndTheEndOfTheCallRestoresTheSpeaker() throws Exception {
        bindChatService();
        post(1, 5);
        openFeed();
        voiceView(0).getLlClick().performClick();
        waitFor(() -> playProgress(voiceView(0)) > 0, 10000);

        // Screens left by earlier tests in this run still hold the other phone-state slots.
        ResultDispatcher.getInstance().setSecondListener(null);
        ResultDispatcher.getInstance().setThirdListener(null);
        ResultDispatcher.getInstance().setFourthListener(null);
        TelephonyManager phone = context().getSystemService(TelephonyManager.class);
        // The shadow holds the call state, and the broadcast makes the app's receiver read it.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        context().sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
        // Ringing stops the voice, which clears the playing bean.
        waitFor(() -> feed.mPlayingBean == null, 2000);
        // 1200 ms later the ring must still be 0.
        runFor(1200);
        assertEquals(0, playProgress(voiceView(0)));

        AudioManager audio = context().getSystemService(AudioManager.class);
        // The speakerphone is turned off by hand, so that only the handling of the idle call state
        // can turn it back on.
        audio.setSpeakerphoneOn(false);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        context().sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
        waitFor(audio::isSpeakerphoneOn, 2000);
    }

    @Test
    public void likeThenUnlikeChangesTheCountAndTheHeart() throws Exception {
        post(1, 2);
        openFeed();
        // The count and the heart are read once; the same row views must update in place.
        TextView count = row(0).findViewById(R.id.tv_ps_start_count);
        ImageView heart = row(0).findViewById(R.id.iv_ps_heart_down);
        assertEquals("0", count.getText().toString());

        row(0).findViewById(R.id.rl_dekarat).performClick();
        waitFor(() -> "1".equals(count.getText().toString()), 10000);
        assertEquals(R.drawable.hearted, shadowOf(heart.getBackground()).getCreatedFromResId());
        // The like is recorded under the logged-in user's uid, who is also the poster here.
        assertTrue(store.voicesNewestFirst().get(0).lovers.contains(poster.uid));

        row(0).findViewById(R.id.rl_dekarat).performClick();
        waitFor(() -> "0".equals(count.getText().toString()), 10000);
        assertEquals(R.drawable.heart_down, shadowOf(heart.getBackground()).getCreatedFromResId());
        assertTrue(store.voicesNewestFirst().get(0).lovers.isEmpty());
    }

    @Test
    public void aRowOpensTheDetailsAndItsAvatarThePostersProfile() throws Exception {
        post(1, 2);
        openFeed();
        row(0).performClick();
        Intent details = nextStarted();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(store.voicesNewestFirst().get(0).vid, details.getStringExtra("vid"));

        // The avatar tap must open the poster's profile rather than the details.
        row(0).findViewById(R.id.iv_user_image).performClick();
        Intent profile = nextStarted();
        assertEquals(ShowUserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(poster.uid, profile.getStringExtra("uid"));
    }
}
