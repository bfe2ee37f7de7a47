/*
 * Drives DetailsActivity, the screen for one voice post, against the store of the shared server.
 * Each test seeds a post, its comments and likes directly into the store, opens the screen through
 * open, then taps views and checks both the UI and the store's state. setUp creates two fresh
 * users, logs one in both through preferences and through GlobalApplication.loginUser, and binds a
 * real ChatService for playback and recording. The tall screen qualifier lets more list rows be
 * laid out at once. Asynchronous answers are awaited with waitFor, which runs the main looper;
 * runFor gives fixed pauses.
 */
package com.gartenex.app.activity;

import static com.gartenex.app.AppTestSupport.awaitStarted;
import static com.gartenex.app.AppTestSupport.bindChatService;
import static com.gartenex.app.AppTestSupport.context;
import static com.gartenex.app.AppTestSupport.logIn;
import static com.gartenex.app.AppTestSupport.runFor;
import static com.gartenex.app.AppTestSupport.server;
import static com.gartenex.app.AppTestSupport.waitFor;
import static com.gartenex.app.AppTestSupport.wav;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.gartenex.app.R;
import com.gartenex.app.bean.CommentBean;
import com.gartenex.app.bean.UserBean;
import com.gartenex.app.common.GlobalApplication;
import com.gartenex.app.customview.ListenProgressVoiceView;
import com.gartenex.stub.server.Store;
import com.gartenex.stub.server.User;
import com.gartenex.stub.server.Voice;
import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The post details screen against the server stand-in: comments, paging, play, likes, the more menu, replies. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class DetailsActivityTest {

    /**
     * Static because the store outlives each test in the one shared server; the counter keeps
     * phone numbers unique, e.g. the first user gets 13900000000 and the next 13900000001.
     */
    private static int nextPhone = 0;
    private Store store;
    private User me;
    private User author;
    private ActivityController<DetailsActivity> controller;

    @Before
    public void setUp() throws Exception {
        // The server starts once per run, so this store still holds the data of earlier tests;
        // every test therefore works only with the users and posts it creates.
        store = server().store();
        me = addUser("Mia");
        author = addUser("Ada");
        logIn(me);
        // The store's bean becomes the app's UserBean through a Gson round trip that relies on
        // matching field names.
        GlobalApplication.loginUser = new Gson().fromJson(new Gson().toJson(me.toBean(store)), UserBean.class);
        // Lets the activity's bindService receive a real ChatService binder; the reply test waits
        // for it to arrive.
        bindChatService();
    }

    @After
    public void tearDown() {
        // Null when a test failed before open; otherwise it holds the activity that was opened
        // last.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private User addUser(String name) {
        return store.addUser("1390000" + String.format("%04d", nextPhone++), "secret", name, "Female", "1995-03-03");
    }

    /**
     * setup runs the activity through create, start and resume.
     */
    private DetailsActivity open(String vid) throws Exception {
        controller = Robolectric.buildActivity(DetailsActivity.class,
                new Intent(context(), DetailsActivity.class).putExtra("vid", vid)).setup();
        DetailsActivity activity = controller.get();
        // The first wait covers the details request; the second waits until rows beyond the pull
        // header appear, or until the list is hidden, as it is for a removed post.
        waitFor(() -> !activity.loadingDialog.isShowing(), 10000);
        waitFor(() -> activity.listView.getChildCount() > 1 || activity.refreshListView.getVisibility() != View.VISIBLE, 5000);
        return activity;
    }

    /** The list row at an adapter position (the list's first child is the pull-to-refresh header). */
    private static View row(DetailsActivity activity, int position) {
        // Child index = adapter position + 1 for the header - first visible position; e.g. the
        // post (position 0) with nothing scrolled is child 1.
        return activity.listView.getChildAt(position + 1 - activity.listView.getFirstVisiblePosition());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePostItsLikersAndComments_andOnlyTheHeaderWhenThePostIsGone() throws Exception {
        // Two likers give "2" on the post row and two avatars in praiseList; row 1 holds the
        // comment count, and the comments follow in store order.
        Voice voice = store.addVoice(author, "Evening by the river", "0", 4, wav(4));
        voice.lovers.add(author.uid);
        voice.lovers.add(me.uid);
        store.addComment(voice, me, 2, wav(2));
        store.addComment(voice, author, 3, wav(3));
        DetailsActivity activity = open(voice.vid);

        View post = row(activity, 0);
        assertEquals("Ada", text(post, R.id.fd_nickname));
        assertEquals("Evening by the river", text(post, R.id.fd_content));
        assertEquals("2", text(post, R.id.fd_listen_love_num));
        assertEquals(View.VISIBLE, activity.praiseLayout.getVisibility());
        waitFor(() -> activity.praiseList.getChildCount() == 2, 5000);
        assertTrue(text(row(activity, 1), R.id.fd_comment_accounts).endsWith("(2)"));
        assertEquals("Mia", text(row(activity, 2), R.id.it_comment_nick_name));
        assertEquals("Ada", text(row(activity, 3), R.id.it_comment_nick_name));
        controller.pause().stop().destroy();

        // Once the post is removed, reopening shows only the header, with the list and bottom bar
        // invisible.
        store.removeVoice(voice.vid);
        DetailsActivity gone = open(voice.vid);
        assertEquals(View.VISIBLE, gone.headerLayout.getVisibility());
        assertEquals(View.INVISIBLE, gone.refreshListView.getVisibility());
        assertEquals(View.INVISIBLE, gone.bottomBar.getVisibility());
    }

    /** Scrolls to the last row and lets the scroll settle there, as the user's load-more gesture. */
    private static void scrollToEnd(DetailsActivity activity) throws Exception {
        // setSelection jumps without a scroll gesture, so the idle scroll state the load-more
        // logic listens for is reported by hand once the last row is laid out.
        activity.listView.setSelection(activity.listView.getCount() - 1);
        waitFor(() -> activity.listView.getLastVisiblePosition() == activity.listView.getCount() - 1, 5000);
        activity.refreshListView.onScrollStateChanged(activity.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static Set<String> loadedCids(DetailsActivity activity) {
        // Keeps the load order, and add returns false on a repeat, failing with that comment's id.
        Set<String> cids = new LinkedHashSet<>();
        for (CommentBean comment : activity.details.getCommentData()) {
            assertTrue("repeated comment " + comment.getCid(), cids.add(comment.getCid()));
        }
        return cids;
    }

    private static List<String> cids(Voice voice) {
        List<String> cids = new ArrayList<>();
        for (Voice.Comment comment : voice.comments) {
            cids.add(comment.cid);
        }
        return cids;
    }

    @Test
    public void loadsMoreCommentsPageAfterPageWithoutRepeats() throws Exception {
        // 25 comments load in pages of 10: 10, then 20, then 25, leaving currentPage and totalPage
        // at 3; the loaded ids must equal the store's order exactly.
        Voice voice = store.addVoice(author, "Many replies", "0", 3, wav(3));
        for (int i = 0; i < 25; i++) {
            store.addComment(voice, i % 2 == 0 ? me : author, 1, wav(1));
        }
        DetailsActivity activity = open(voice.vid);
        assertEquals(10, activity.details.getCommentData().size());

        scrollToEnd(activity);
        waitFor(() -> activity.details.getCommentData().size() == 20, 10000);
        assertEquals(2, activity.currentPage);
        scrollToEnd(activity);
        waitFor(() -> activity.details.getCommentData().size() == 25, 10000);
        assertEquals(new ArrayList<>(loadedCids(activity)), cids(voice));
        assertEquals(3, activity.currentPage);
        assertEquals(3, activity.totalPage);
    }

    @Test
    public void pastTheLastPageShowsNoMoreAndStopsLoading() throws Exception {
        // 12 comments fill two pages: the second scroll brings all 12 with the footer still
        // hidden, the next one shows the footer, and currentPage stays 2.
        Voice voice = store.addVoice(author, "A few replies", "0", 3, wav(3));
        for (int i = 0; i < 12; i++) {
            store.addComment(voice, author, 1, wav(1));
        }
        DetailsActivity activity = open(voice.vid);
        scrollToEnd(activity);
        waitFor(() -> activity.details.getCommentData().size() == 12, 10000);
        assertEquals(View.INVISIBLE, activity.footerText.getVisibility());

        scrollToEnd(activity);
        waitFor(() -> activity.footerText.getVisibility() == View.VISIBLE, 10000);
        assertEquals(2, activity.currentPage);
        // A comment added after the end was reached is never fetched: after 1 s of looper time the
        // count is still 12, since nothing appears that could be awaited.
        store.addComment(voice, author, 1, wav(1));
        scrollToEnd(activity);
        runFor(1000);
        assertEquals(12, activity.details.getCommentData().size());
    }

    @Test
    public void playsThePostAndThenEachCommentInTurnWithTheSpeakerShown() throws Exception {
        // The post plays first; then continue play shows the play bar with the post's author and
        // back disabled at the first item, and moves on by itself to the first comment (Mia).
        Voice voice = store.addVoice(author, "Song", "0", 2, wav(2));
        store.addComment(voice, me, 1, wav(1));
        store.addComment(voice, author, 1, wav(1));
        DetailsActivity activity = open(voice.vid);
        ListenProgressVoiceView postVoice = row(activity, 0).findViewById(R.id.fd_listen_voice_play);
        postVoice.getLlClick().performClick();
        waitFor(() -> activity.playProgress > 0, 10000);

        TextView speaker = activity.findViewById(R.id.txt_nickname);
        activity.findViewById(R.id.ll_continue_record).performClick();
        assertEquals(View.VISIBLE, activity.playBar.getVisibility());
        assertEquals("Ada", speaker.getText().toString());
        assertEquals(false, activity.findViewById(R.id.iv_play_backward).isEnabled());
        waitFor(() -> "Mia".equals(speaker.getText().toString()), 10000);
        // Forward reaches the second and last comment, which disables forward; back returns to
        // Mia, and stop swaps the play bar for the bottom bar.
        activity.findViewById(R.id.iv_play_forward).performClick();
        assertEquals(voice.comments.get(1).aid, activity.currentVoice.getAid());
        assertEquals("Ada", speaker.getText().toString());
        assertEquals(false, activity.findViewById(R.id.iv_play_forward).isEnabled());
        activity.findViewById(R.id.iv_play_backward).performClick();
        assertEquals("Mia", speaker.getText().toString());
        activity.findViewById(R.id.iv_play_stop).performClick();
        assertEquals(View.INVISIBLE, activity.playBar.getVisibility());
        assertEquals(View.VISIBLE, activity.bottomBar.getVisibility());
    }

    @Test
    public void continuePlayWithTheListScrolledOnPlaysThePost() throws Exception {
        Voice voice = store.addVoice(author, "Song", "0", 2, wav(2));
        // Ten comments make the list long enough to scroll; setSelection(1) moves the pull header
        // off screen, and continue play still starts with the post's own audio.
        for (int i = 0; i < 10; i++) store.addComment(voice, me, 1, wav(1));
        DetailsActivity activity = open(voice.vid);
        activity.listView.setSelection(1);
        waitFor(() -> activity.listView.getFirstVisiblePosition() == 1, 5000);
        activity.findViewById(R.id.ll_continue_record).performClick();
        waitFor(() -> activity.playProgress > 0, 10000);
        assertEquals(voice.aid, activity.currentVoice.getAid());
    }

    @Test
    public void likesAndUnlikesThePostAndAComment() throws Exception {
        // The post starts with one liker, so the like tap shows "2" and two avatars; then a
        // comment like shows "1", and unliking the post returns to "1", one avatar and hasLove
        // "0".
        Voice voice = store.addVoice(author, "Like me", "0", 2, wav(2));
        voice.lovers.add(author.uid);
        Voice.Comment comment = store.addComment(voice, author, 1, wav(1));
        DetailsActivity activity = open(voice.vid);

        row(activity, 0).findViewById(R.id.fd_listen_love_layout).performClick();
        waitFor(() -> voice.lovers.contains(me.uid) && "2".equals(text(row(activity, 0), R.id.fd_listen_love_num)), 10000);
        waitFor(() -> activity.praiseList.getChildCount() == 2, 5000);
        runFor(900);
        row(activity, 2).findViewById(R.id.it_comment_listen_love_layout).performClick();
        waitFor(() -> "1".equals(text(row(activity, 2), R.id.it_comment_listen_love_num)), 10000);
        assertTrue(comment.lovers.contains(me.uid));
        runFor(900);
        row(activity, 0).findViewById(R.id.fd_listen_love_layout).performClick();
        waitFor(() -> "1".equals(text(row(activity, 0), R.id.fd_listen_love_num)), 10000);
        assertTrue(!voice.lovers.contains(me.uid));
        waitFor(() -> activity.praiseList.getChildCount() == 1, 5000);
        assertEquals("0", activity.details.getHasLove());
    }

    /** Opens the more menu with a tap on the given view and taps the option with the given id. */
    private static View option(DetailsActivity activity, View more, int optionId) {
        // Each call taps more again, so the popup must be showing afterwards; the option is looked
        // up in the popup's content view.
        more.performClick();
        assertTrue(activity.optionsPopup.isShowing());
        return activity.optionsPopup.getContentView().findViewById(optionId);
    }

    @Test
    public void moreMenuFollowsCollectsAndReports_andDeletesTheOwnPost() throws Exception {
        Voice voice = store.addVoice(author, "Follow me", "0", 2, wav(2));
        DetailsActivity activity = open(voice.vid);
        View more = row(activity, 0).findViewById(R.id.fd_into_like_list);

        // option_1 toggles following the author, and each tap is checked against me.follows;
        // option_2 collects the post.
        option(activity, more, R.id.option_1).performClick();
        waitFor(() -> "1".equals(activity.details.getUserData().getHasFollowUser()), 10000);
        assertTrue(me.follows.contains(author.uid));
        option(activity, more, R.id.option_1).performClick();
        waitFor(() -> "0".equals(activity.details.getUserData().getHasFollowUser()), 10000);
        assertTrue(!me.follows.contains(author.uid));
        option(activity, more, R.id.option_2).performClick();
        waitFor(() -> "1".equals(activity.details.getHasFollowVoice()), 10000);
        assertTrue(voice.collectors.contains(me.uid));
        // The report's second field names the reported author; once reported, option_3 is disabled
        // on the next opening of the menu.
        option(activity, more, R.id.option_3).performClick();
        waitFor(() -> "1".equals(activity.details.getHasReport()), 10000);
        assertEquals(author.uid, store.reports().get(store.reports().size() - 1)[1]);
        assertTrue(!option(activity, more, R.id.option_3).isEnabled());
        activity.optionsPopup.dismiss();
        controller.pause().stop().destroy();

        // On the user's own post option_4 deletes it: the activity finishes and the store no
        // longer has the post.
        Voice mine = store.addVoice(me, "My own", "0", 2, wav(2));
        DetailsActivity own = open(mine.vid);
        option(own, row(own, 0).findViewById(R.id.fd_into_like_list), R.id.option_4).performClick();
        waitFor(own::isFinishing, 10000);
        assertEquals(null, store.voice(mine.vid));
    }

    @Test
    public void deleteIsOfferedAndAllowedOnlyForTheOwnComment() throws Exception {
        Voice voice = store.addVoice(author, "Reply to me", "0", 2, wav(2));
        Voice.Comment others = store.addComment(voice, author, 1, wav(1));
        Voice.Comment mine = store.addComment(voice, me, 1, wav(1));
        DetailsActivity activity = open(voice.vid);

        // Delete is hidden on another user's post and on another user's comment.
        assertEquals(View.GONE, option(activity, row(activity, 0).findViewById(R.id.fd_into_like_list), R.id.option_4).getVisibility());
        assertEquals(View.GONE, option(activity, row(activity, 2).findViewById(R.id.it_comment_more), R.id.option_4).getVisibility());
        // Calling the delete directly for another's comment bypasses the hidden option; the server
        // refuses with a toast and both the screen and the store keep the comment.
        activity.doDeleteComment(voice.vid, others.cid);
        waitFor(() -> "You can only delete your own replies".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(2, activity.details.getCommentData().size());
        assertTrue(voice.comments.contains(others));

        // Row 3 is the user's own comment: there the option shows and deletes it, leaving one
        // comment and a count of "1".
        View delete = option(activity, row(activity, 3).findViewById(R.id.it_comment_more), R.id.option_4);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        waitFor(() -> activity.details.getCommentData().size() == 1, 10000);
        assertEquals(others.cid, activity.details.getCommentData().get(0).getCid());
        assertEquals("1", activity.details.getCommentNum());
        assertTrue(!voice.comments.contains(mine));
    }

    @Test
    public void replyByVoiceIsUploadedCountedAndListedOnceTheLastPageIsLoaded() throws Exception {
        // Mounted storage lets the recorder write its file; 11 existing comments put the reply
        // 12th, on the second page.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Voice voice = store.addVoice(author, "Talk to me", "0", 2, wav(2));
        for (int i = 0; i < 11; i++) {
            store.addComment(voice, author, 1, wav(1));
        }
        DetailsActivity activity = open(voice.vid);
        // Waits until the activity holds the ChatService bound in setUp before recording.
        waitFor(() -> activity.getService() != null, 5000);
        activity.findViewById(R.id.ll_share).performClick();
        View popup = activity.recordPopup.getContentView();
        View recordButton = ((ViewGroup) popup.findViewById(R.id.rl_record_mic)).getChildAt(0);
        recordButton.performClick();
        // About 2.2 s between the two taps is stored as a 2 second reply.
        runFor(2200);
        recordButton.performClick();
        waitFor(() -> popup.findViewById(R.id.button_stop).isEnabled(), 5000);
        File recording = new File(activity.recordPopup.getRecordFilePath());
        popup.findViewById(R.id.button_stop).performClick();

        // The new count shows the upload is done; the stored audio must match the recorded file
        // byte for byte, and the post's author gets a "commented" message.
        waitFor(() -> "12".equals(activity.details.getCommentNum()), 15000);
        Voice.Comment reply = voice.comments.get(11);
        assertEquals(me, reply.author);
        assertEquals(2, reply.seconds);
        assertTrue(Arrays.equals(Files.readAllBytes(recording.toPath()), Files.readAllBytes(store.fileRoot().resolve(reply.audioPath))));
        assertEquals("commented", store.messages(author.uid).get(0).type);
        // The reply is not added to the first page: the list still holds 10 until scrolling loads
        // page two with the reply last.
        assertEquals(10, activity.details.getCommentData().size());
        scrollToEnd(activity);
        waitFor(() -> activity.details.getCommentData().size() == 12, 10000);
        assertEquals(reply.cid, activity.details.getCommentData().get(11).getCid());
    }

    @Test
    public void opensTheAuthorsAndACommentersProfile_andSharesThePost() throws Exception {
        Voice voice = store.addVoice(author, "Who am I", "0", 2, wav(2));
        store.addComment(voice, me, 1, wav(1));
        DetailsActivity activity = open(voice.vid);

        // Tapping an avatar starts ShowUserInfoActivity with that user's uid; the share button
        // opens a popup window.
        row(activity, 0).findViewById(R.id.fd_avatar).performClick();
        Intent profile = awaitStarted(1000);
        assertEquals(ShowUserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(author.uid, profile.getStringExtra("uid"));
        row(activity, 2).findViewById(R.id.it_comment_avatar).performClick();
        assertEquals(me.uid, awaitStarted(1000).getStringExtra("uid"));

        row(activity, 0).findViewById(R.id.fd_share).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
