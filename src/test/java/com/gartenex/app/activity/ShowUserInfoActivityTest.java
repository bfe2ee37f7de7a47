/*
 * Tests build ShowUserInfoActivity through an ActivityController for another user's uid. The
 * signed-in user is both logged in through the helper and set as the static
 * GlobalApplication.loginUser. They wait for the header and the pull-to-refresh list to fill from
 * the stub server, then tap follow and scroll to page. Each check is made on both the screen and
 * the store's follows sets. The controller is kept in a field so that close can take whichever
 * instance it holds through pause, stop and destroy after each test, including one that recreated
 * it.
 */
package com.gartenex.app.activity;

import static com.gartenex.app.AppTestSupport.context;
import static com.gartenex.app.AppTestSupport.logIn;
import static com.gartenex.app.AppTestSupport.server;
import static com.gartenex.app.AppTestSupport.waitFor;
import static com.gartenex.app.AppTestSupport.wav;
import static com.gartenex.app.activity.ListenListActivityTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gartenex.app.R;
import com.gartenex.app.bean.UserBean;
import com.gartenex.app.common.GlobalApplication;
import com.gartenex.stub.server.Store;
import com.gartenex.stub.server.User;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Another user's profile: the header with follow / unfollow, their posts page by page. */
@RunWith(RobolectricTestRunner.class)
public class ShowUserInfoActivityTest {
    /**
     * Set by each test; close skips teardown while it is null.
     */
    private ActivityController<ShowUserInfoActivity> controller;

    /** Its list stays an EventBus subscriber, so the screen is closed as the user leaves it. */
    @After
    public void close() {
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void profileHeaderFollowsAndUnfollowsAndThePostsPageToTheEnd() throws Exception {
        Store store = server().store();
        User me = store.addUser("13800000831", "secret", "Mia", "Female", "1995-03-03");
        User other = store.addUser("13800000832", "secret", "Otto", "Male", "1990-07-07");
        // The profile's owner follows the signed-in user, not the reverse. That gives the header a
        // follow count of 1, and the follow button starts in the normal state.
        other.follows.add(me.uid);
        // Twelve posts give a first page of 10 and a second page with the last 2.
        for (int i = 1; i <= 12; i++) store.addVoice(other, "post " + i, "0", 1, wav(1));
        logIn(me);
        // loginUser is static, so each test sets it again to its own user's uid alongside logIn.
        GlobalApplication.loginUser = new UserBean();
        GlobalApplication.loginUser.setUid(me.uid);

        controller = Robolectric.buildActivity(ShowUserInfoActivity.class, new Intent().putExtra("uid", other.uid)).setup();
        ShowUserInfoActivity screen = controller.get();
        // The list and header views are looked up only after they exist, so each wait polls for
        // them before they are cast.
        waitFor(() -> screen.findViewById(R.id.listen_info_list) != null, 2000);
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listen_info_list)).getRefreshableView();
        // The adapter holds the posts plus 3 other rows: 10 + 3 = 13 after the first page, and 12
        // + 3 = 15 once the second has loaded.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10 + 3, 10000);
        waitFor(() -> screen.findViewById(R.id.nick_name) != null, 2000);
        assertEquals("Otto", ((TextView) screen.findViewById(R.id.nick_name)).getText().toString());
        assertEquals("1", ((TextView) screen.findViewById(R.id.follow_num)).getText().toString());

        TextView follow = screen.findViewById(R.id.follow_button);
        // The first tap turns the label to following, adds the owner's uid to the signed-in user's
        // follows and shows follow_success. The second tap returns the label to normal and removes
        // the uid.
        follow.performClick();
        waitFor(() -> context().getString(R.string.following).equals(follow.getText().toString()), 10000);
        assertTrue(me.follows.contains(other.uid));
        assertEquals(context().getString(R.string.follow_success), ShadowToast.getTextOfLatestToast());
        follow.performClick();
        waitFor(() -> context().getString(R.string.normal).equals(follow.getText().toString()), 10000);
        assertFalse(me.follows.contains(other.uid));

        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getCount() == 12 + 3, 10000);
        // The last adapter row is the footer. Its view is taken once; the second scroll to the
        // end, with no pages left, must make tv_nomore visible on it.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        scrollToEnd(list);
        waitFor(() -> footer.findViewById(R.id.tv_nomore).getVisibility() == View.VISIBLE, 10000);
    }

    @Test
    public void aRecreatedProfileShowsOneListOfTheSameUser_andTheClosedScreenLetsGoOfTheService() throws Exception {
        Store store = server().store();
        User me = store.addUser("13800000835", "secret", "Mia", "Female", "1995-03-03");
        User other = store.addUser("13800000836", "secret", "Olga", "Female", "1991-01-01");
        store.addVoice(other, "only post", "0", 1, wav(1));
        logIn(me);
        GlobalApplication.loginUser = new UserBean();
        GlobalApplication.loginUser.setUid(me.uid);

        controller = Robolectric.buildActivity(ShowUserInfoActivity.class, new Intent().putExtra("uid", other.uid)).setup();
        ShowUserInfoActivity first = controller.get();
        // recreate destroys the first instance and builds a new one from the same intent. The
        // first instance's serviceConnection must be gone from the application's bound
        // connections, so the destroyed screen unbound its service.
        controller.recreate();
        ShowUserInfoActivity screen = controller.get();
        assertFalse(shadowOf((android.app.Application) context()).getBoundServiceConnections().contains(first.serviceConnection));
        waitFor(() -> screen.findViewById(R.id.nick_name) != null
                && "Olga".equals(((TextView) screen.findViewById(R.id.nick_name)).getText().toString()), 10000);
        // A single child in the container shows that the new instance added its list once and no
        // leftover from the first instance remains.
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.fl_composition_container)).getChildCount());
    }
}
