/*
 * Checks the Msg tab of MainActivity, whose messages come from what other users did. Call the
 * helpers in order: openMessages seeds the store and logs in. launchTab opens the tab, keeps
 * MsgFragment and its inner ListView, and waits for mMessageBeansList to reach a size. row then
 * scrolls an adapter position into view and returns its row. Index 0 of mMessageBeansList is the
 * banner slot, which is why the sizes are written as 1 + n.
 */
package com.gartenex.app.fragment;

import static com.gartenex.app.AppTestSupport.awaitStarted;
import static com.gartenex.app.AppTestSupport.launch;
import static com.gartenex.app.AppTestSupport.logIn;
import static com.gartenex.app.AppTestSupport.server;
import static com.gartenex.app.AppTestSupport.waitFor;
import static com.gartenex.app.AppTestSupport.wav;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.gartenex.app.R;
import com.gartenex.app.activity.DetailsActivity;
import com.gartenex.app.activity.ListenListActivity;
import com.gartenex.app.activity.MainActivity;
import com.gartenex.app.activity.TaTopicActivity;
import com.gartenex.app.bean.MessageBean;
import com.gartenex.stub.server.Message;
import com.gartenex.stub.server.Store;
import com.gartenex.stub.server.Topic;
import com.gartenex.stub.server.User;
import com.gartenex.stub.server.Voice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Msg tab: messages computed from what others did. */
@RunWith(RobolectricTestRunner.class)
public class MsgFragmentTest {
    /**
     * These fields are shared by the helpers and the tests; each test fills them again through
     * openMessages and launchTab.
     */
    Store store;
    User me;
    User ann;
    MsgFragment fragment;
    ListView list;

    /** me follows ann, who posts count voices; the messages tab of me opened. */
    private void openMessages(String phone, int count) throws Exception {
        store = server().store();
        // Appending "1" and "2" to the prefix gives each test its own phone numbers, so users from
        // different tests don't clash in the store.
        me = store.addUser(phone + "1", "secret", "Max", "Male", "1990-01-01");
        ann = store.addUser(phone + "2", "secret", "Ann", "Female", "1991-02-02");
        store.follow(me, ann);
        for (int i = 1; i <= count; i++) {
            // Each post by ann, whom me follows, becomes one message for me.
            store.addVoice(ann, "post " + i, null, 2, wav(2));
        }
        logIn(me);
    }

    /** Opens the tab and waits for the banner slot and size - 1 messages. */
    private void launchTab(int size) throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent());
        main.findViewById(R.id.rb_msg).performClick();
        // The fragment may not yet be attached right after the click, so the test polls for its
        // tag before casting.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("MsgFragment") != null, 5000);
        fragment = (MsgFragment) main.getSupportFragmentManager().findFragmentByTag("MsgFragment");
        // The inner ListView holds header rows, the loading indicator among them, before the
        // adapter's items.
        list = fragment.mDetailsPullListView.getRefreshableView();
        waitFor(() -> fragment.mMessageBeansList.size() == size, 10000);
    }

    /** The list row showing the adapter's item at position (0 = banner). */
    private View row(int position) throws Exception {
        // Adapter positions are shifted by the header rows: with one header, the banner at
        // position 0 is list position 1.
        int at = position + list.getHeaderViewsCount();
        // setSelection scrolls the row into view so that it gets laid out.
        list.setSelection(at);
        // getChildAt counts only visible children, so the list position is made relative to the
        // first visible one; for example, position 5 with 3 first visible is child 2.
        waitFor(() -> list.getChildAt(at - list.getFirstVisiblePosition()) != null, 2000);
        return list.getChildAt(at - list.getFirstVisiblePosition());
    }

    @Test
    public void messagesShowTheBannerPageRefreshAndOpenThePostMarkingItRead() throws Exception {
        // Eleven posts by ann plus the comment below make 12 messages, one more than the first
        // page of 10 holds.
        openMessages("1380000720", 11);
        Voice mine = store.addVoice(me, "my voice", null, 2, wav(2));
        store.addComment(mine, ann, 2, wav(2));
        Message comment = store.messages(me.uid).get(0);
        launchTab(1 + 10);
        ViewGroup avatars = row(0).findViewById(R.id.bannerImageList);
        // With ann the only followed user, the banner shows one avatar.
        assertEquals(1, avatars.getChildCount());

        // Loading more fires only when the scroll state turns idle with the last item in view, so
        // the test scrolls to the end and reports that state itself.
        list.setSelection(list.getCount() - 1);
        waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1, 2000);
        fragment.mDetailsPullListView.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The second page brings all 12 messages.
        waitFor(() -> fragment.mMessageBeansList.size() == 1 + 12, 10000);
        // A pull refresh reloads only the first page, so the list shrinks back to 1 + 10 and the
        // banner is rebuilt with one avatar.
        fragment.mDetailsPullListView.setRefreshing();
        waitFor(() -> !fragment.mDetailsPullListView.isRefreshing(), 10000);
        assertEquals(1 + 10, fragment.mMessageBeansList.size());
        assertEquals(1, ((ViewGroup) row(0).findViewById(R.id.bannerImageList)).getChildCount());

        View first = row(1);
        // The newest message is ann's comment, still unread, so its unread mark shows.
        assertEquals(View.VISIBLE, first.findViewById(R.id.message_isread).getVisibility());
        assertTrue(((android.widget.TextView) first.findViewById(R.id.listitem_atme_title)).getText().toString().startsWith("Ann commented"));
        // Opening the message shows my voice in DetailsActivity, marks the message read in the
        // store and hides the row's unread mark.
        first.performClick();
        Intent details = awaitStarted(5000);
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(mine.vid, details.getStringExtra("vid"));
        waitFor(() -> comment.read, 5000);
        assertEquals(View.GONE, row(1).findViewById(R.id.message_isread).getVisibility());

        // Clicking the banner opens TaTopicActivity, the feed of followed posts.
        row(0).performClick();
        assertEquals(TaTopicActivity.class.getName(), awaitStarted(5000).getComponent().getClassName());
    }

    @Test
    public void longPressDeletesAMessageOnlyWhenConfirmed() throws Exception {
        openMessages("1380000721", 2);
        launchTab(1 + 2);
        // Index 1 is the newest message, right after the banner slot.
        MessageBean newest = (MessageBean) fragment.mMessageBeansList.get(1);

        row(1).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(fragment.getString(R.string.cancel),
                ((android.widget.TextView) dialog.findViewById(R.id.dialog_button_cancel)).getText().toString());
        // Cancel closes the dialog and leaves the list unchanged.
        dialog.findViewById(R.id.dialog_button_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1 + 2, fragment.mMessageBeansList.size());

        row(1).performLongClick();
        // Confirm removes the row locally at once, as the assertion without a wait shows. The
        // store deletes its copy asynchronously, so the test waits for that, and the message that
        // remains must not be the deleted one.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_confirm).performClick();
        assertEquals(1 + 1, fragment.mMessageBeansList.size());
        waitFor(() -> store.messages(me.uid).size() == 1, 5000);
        assertFalse(newest.getMessageId().equals(String.valueOf(store.messages(me.uid).get(0).messageId)));
    }

    @Test
    public void aPostInATopicIPostedInShowsItsTopicAndOpensItsList() throws Exception {
        openMessages("1380000723", 0);
        // bo is not followed, yet his post in a topic that me also posted in still yields a
        // message, so the test expects 1 + 1.
        User bo = store.addUser("13800007233", "secret", "Bo", "Male", "1992-03-03");
        Topic topic = store.topics().get(1);
        store.addVoice(me, "my story", topic.topicId, 2, wav(2));
        store.addVoice(bo, "his story", topic.topicId, 2, wav(2));
        launchTab(1 + 1);
        View first = row(1);
        // The row's content line shows the topic's title.
        assertEquals(topic.title, ((android.widget.TextView) first.findViewById(R.id.listitem_atme_content)).getText().toString());
        first.performClick();
        Intent topicList = awaitStarted(5000);
        assertEquals(ListenListActivity.class.getName(), topicList.getComponent().getClassName());
        // Clicking the row opens the topic's list: ListenListActivity in type 2 with the topicId.
        assertEquals(2, topicList.getIntExtra("type", 0));
        assertEquals(topic.topicId, topicList.getStringExtra("topicId"));
    }

    @Test
    public void withoutMessagesOrFollowedPostsTheBannerCollapsesAndTheEmptyViewShows() throws Exception {
        // With no follows posting and no comments, only the banner slot remains.
        openMessages("1380000722", 0);
        launchTab(1);
        assertEquals(View.VISIBLE, fragment.mNoDataV.getVisibility());
        // The banner row stays in the list but collapsed to a height of 1, while the empty view
        // shows.
        assertEquals(1, row(0).getLayoutParams().height);
    }
}
