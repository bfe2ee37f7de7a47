/*
 * Robolectric tests for ListenListActivity in its list types 3 (my posts), 4 (followed voices) and
 * 5 (commented voices), run against the stub server's store. Each test calls setUp for a fresh
 * user. open(type) then logs in, closes any previous screen, builds the activity with the type
 * extra, and returns the ListView inside the pull-to-refresh list. Adapter counts are checked as
 * the number of voices plus 3 rows that are not voices. The static helpers for scrolling, for a
 * paging refusal and for finding a row are package-visible. The controller field is closed after
 * each test.
 */
package com.gartenex.app.activity;

import static com.gartenex.app.AppTestSupport.bindChatService;
import static com.gartenex.app.AppTestSupport.logIn;
import static com.gartenex.app.AppTestSupport.nextStarted;
import static com.gartenex.app.AppTestSupport.runFor;
import static com.gartenex.app.AppTestSupport.server;
import static com.gartenex.app.AppTestSupport.waitFor;
import static com.gartenex.app.AppTestSupport.wav;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gartenex.app.R;
import com.gartenex.app.bean.UserBean;
import com.gartenex.app.common.GlobalApplication;
import com.gartenex.app.fragment.ListenFragment;
import com.gartenex.stub.server.Store;
import com.gartenex.stub.server.User;
import com.gartenex.stub.server.Voice;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

/** My posts, followed voices and commented voices (ListenListActivity types 3, 4, 5). */
@RunWith(RobolectricTestRunner.class)
public class ListenListActivityTest {
    /**
     * Set by setUp: the shared stub store and the logged-in user of the test.
     */
    private Store store;
    private User me;
    private ActivityController<ListenListActivity> controller;

    /** Its list stays an EventBus subscriber, so the screen is closed as the user leaves it. */
    @After
    public void close() {
        // The full pause, stop and destroy sequence runs, so the list's teardown is reached.
        if (controller != null) controller.pause().stop().destroy();
    }

    private ListView open(int type) throws Exception {
        logIn(me);
        GlobalApplication.loginUser = new UserBean();
        GlobalApplication.loginUser.setUid(me.uid);
        // Any previous screen is closed before a new one is built, so only one list is open at a
        // time.
        close();
        controller = Robolectric.buildActivity(ListenListActivity.class, new Intent().putExtra("type", type)).setup();
        ListenListActivity screen = controller.get();
        // Waits up to 2 s for the list view to exist.
        waitFor(() -> screen.findViewById(R.id.listen_info_list) != null, 2000);
        return ((PullToRefreshListView) screen.findViewById(R.id.listen_info_list)).getRefreshableView();
    }

    /** Scrolls to the last row and lets the fling end there, which asks for the next page. */
    static void scrollToEnd(ListView list) {
        // The last position is the footer row, since the count includes it.
        list.setSelection(list.getCount() - 1);
        // Idling the main looper lets the new selection lay out before the scroll is reported as
        // ended.
        shadowOf(Looper.getMainLooper()).idle();
        ((PullToRefreshListView) list.getParent()).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** The login expires: the next page is refused and its footer hidden; logged in again, the next scroll loads it. */
    static void nextPageRefusedThenLoaded(Store store, User user, ListView list, int count) throws Exception {
        // The footer view is fetched from the adapter before the refusal, so its visibility can be
        // watched.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        // After issueToken, the app's next page request is expected to be refused. The footer
        // should then hide rather than the list grow.
        store.issueToken(user);
        scrollToEnd(list);
        waitFor(() -> footer.getVisibility() != View.VISIBLE, 10000);
        // Logged in again, the second scroll must load the page. This shows that a refusal does
        // not stop paging.
        logIn(user);
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getCount() == count, 10000);
    }

    /** The row of the index-th voice (after the pull header and the adapter's header row). */
    static View row(ListView list, int index) {
        // Adding 2 skips the pull header and the adapter's header row. Subtracting the first
        // visible position turns the index into a child index, and the result is null when the row
        // is off screen.
        return list.getChildAt(index + 2 - list.getFirstVisiblePosition());
    }

    private void setUp() throws Exception {
        store = server().store();
        // The phone suffix comes from the number of users in the store. With no users, this gives
        // "13800000810", and each added user moves it on by one.
        me = store.addUser("138000008" + (10 + store.users().size()), "secret", "Mia", "Female", "1995-03-03");
    }

    @Test
    public void myPostsPageToTheEndPlayOpenDetailsAndDeleteOnLongPress() throws Exception {
        setUp();
        bindChatService();
        // There are 12 posts. The first wait expects 10 + 3 rows, so the first page holds 10, and
        // the scroll below brings the other 2.
        for (int i = 1; i <= 12; i++) store.addVoice(me, "post " + i, "0", 1, wav(1));
        ListView list = open(3);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10 + 3, 10000);

        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getCount() == 12 + 3, 10000);
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        scrollToEnd(list);
        // A scroll past the last page shows the "no more" text in the footer, and the count stays
        // at 12 + 3.
        waitFor(() -> footer.findViewById(R.id.tv_nomore).getVisibility() == View.VISIBLE, 10000);
        assertEquals(12 + 3, list.getAdapter().getCount());

        // The list goes back to the top so that row 0 is a visible child.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The list and the store are both ordered newest first, so row 0 is this voice.
        Voice newest = store.voicesNewestFirst().get(0);
        // The third child of the voice view is the progress ring watched during playback.
        View progress = ((android.view.ViewGroup) row(list, 0).findViewById(R.id.voice_view)).getChildAt(2);
        row(list, 0).findViewById(R.id.voice_view).performClick();
        // playNum is the store's play count. The ring must show while the voice plays.
        waitFor(() -> newest.playNum == 1 && progress.getVisibility() == View.VISIBLE, 10000);
        // played through to the end on the service, the ring goes back to idle
        waitFor(() -> progress.getVisibility() == View.GONE, 5000);

        // Tapping the row itself opens DetailsActivity, with the voice's vid as an extra.
        row(list, 0).performClick();
        Intent details = nextStarted();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(newest.vid, details.getStringExtra("vid"));

        // A long press pops up a window. Its delete item removes the voice from the store and its
        // row from the list, leaving 11 + 3 rows.
        row(list, 0).performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.delete_text).performClick();
        waitFor(() -> list.getAdapter().getCount() == 11 + 3, 10000);
        assertNull(store.voice(newest.vid));

        // a post already gone from the server (deleted elsewhere) stays, with the server's reason
        store.removeVoice(store.voicesNewestFirst().get(0).vid);
        // This post was removed in the store only. Deleting it shows the server's message, and the
        // row count stays the same.
        row(list, 0).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.delete_text).performClick();
        waitFor(() -> "This voice has been deleted".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(11 + 3, list.getAdapter().getCount());
    }

    @Test
    public void aRecreatedListShowsMyPostsOnce() throws Exception {
        setUp();
        store.addVoice(me, "post", "0", 1, wav(1));
        open(3);
        // Recreating the screen must not leave two list fragments in the container, nor the post
        // shown twice (1 + 3 rows).
        controller.recreate();
        ListView list = ((PullToRefreshListView) controller.get().findViewById(R.id.listen_info_list)).getRefreshableView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 + 3, 10000);
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.lis_and_say_fragment)).getChildCount());
    }

    @Test
    public void aSecondTapWhileDownloadingWaitsForIt_andAPlayingRowsViewReusedForAnotherPostPlaysThatOne() throws Exception {
        setUp();
        bindChatService();
        // These are four-second clips, so a voice is still playing during the checks below.
        for (int i = 1; i <= 10; i++) store.addVoice(me, "post " + i, "0", 4, wav(4));
        ListView list = open(3);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10 + 3, 10000);
        Voice newest = store.voicesNewestFirst().get(0);
        View voiceView = row(list, 0).findViewById(R.id.voice_view);
        View progress = ((android.view.ViewGroup) voiceView).getChildAt(2);
        // Two taps in a row: the play count stays at 1 and the ring stays visible, so the second
        // tap did not start a second playback.
        voiceView.performClick();
        voiceView.performClick();
        waitFor(() -> newest.playNum == 1, 10000);
        runFor(1000);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(1, newest.playNum);

        // scrolled on while it plays (a jump leaves the rows' views for the next layout to reuse),
        // the same view now shows an older post, which a tap plays
        list.setSelection(10 + 2);
        // Jumping to the end and then to position 6 leaves the earlier row views to be reused by
        // the next layout.
        shadowOf(Looper.getMainLooper()).idle();
        list.setSelection(6);
        shadowOf(Looper.getMainLooper()).idle();
        int index = 0;
        // Finds which row now holds the same view object. Its index gives the voice it shows, and
        // the test fails if none of the first 10 rows does.
        while (row(list, index) == null || row(list, index).findViewById(R.id.voice_view) != voiceView) {
            index++;
            assertTrue("the view was not reused", index < 10);
        }
        // The store's newest-first order matches the list, so the index selects the older voice.
        Voice older = store.voicesNewestFirst().get(index);
        voiceView.performClick();
        waitFor(() -> older.playNum == 1, 10000);
        runFor(500);
        // The reused view plays the older post, and its ring shows again.
        assertEquals(View.VISIBLE, progress.getVisibility());
    }

    @Test
    public void withItsViewMadeAgainTheListStillPlaysAndOnceDestroyedItLeavesTheEventBus() throws Exception {
        setUp();
        bindChatService();
        Voice post = store.addVoice(me, "post", "0", 1, wav(1));
        ListView first = open(3);
        waitFor(() -> first.getAdapter() != null && first.getAdapter().getCount() == 1 + 3, 10000);
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        ListenFragment fragment = (ListenFragment) fragments.findFragmentById(R.id.lis_and_say_fragment);
        // Detaching and then attaching the fragment destroys and remakes its view.
        // executePendingTransactions runs each step at once.
        fragments.beginTransaction().detach(fragment).commit();
        fragments.executePendingTransactions();
        fragments.beginTransaction().attach(fragment).commit();
        fragments.executePendingTransactions();
        // The list is fetched again from the fragment's new view, because the one returned by
        // open() belonged to the destroyed view.
        PullToRefreshListView pull = fragment.getView().findViewById(R.id.listen_info_list);
        ListView list = pull.getRefreshableView();
        // A pull refresh fills the remade list before the row is tapped.
        pull.setRefreshing();
        waitFor(() -> !pull.isRefreshing() && list.getAdapter() != null && row(list, 0) != null, 10000);
        row(list, 0).findViewById(R.id.voice_view).performClick();
        waitFor(() -> post.playNum == 1, 10000);

        close();
        // Set to null so that @After does not close the screen a second time.
        controller = null;
        // After destroy, the fragment must no longer be registered on the default EventBus.
        assertFalse(EventBus.getDefault().isRegistered(fragment));
    }

    @Test
    public void aPageOrARefreshRefusedForAnExpiredLoginEndsAndThePageLoadsOnTheNextScrollOnceLoggedInAgain() throws Exception {
        setUp();
        for (int i = 1; i <= 12; i++) store.addVoice(me, "post " + i, "0", 1, wav(1));
        ListView list = open(3);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10 + 3, 10000);
        // 12 posts with a 10-post first page, so the refused page holds the last 2.
        nextPageRefusedThenLoaded(store, me, list, 12 + 3);

        // A refresh refused for the same reason must still end, and it keeps all 12 + 3 rows.
        store.issueToken(me);
        PullToRefreshListView pull = (PullToRefreshListView) list.getParent();
        pull.setRefreshing();
        waitFor(() -> !pull.isRefreshing(), 10000);
        assertEquals(12 + 3, list.getAdapter().getCount());
    }

    @Test
    public void followedVoicesAreThoseOfWhomIFollowAndCommentedOnesThoseIReplied() throws Exception {
        setUp();
        bindChatService();
        // The user follows star but not other. Only other's voice is ever commented on.
        User star = store.addUser("13800000891", "secret", "Sam", "Male", "1992-05-05");
        User other = store.addUser("13800000892", "secret", "Otto", "Male", "1990-07-07");
        store.follow(me, star);
        store.addVoice(star, "star 1", "0", 1, wav(1));
        store.addVoice(star, "star 2", "0", 1, wav(1));
        Voice replied = store.addVoice(other, "other 1", "0", 1, wav(1));

        open(5);
        // Before any comment, the commented list (type 5) shows its no-data view.
        waitFor(() -> controller.get().findViewById(R.id.no_data_view).getVisibility() == View.VISIBLE, 10000);
        store.addComment(replied, me, 1, wav(1));
        // After the comment, a freshly opened type 5 list holds just that voice.
        ListView commented = open(5);
        waitFor(() -> commented.getAdapter() != null && commented.getAdapter().getCount() == 1 + 3, 10000);
        assertEquals("other 1", ((TextView) row(commented, 0).findViewById(R.id.voice_desc)).getText().toString());

        ListView followed = open(4);
        // The followed list (type 4) holds star's two voices, newest first.
        waitFor(() -> followed.getAdapter() != null && followed.getAdapter().getCount() == 2 + 3, 10000);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.listem_noti_me),
                ((TextView) controller.get().findViewById(R.id.text_title)).getText().toString());
        assertEquals("star 2", ((TextView) row(followed, 0).findViewById(R.id.voice_desc)).getText().toString());
        row(followed, 0).findViewById(R.id.voice_view).performClick();
        // Playing a followed voice adds the user's uid to star's listeners in the store.
        waitFor(() -> star.listeners.contains(me.uid), 10000);
        row(followed, 0).findViewById(R.id.author_img).performClick();
        // Tapping the author's image opens ShowUserInfoActivity for star's uid.
        Intent profile = nextStarted();
        assertEquals(ShowUserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(star.uid, profile.getStringExtra("uid"));
    }
}
