/*
 * Tests open ShareManager's sheet from a launched TestActivity over a stub server that holds one
 * posted voice. Each test opens the sheet with showShare and an anchor, then taps a grid position.
 * It checks what follows: a toast, a started intent or the clipboard. Platform accounts are set
 * through ShareSDK just before a share and cleared after every test, so a signed-in platform does
 * not carry into the next test. Every share that waits for a toast counts the toasts first, so it
 * reads the toast this tap caused rather than an older one.
 */
package com.gartenex.app.activity;

import static com.gartenex.app.AppTestSupport.awaitStarted;
import static com.gartenex.app.AppTestSupport.context;
import static com.gartenex.app.AppTestSupport.launch;
import static com.gartenex.app.AppTestSupport.nextStarted;
import static com.gartenex.app.AppTestSupport.runFor;
import static com.gartenex.app.AppTestSupport.server;
import static com.gartenex.app.AppTestSupport.waitFor;
import static com.gartenex.app.AppTestSupport.wav;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.gartenex.app.R;
import com.gartenex.app.bean.ShareBean;
import com.gartenex.app.customview.ShareManager;
import com.gartenex.stub.server.Voice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import cn.sharesdk.framework.ShareSDK;

/**
 * Sharing a voice: the sheet the feed (anchor 1), details (2) and lists (3) open through
 * ShareManager, the share content from the server, and each target.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * These are the platforms signIn is called for here, and signOut clears each of them. A
     * platform signed into in a new test must be added here, or its account stays set for later
     * tests.
     */
    private static final String[] SIGNED_IN = {"SinaWeibo", "QQ", "QZone", "WechatMoments"};

    private TestActivity host;
    private Voice voice;

    @Before
    public void postAVoice() throws Exception {
        // Each test starts with a stored user and a two-second voice, and the sheet is opened with
        // this voice's vid. The host is launched only after the voice exists.
        voice = server().store().addVoice(server().store().addUser("13800000901", "secret", "Alice", "Female", "1990-05-05"), "hello garden", "0", 2, wav(2));
        host = launch(TestActivity.class, new Intent());
    }

    @After
    public void signOut() {
        for (String name : SIGNED_IN) {
            // A null client account undoes signIn. The failure toasts at positions 1 and 3 depend
            // on each test starting with no accounts.
            ShareSDK.getPlatform(name).setClientAccount(null);
        }
    }

    /**
     * Gives the platform an account map with an id, a token and a nickname; shares to that
     * platform succeed in these tests once this is called.
     */
    private static void signIn(String name) {
        HashMap<String, Object> account = new HashMap<>();
        account.put("id", "u-" + name);
        account.put("token", "t-" + name);
        account.put("nickname", "Alice");
        ShareSDK.getPlatform(name).setClientAccount(account);
    }

    private PopupWindow openSheet(String vid, int anchor) {
        ShareManager.getInstance(host).showShare(vid, anchor);
        // The sheet is taken to be the newest popup the application recorded, so nothing else may
        // open a popup between showShare and this read.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        // On the host's window: a detached anchor has no token, which a device refuses.
        WindowManager.LayoutParams window = (WindowManager.LayoutParams) sheet.getContentView().getRootView().getLayoutParams();
        assertSame(host.getWindow().getDecorView().getWindowToken(), window.token);
        return sheet;
    }

    private void tap(PopupWindow sheet, int position) {
        GridView grid = sheet.getContentView().findViewById(R.id.gv_share);
        // getView with a null convertView builds a fresh row, and performItemClick hands it to the
        // grid's listener with its position, as a user's tap would.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
    }

    /** Shares to the target at position from a fresh sheet and returns the toast that follows. */
    private String shareAndAwaitToast(String vid, int position) throws InterruptedException {
        // The count is taken before the tap, so the wait ends only on a toast shown after it; in a
        // test that shares more than once, the latest toast would otherwise be the previous
        // share's. The sheet is always opened with anchor 2.
        int toasts = ShadowToast.shownToastCount();
        tap(openSheet(vid, 2), position);
        waitFor(() -> ShadowToast.shownToastCount() > toasts, 10000);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void sheetOpensOnEachAnchorAndWeiboSendsTheEditedText() throws Exception {
        // Anchors 1 and 2 are only opened and then cancelled, and cancel must dismiss the sheet;
        // anchor 3 goes on to share.
        for (int anchor = 1; anchor <= 2; anchor++) {
            PopupWindow sheet = openSheet(voice.vid, anchor);
            sheet.getContentView().findViewById(R.id.tv_cancel_share).performClick();
            assertFalse(sheet.isShowing());
        }
        PopupWindow sheet = openSheet(voice.vid, 3);
        // Position 0 starts SinaShareActivity instead of posting, and the sheet is dismissed by
        // the time that intent is seen.
        tap(sheet, 0);
        Intent weibo = awaitStarted(10000);
        assertFalse(sheet.isShowing());
        assertEquals(SinaShareActivity.class.getName(), weibo.getComponent().getClassName());
        ShareBean bean = (ShareBean) weibo.getSerializableExtra("shareBean");
        // The bean's text ends with a closing color tag, a space and the bean's URL, so it carries
        // markup as well as the link.
        assertTrue(bean.getText().endsWith("</color> " + bean.getUrl()));

        SinaShareActivity edit = launch(SinaShareActivity.class, weibo);
        EditText input = edit.findViewById(R.id.input_share_content);
        // The edit field gets the nickname line and the voice text without the color markup or URL
        // that end the bean's text, and the user can replace it before sending.
        assertEquals("Alice的声音：hello garden", input.getText().toString());
        input.setText("Listen to this");
        // Signing in happens after editing, just before send, and that is enough for the post to
        // succeed.
        signIn("SinaWeibo");
        edit.findViewById(R.id.tv_top_right).performClick();
        // Gives the send 200 ms to complete before the success toast is read and the screen is
        // expected to be finishing.
        runFor(200);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void qqQZoneWeChatAndMomentsShareThroughShareSdkWithTheirResultToasts() throws Exception {
        // With no accounts set, position 1 gives share_fail_tip1 and position 3 gives
        // wechat_client_inavailable. After the three sign-ins, positions 1, 2 and 4 all report
        // success, and position 3 is not tried again.
        assertEquals(context().getString(R.string.share_fail_tip1), shareAndAwaitToast(voice.vid, 1));
        assertEquals(context().getString(R.string.wechat_client_inavailable), shareAndAwaitToast(voice.vid, 3));
        signIn("QQ");
        signIn("QZone");
        signIn("WechatMoments");
        for (int position : new int[]{1, 2, 4}) {
            assertEquals("分享成功", shareAndAwaitToast(voice.vid, position));
        }
    }

    @Test
    public void smsGoesToTheSystemAndCopyPutsTheLinkOnTheClipboard() throws Exception {
        // Position 5 reports success and starts an ACTION_SENDTO intent whose sms_body is the
        // nickname line, the voice text, then a link.
        assertEquals("分享成功", shareAndAwaitToast(voice.vid, 5));
        Intent sms = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body").startsWith("Alice的声音：hello garden http"));

        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        // Position 6 copies, here from anchor 1. The clip's first item must equal the store's
        // share page URL for this vid, for example share/voice/<vid>.htm under the server's base.
        tap(openSheet(voice.vid, 1), 6);
        waitFor(clipboard::hasPrimaryClip, 10000);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals(server().store().url("share/voice/" + voice.vid + ".htm"), link);
    }

    @Test
    public void aVoiceTheServerNoLongerHasSharesNothingAndSaysSo() throws Exception {
        // Given a vid the store lacks, tapping position 0 shows the not-found toast and
        // nextStarted returns null, so no edit screen is started.
        assertEquals("This voice no longer exists", shareAndAwaitToast("no-such-vid", 0));
        assertNull(nextStarted());
    }

    @Test
    public void testScreenIsDeclaredAndItsButtonCallsShareWithoutAnId() throws Exception {
        // getActivityInfo throws NameNotFoundException when the activity is not in the manifest,
        // so this call alone checks that it is declared.
        context().getPackageManager().getActivityInfo(new ComponentName(context(), TestActivity.class), 0);
        // The newest popup before the click; if it is the same object after the click, the button
        // opened no sheet.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        host.findViewById(R.id.btn_test_dialog).performClick();
        // showShare(null, 1): ShareManager opens no sheet for a null id.
        assertSame(before, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
