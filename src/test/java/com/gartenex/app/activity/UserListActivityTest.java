/*
 * Tests open UserListActivity with a type and the UserBean of the user whose list it is. Title and
 * rows are checked for follows (0), fans (1) and listeners (2), with users linked through the
 * store's follows and listeners sets. Other checks cover follow toggling from a row, opening a
 * profile from a row, paging to the end, a page refused for an expired login, and recreation. The
 * user helper makes users with phone numbers unique within the store. open logs in the test's own
 * user and sets loginUser before building the screen. store, me and screen are fields because
 * these helpers read them, so each test sets store and me first.
 */
package com.gartenex.app.activity;

import static com.gartenex.app.AppTestSupport.context;
import static com.gartenex.app.AppTestSupport.logIn;
import static com.gartenex.app.AppTestSupport.nextStarted;
import static com.gartenex.app.AppTestSupport.server;
import static com.gartenex.app.AppTestSupport.waitFor;
import static com.gartenex.app.activity.ListenListActivityTest.nextPageRefusedThenLoaded;
import static com.gartenex.app.activity.ListenListActivityTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Follows, fans and listeners (UserListActivity types 0, 1, 2). */
@RunWith(RobolectricTestRunner.class)
public class UserListActivityTest {
    /**
     * Set at the start of each test; user() and open() read it.
     */
    private Store store;
    private User me;
    private UserListActivity screen;

    /**
     * Logs me in both through the helper and in the static loginUser. The listed user is passed as
     * a UserBean with only uid and sex set.
     */
    private ListView open(int type, User whose) throws Exception {
        logIn(me);
        GlobalApplication.loginUser = new UserBean();
        GlobalApplication.loginUser.setUid(me.uid);
        UserBean user = new UserBean();
        user.setUid(whose.uid);
        user.setSex(whose.sex);
        screen = Robolectric.buildActivity(UserListActivity.class,
                new Intent().putExtra("type", type).putExtra("user", user)).setup().get();
        // The view is looked up only after it exists, then the inner ListView of the
        // pull-to-refresh list is returned.
        waitFor(() -> screen.findViewById(R.id.lv_header_addmore) != null, 2000);
        return ((PullToRefreshListView) screen.findViewById(R.id.lv_header_addmore)).getRefreshableView();
    }

    private static String name(ListView list, int index) {
        // The item at index sits at list position index + 1, one row down. getChildAt counts from
        // the first visible position, so the row must be on screen.
        return ((TextView) list.getChildAt(index + 1 - list.getFirstVisiblePosition()).findViewById(R.id.nickName)).getText().toString();
    }

    private User user(String nickName, String sex) {
        // The phone suffix is 8400 plus the number of users already stored, so each call gets a
        // new number: a store with 3 users gives a suffix of 8403.
        return store.addUser("1380000" + (8400 + store.users().size()), "secret", nickName, sex, "1994-01-01");
    }

    @Test
    public void myFansPageToTheEndFollowFromARowAndARowOpensTheProfile() throws Exception {
        store = server().store();
        me = user("Mia", "Female");
        // Twelve fans each follow me. The list shows the newest first, Fan 12 at index 0, and 10
        // to a page.
        for (int i = 1; i <= 12; i++) user("Fan " + i, "Male").follows.add(me.uid);
        ListView list = open(1, me);
        assertEquals("我的粉丝", ((TextView) screen.findViewById(R.id.header_title)).getText().toString());
        // Ten users plus 2 other rows; after the second page it is 12 + 2.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10 + 2, 10000);
        assertEquals("Fan 12", name(list, 0));

        View row = list.getChildAt(1 - list.getFirstVisiblePosition());
        TextView followText = row.findViewById(R.id.follow_btn_text);
        // The last stored user is Fan 12, the first row. It starts as follow_ta because me does
        // not follow it. One tap turns it to show_user_unfollow_label and adds its uid to
        // me.follows, and a second tap reverses both.
        User fan = store.userByPhone(store.users().get(store.users().size() - 1).phone);
        assertEquals(context().getString(R.string.follow_ta), followText.getText().toString());
        row.findViewById(R.id.follow_btn_layout).performClick();
        waitFor(() -> context().getString(R.string.show_user_unfollow_label).equals(followText.getText().toString()), 10000);
        assertTrue(me.follows.contains(fan.uid));
        row.findViewById(R.id.follow_btn_layout).performClick();
        waitFor(() -> context().getString(R.string.follow_ta).equals(followText.getText().toString()), 10000);
        assertFalse(me.follows.contains(fan.uid));

        // Tapping the row itself starts ShowUserInfoActivity with the fan's uid in the extras.
        row.performClick();
        Intent profile = nextStarted();
        assertEquals(ShowUserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(fan.uid, profile.getStringExtra("uid"));

        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getCount() == 12 + 2, 10000);
        // The footer view is taken once; the second scroll to the end, with no pages left, must
        // make tv_nomore visible on it.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        scrollToEnd(list);
        waitFor(() -> footer.findViewById(R.id.tv_nomore).getVisibility() == View.VISIBLE, 10000);
    }

    @Test
    public void aPageRefusedForAnExpiredLoginLoadsOnTheNextScrollOnceLoggedInAgain() throws Exception {
        store = server().store();
        me = user("Mia", "Female");
        for (int i = 1; i <= 12; i++) user("Fan " + i, "Male").follows.add(me.uid);
        ListView list = open(1, me);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10 + 2, 10000);
        // The shared helper from ListenListActivityTest is given the store, the user to log in
        // again, the list and the count expected once the second page loads: 12 + 2.
        nextPageRefusedThenLoaded(store, me, list, 12 + 2);
    }

    @Test
    public void anotherUsersFollowsAndListenersCarryTheirTitles() throws Exception {
        store = server().store();
        me = user("Mia", "Female");
        // The other user's sex is the app's own label_male string rather than "Male"; open passes
        // it to the screen in the UserBean.
        User other = user("Otto", context().getString(R.string.label_male));
        User star = user("Sam", "Male");
        User fan = user("Finn", "Male");
        // Each list of the other user holds one user: Sam for type 0, Finn for type 2, so each
        // count is 1 + 2.
        other.follows.add(star.uid);
        other.listeners.add(fan.uid);

        ListView follows = open(0, other);
        assertEquals("他关注的", ((TextView) screen.findViewById(R.id.header_title)).getText().toString());
        waitFor(() -> follows.getAdapter().getCount() == 1 + 2, 10000);
        assertEquals("Sam", name(follows, 0));

        // open builds a second screen and the screen field now points to it, so the title read
        // below is from the listeners screen.
        ListView listeners = open(2, other);
        assertEquals("听过TA的", ((TextView) screen.findViewById(R.id.header_title)).getText().toString());
        waitFor(() -> listeners.getAdapter().getCount() == 1 + 2, 10000);
        assertEquals("Finn", name(listeners, 0));
    }

    @Test
    public void aRecreatedListShowsItsUsersOnce() throws Exception {
        store = server().store();
        me = user("Mia", "Female");
        user("Fan", "Male").follows.add(me.uid);
        logIn(me);
        GlobalApplication.loginUser = new UserBean();
        GlobalApplication.loginUser.setUid(me.uid);
        UserBean user = new UserBean();
        user.setUid(me.uid);
        screen = Robolectric.buildActivity(UserListActivity.class,
                new Intent().putExtra("type", 1).putExtra("user", user)).setup().recreate().get();
        waitFor(() -> screen.findViewById(R.id.lv_header_addmore) != null, 2000);
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lv_header_addmore)).getRefreshableView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 + 2, 10000);
        assertEquals("Fan", name(list, 0));
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.user_relative_container)).getChildCount());
    }
}
