/*
 * Settings screen covering password change, speaker mode, cache cleanup, update check, the about
 * page and a share popup. onCreate creates the two dialog helpers and the notification manager,
 * wires the rows in initViews, then sends the installed version code to the server through
 * checkVersion with CheckUpdateResponseListener and CheckUpdateErrorListener. The version row
 * opens an update dialog only once updateTitle is non-null, and startVersionCheck downloads from
 * updateUrl through UpdateAppTask while showing a progress notification. clearAllCache, logout,
 * clearBrowserValue and startVersionCheck are package-visible, so the listener classes in this
 * package that receive this activity can call them.
 */
package com.gartenex.app.activity;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.gartenex.app.R;
import com.gartenex.app.common.AppConfig;
import com.gartenex.app.common.FileManager;
import com.gartenex.app.common.Logger;
import com.gartenex.app.common.SettingPreference;
import com.gartenex.app.customview.ConfirmDialog;
import com.gartenex.app.customview.ConfirmPopup;
import com.gartenex.app.customview.DialogHelper;
import com.gartenex.app.net.AppServerApi;
import com.gartenex.app.net.DownloadCallback;
import com.gartenex.app.net.UpdateAppTask;
import com.gartenex.app.utils.AudioSwitchUtil;
import com.gartenex.app.utils.ThreadPoolUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置中心
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = "SettingActivity";

    Context context;

    TextView versionView;

    DialogHelper logoutDialog;// 退出登录

    /**
     * Two speaker controls: initViews shows the toggle on 4.4 and above and the switch below that,
     * and gives both the saved speaker state and their own listeners.
     */
    Switch speakerSwitch;
    ToggleButton speakerToggle;
    /**
     * Stays null until buildNotification runs. showUpdateStartedNotification uses it, so the builder
     * must be made first.
     */
    NotificationCompat.Builder notificationBuilder = null;
    /**
     * Obtained in onCreate; used only to post the update notification.
     */
    NotificationManager notificationManager = null;
    /**
     * Not assigned in this class; startVersionCheck passes it unchanged to UpdateAppTask.
     */
    String updateUrl = null;
    /**
     * Passed to UpdateAppTask as its callback.
     */
    private DownloadCallback responseListener = new SettingNetworkListener(this);

    String updateTitle = null;
    String updateContent = null;

    String latestVersionName = null;
    DialogHelper updateDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);

        context = SettingActivity.this;
        logoutDialog = new DialogHelper(this);
        updateDialog = new DialogHelper(this);

        notificationManager = (NotificationManager) this.context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        initViews();
        // The int code becomes a string by concatenation; if the package lookup fails, the server
        // is sent "0".
        checkUpdate("" + getVersionCode());
    }

    private void runCleanupTask(final String path) {
        // Each path is deleted on a pool thread by CacheClearRunnable, so the call returns at once
        // and the deletions finish in no set order.
        ThreadPoolUtil.getInstance().execute(new CacheClearRunnable(this, path));
    }

    /**
     * The user's choice goes to SettingResetDialogListener.
     */
    private void showUpdateDialog(String title, String msg) {
        ConfirmDialog dialog = new ConfirmDialog(context, title, msg,
                getResources().getString(R.string.ok), getResources().getString(
                R.string.cancel));
        dialog.show();
        dialog.setListener(new SettingResetDialogListener(this, dialog));
    }

    private void checkUpdate(String versionCode) {
        Logger.debug(TAG, "=>checkUpdate...visionCode:" + versionCode);
        AppServerApi.getInstance(context).checkVersion(versionCode,
                new CheckUpdateResponseListener(this), new CheckUpdateErrorListener(this));
    }

    /**
     * 初始化页面控件
     */
    private void initViews() {

        findViewById(R.id.rltv_setting_back).setOnClickListener(this);
        findViewById(R.id.rltv_setting_user_modify_pwd).setOnClickListener(this);

        // 三方登录的改密码
        if (SettingPreference.getInstance(context).isThirdLogin()) {
            findViewById(R.id.rltv_setting_user_modify_pwd).setVisibility(View.GONE);
        }

        findViewById(R.id.rltv_setting_user_info).setOnClickListener(this);
        // 免提模式
        speakerToggle = (ToggleButton) findViewById(R.id.btnTogButSpeaker);
        speakerSwitch = (Switch) findViewById(R.id.sctButSpeaker);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 仅限4.4以上
            speakerToggle.setVisibility(View.VISIBLE);
        } else {
            // Below 4.4 the switch is shown instead; the hidden control still gets its state and
            // listener below.
            speakerSwitch.setVisibility(View.VISIBLE);
        }
        // Both controls show the inverse of isOpenSpeaker, so checked means the speaker is off.
        speakerSwitch.setChecked(!SettingPreference.getInstance(context)
                .isOpenSpeaker());
        speakerSwitch
                .setOnCheckedChangeListener(new SettingSpeakerCheckListener(this));

        speakerToggle
                .setChecked(!SettingPreference.getInstance(context)
                        .isOpenSpeaker());
        speakerToggle
                .setOnCheckedChangeListener(new SettingSpeakerToggleListener(this));

        findViewById(R.id.rltv_setting_clean).setOnClickListener(this);
        findViewById(R.id.rltv_setting_version).setOnClickListener(this);
        findViewById(R.id.rltv_setting_about).setOnClickListener(this);
        findViewById(R.id.rltv_setting_share_qr).setOnClickListener(this);
        versionView = (TextView) findViewById(R.id.tv_setting_version_value);
        // The "(已最新)" suffix is written at start-up, before the update check has answered.
        versionView.setText("V" + getVersionName() + "(已最新)");
    }

    /**
     * 清理缓存确认对话框
     */
    private void showClearCacheDialog() {
        ConfirmDialog dialog = new ConfirmDialog(SettingActivity.this,
                getResources().getString(R.string.tips_dialog_title),
                getResources().getString(R.string.setting_cleancache_confirm_message),
                getResources().getString(R.string.ok),
                getResources().getString(R.string.cancel));
        dialog.show();
        // The user's choice goes to SettingClearCacheDialogListener.
        dialog.setListener(new SettingClearCacheDialogListener(this, dialog));
    }

    /**
     * 登出确认对话框
     */
    private void showExitDialog() {
        ConfirmDialog dialog = new ConfirmDialog(SettingActivity.this,
                getResources().getString(R.string.tips_dialog_title),
                getResources().getString(R.string.setting_exit_confirm_message),
                getResources().getString(R.string.ok),
                getResources().getString(R.string.cancel));
        // Unlike the other dialogs here, this one gets its listener before show().
        dialog.setListener(new SettingRestoreDialogListener(this, dialog));
        dialog.show();
    }

    /**
     * Clears the image loader's memory and disk caches and deletes the download folder on the
     * calling thread, then queues background deletion of five app folders. The download folder is
     * therefore removed once synchronously and once more on the pool.
     */
    final void clearAllCache() {
        clearNothing();
        clearImageCache();
        clearFileCache();

        runCleanupTask(AppConfig.portraitPath);
        runCleanupTask(AppConfig.recordPath);
        runCleanupTask(AppConfig.imagePath);
        runCleanupTask(AppConfig.downloadPath);
        runCleanupTask(AppConfig.updatePath);
    }

    private void clearNothing() {

    }

    private void clearImageCache() {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearDiskCache();

    }

    private void clearFileCache() {
        FileManager fm = new FileManager();
        fm.deleteRecursive(new File(AppConfig.downloadPath));
        new FileManager();
    }

    private void showQrPopup() {
        // The first two strings are the ok label and the share title, followed by the ok and
        // cancel labels; the choice goes to SettingDialogListener.
        ConfirmPopup dialog = new ConfirmPopup(context, getResources()
                .getString(R.string.ok), getResources().getString(
                R.string.setting_share_title), getResources().getString(
                R.string.ok), getResources().getString(R.string.cancel));
        // versionView serves only to reach this window; the popup sits at the bottom centre with
        // no offset.
        dialog.showAtLocation(versionView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        dialog.setListener(new SettingDialogListener(this, dialog));
    }

    /**
     * 退出逻辑
     */
    final void logout() {
        // The result or error arrives later in LogoutResponseListener or LogoutErrorListener;
        // nothing local is cleared here.
        Logger.debug(TAG, "=>logout");
        LogoutResponseListener logoutResponseListener = new LogoutResponseListener(this);
        LogoutErrorListener logoutErrorListener = new LogoutErrorListener(this);
        AppServerApi.getInstance(context).logout(logoutResponseListener,
                logoutErrorListener);
    }

    /**
     * Empties the four AppConfig fields that SplashActivity.queryBrowserData fills from the
     * launching link.
     */
    final void clearBrowserValue() {
        Logger.debug(TAG, "=>clearBrowserValue");
        AppConfig.browserScheme = "";
        AppConfig.browserType = "";
        AppConfig.browserVid = "";
        AppConfig.browserUrl = "";
    }

    /**
     * Returns 0 if the package lookup throws NameNotFoundException.
     */
    private int getVersionCode() {
        PackageManager pm = context.getPackageManager();
        int versionCode = 0;
        try {
            versionCode = pm.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Returns an empty string on the same failure, which makes the version row read "V(已最新)".
     */
    final String getVersionName() {
        PackageManager pm = context.getPackageManager();
        String versionName = "";
        try {
            versionName = pm.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    void startVersionCheck() {

        // Must come before showUpdateStartedNotification, which reads notificationBuilder.
        buildNotification();
        showUpdateStartedNotification();
        Map<String, String> queryArgs = new HashMap<String, String>();
        Map<String, String> urlArgs = new HashMap<String, String>();
        // Both request maps are empty. THREAD_POOL_EXECUTOR lets the download run alongside other
        // AsyncTasks instead of waiting in the serial queue.
        new UpdateAppTask(queryArgs, urlArgs, updateUrl, responseListener)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void buildNotification() {
        notificationBuilder = new NotificationCompat.Builder(context);
        // setOngoing(false) lets the user swipe the notification away, and setAutoCancel(false)
        // keeps it after a tap; priority 0 is the default level.
        notificationBuilder.setWhen(System.currentTimeMillis())
                .setContentIntent(createPendingIntent(0)).setAutoCancel(false)
                .setPriority(0).setOngoing(false).setSmallIcon(R.mipmap.icon);
    }

    public PendingIntent createPendingIntent(int flags) {
        // The Intent has no component or action set.
        Intent notifyIntent = new Intent();
        // The request code is always 1. buildNotification passes 0, so no flags are set.
        return PendingIntent.getActivity(context, 1, notifyIntent, flags);
    }

    public void showUpdateStartedNotification() {
        // 更新开始的通知，进度条为不确定模式
        notificationBuilder.setContentTitle(getResources().getString(R.string.app_name))
                .setTicker(getResources().getString(R.string.app_update_started));
        // A max and progress of 0 with indeterminate set to true gives a moving bar with no
        // percentage.
        notificationBuilder.setProgress(0, 0, true);
        // Id 100 lets later notify calls with the same id replace this notification.
        notificationManager.notify(100, notificationBuilder.build());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rltv_setting_back:
                finish();
                break;

            case R.id.rltv_setting_user_modify_pwd: {
                // 密码修改
                Intent intent = new Intent(context, ModifyPwdActivity.class);
                context.startActivity(intent);
                break;
            }
            case R.id.rltv_setting_user_info:
                // If the speaker is already open, this shows the logout dialog. Otherwise it opens
                // the speaker, unchecks both controls to match, and switches to speaker mode
                // unless a headset is plugged in.
                if (SettingPreference.getInstance(context).isOpenSpeaker()) {
                    showExitDialog();
                    break;
                }
                SettingPreference.getInstance(context).setOpenSpeaker(true);
                speakerToggle.setChecked(false);
                speakerSwitch.setChecked(false);
                if (!SettingPreference.getInstance(context).isStatePlugged()) {
                    AudioSwitchUtil.setSpeakerMode();
                }
                break;

            case R.id.rltv_setting_clean:
                // 清理缓存
                showClearCacheDialog();
                break;
            case R.id.rltv_setting_version:
                // updateTitle is used as the dialog title and updateContent as its message. Nothing
                // appears until updateTitle has been set.
                if (updateTitle != null) {
                    showUpdateDialog(updateTitle, updateContent);
                }
                break;
            case R.id.rltv_setting_about:
                startActivity(new Intent(context, AboutChatChatActivity.class));
                break;
            case R.id.rltv_setting_share_qr:
                showQrPopup();
                break;
            default:
                break;
        }
    }
}
