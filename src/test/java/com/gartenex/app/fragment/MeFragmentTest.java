/*
 * Checks the Me tab of MainActivity against the test server's store. The test seeds three users,
 * one follow in each direction and one played voice, then logs in and reads the tab's counts once
 * they load. It adds a follower and runs pause/resume to check that showing the tab again
 * refetches the counts. Last, it clicks each entry of the tab and checks the Intent that
 * awaitStarted reports.
 */
package com.gartenex.app.fragment;

import static com.gartenex.app.AppTestSupport.awaitStarted;
import static com.gartenex.app.AppTestSupport.logIn;
import static com.gartenex.app.AppTestSupport.server;
import static com.gartenex.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.gartenex.app.R;
import com.gartenex.app.activity.EditUserInfoActivity;
import com.gartenex.app.activity.ListenListActivity;
import com.gartenex.app.activity.MainActivity;
import com.gartenex.app.activity.SettingActivity;
import com.gartenex.app.activity.UserListActivity;
import com.gartenex.app.bean.UserBean;
import com.gartenex.app.common.GlobalApplication;
import com.gartenex.stub.server.Store;
import com.gartenex.stub.server.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The Me tab: the own profile with its counts, refreshed on each show; edit profile and settings. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    /**
     * Returns "" for a missing view, so a waitFor predicate polled before the tab's layout is in
     * place yields false instead of throwing.
     */
    private static String text(MainActivity main, int id) {
        TextView view = main.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /**
     * Expected counts: me follows star, so follow_tv is "1"; fan follows me, so befollow_tv is
     * "1"; the single voice with playNum 3 gives myaudio_tv "3".
     */
    @Test
    public void meTabShowsTheOwnCountsRefreshedOnEachShow() throws Exception {
        Store store = server().store();
        User me = store.addUser("13800000801", "secret", "Mia", "Female", "1995-03-03");
        User fan = store.addUser("13800000802", "secret", "Finn", "Male", "1993-04-04");
        User star = store.addUser("13800000803", "secret", "Sam", "Male", "1992-05-05");
        me.follows.add(star.uid);
        fan.follows.add(me.uid);
        store.addVoice(me, "hello", "0", 5, new byte[44]).playNum = 3;
        logIn(me);
        GlobalApplication.loginUser = new UserBean();
        GlobalApplication.loginUser.setUid(me.uid);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.rb_me).performClick();
        // The counts arrive asynchronously, so the test waits on the follower count; the following
        // lines assume the other fields were set in the same pass.
        waitFor(() -> "1".equals(text(main, R.id.befollow_tv)), 10000);
        assertEquals("1", text(main, R.id.follow_tv));
        assertEquals("3", text(main, R.id.myaudio_tv));
        assertEquals("Mia", text(main, R.id.uname_tv));
        assertEquals("Mia", GlobalApplication.loginUser.getNickName());

        // star now follows me too, so the follower count must become "2", and only a fresh fetch
        // on resume can show that.
        star.follows.add(me.uid);
        controller.pause().resume();
        waitFor(() -> "2".equals(text(main, R.id.befollow_tv)), 10000);

        // Each click is expected to start exactly one activity, which awaitStarted returns within
        // 1 s.
        main.findViewById(R.id.edit_user_icon).performClick();
        assertEquals(EditUserInfoActivity.class.getName(), awaitStarted(1000).getComponent().getClassName());
        main.findViewById(R.id.module_type_setting).performClick();
        assertEquals(SettingActivity.class.getName(), awaitStarted(1000).getComponent().getClassName());
        main.findViewById(R.id.module_type_comment).performClick();
        Intent commented = awaitStarted(1000);
        assertEquals(ListenListActivity.class.getName(), commented.getComponent().getClassName());
        // The comment entry opens ListenListActivity in list type 5.
        assertEquals(5, commented.getIntExtra("type", 0));
        main.findViewById(R.id.user_beplaynum_layout).performClick();
        Intent listeners = awaitStarted(1000);
        assertEquals(UserListActivity.class.getName(), listeners.getComponent().getClassName());
        // The played-count entry opens UserListActivity in type 2 for the own user, passed as a
        // serialized UserBean.
        assertEquals(2, listeners.getIntExtra("type", 0));
        assertEquals(me.uid, ((UserBean) listeners.getSerializableExtra("user")).getUid());
    }
}
