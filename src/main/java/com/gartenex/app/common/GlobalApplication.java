/*
 * The process Application, whose onCreate stores itself and its context in static fields and then
 * starts each subsystem in turn. That order is background loading, the saved login user, local
 * data, HTTP session and parameters, the image loader, the voice engine, the push service, audio
 * routing, ShareSDK, the headset receiver and network state. loginUser and localBean are static,
 * so any class can share them. exitApp tears down the voice engine, the activities, the headset
 * receiver and the push service, then ends the process. onTerminate calls it after the framework
 * callback.
 */
package com.gartenex.app.common;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;

import com.gartenex.app.R;
import com.gartenex.app.bean.LocalBean;
import com.gartenex.app.bean.UserBean;
import com.gartenex.app.net.HttpHelper;
import com.gartenex.app.net.NetStateManager;
import com.gartenex.app.utils.ActivityManagerUtil;
import com.gartenex.app.utils.AudioSwitchUtil;
import com.gartenex.app.utils.CheckUpdateUtil;
import com.gartenex.app.utils.ThreadPoolUtil;
import com.gartenex.app.utils.UpdateStateListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;

import org.webrtc.VoiceChatEngine;

/**
 * 应用上下文
 * 
 */
public class GlobalApplication extends Application
{
    ////////////////////////////// public var /////////////////////////////

    /** 登录用户信息 */
    public static UserBean loginUser = null;

    /** 本地数据Bean  */
    public static LocalBean localBean = null;

    ////////////////////////////// private var /////////////////////////////

    /** 全局Context */
    static Context appContext =null ;

    /** 全局Application */
    private static GlobalApplication instance = null;

    /** 应用配置 */
    private String appName = "90belApp";

    /** 耳机插拔广播器 */
    private BroadcastReceiver headsetReceiver;

    ////////////////////////////// public methods /////////////////////////////

    /** 返回全局Application实例 */
    public static GlobalApplication getInstance()
    {
        // Returns the instance that onCreate assigned; only while that field is still null does it
        // build one itself under the class lock.
        if (instance == null)
        {
            synchronized (GlobalApplication.class)
            {
                if (instance == null)
                {
                    instance = new GlobalApplication();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化Universal Image Loader
     */
    public static void initImageLoader(Context context)
    {
        // Uses 3 loader threads at priority 3 and an unlimited disk cache under
        // AppConfig.imagePath. It keeps only one decoded size per image in memory. The queue is
        // LIFO, so the most recently requested image loads first. The downloader has a 5000 ms
        // connect timeout and a 30000 ms read timeout.
        Logger.debug(GlobalApplication.class.getSimpleName(), "=>initUniversalImageLoader");
        File cacheDir = new File(AppConfig.imagePath);
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDir)).tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
                .build();
        ImageLoader.getInstance().init(config);
    }

    /** 返回全局Context */
    public static Context getAppContext()
    {
        return appContext;

    }

    ////////////////////////////// private methods /////////////////////////////

    /** 后台任务初始化 */
    private void initBackgroundTasks()
    {
        // Runs ChannelCodeLoader on the shared thread pool so startup does not wait for it.
        ThreadPoolUtil.getInstance().execute(new ChannelCodeLoader(this));
    }

    /**
     * 初始化通讯服务器
     */
    private void initPushServer()
    {
        Logger.debug(GlobalApplication.class.getSimpleName(), "=>initPushServer");
        // Starts the push library's service; exitPushServer stops the same service class.
        startService(new Intent(this, com.alvonia.push.lib.service.Myservice.class));
    }

    /**
     * 退出通讯服务功能
     */
    private void exitPushServer()
    {
        Logger.debug(GlobalApplication.class.getSimpleName(), "=>exitPushServer");
        stopService(new Intent(this, com.alvonia.push.lib.service.Myservice.class));
    }

    /**
     * 注册插拔耳机的广播接收器
     */
    private void registerHeadsetReceiver()
    {
        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        headsetReceiver = new WiredHeadsetReceiver(this);
        // The receiver stays registered until unregisterHeadsetReceiver runs from exitApp.
        registerReceiver(headsetReceiver, filter);
    }

    /**
     * 取消插拔耳机的广播接收器注册
     */
    private void unregisterHeadsetReceiver()
    {
        if (headsetReceiver != null)
        {
            unregisterReceiver(headsetReceiver);
            // Clearing the field makes a second call do nothing.
            headsetReceiver = null;
        }
    }

    /**
     * 检查版本更新
     */
    public void checkUpdate(View view, Context context, UpdateStateListener updateStateListener) {
        // The update check starts when the CheckUpdateUtil is constructed; the object itself is
        // not kept.
        new CheckUpdateUtil(view, context, updateStateListener);
    }

    /**
     * 退出应用程序，释放资源
     */
    public void exitApp()
    {
        // Cleanup runs before System.exit because nothing after that call executes.
        VoiceChatEngine.getInstance().destroyInstance();
        ActivityManagerUtil.getInstance().closeAllActivities();
        unregisterHeadsetReceiver();
        exitPushServer();
        System.exit(0);
    }

    /**
     * Sets speaker mode only when the speaker setting is on and no headset is plugged in. With the
     * speaker setting on and a headset plugged in, the route is left as it is. With the setting
     * off, it switches to the earpiece. It reads appContext, so it needs onCreate to have run
     * first.
     */
    public void syncAudioRoute(){
        SettingPreference settingPreference = SettingPreference.getInstance(this);
        if (settingPreference.isOpenSpeaker()) {
            if(!SettingPreference.getInstance(appContext).isStatePlugged()) {
                AudioSwitchUtil.setSpeakerMode();
            }
        } else {
            AudioSwitchUtil.setEarpieceMode();
        }
    }
    @Override
    public void onCreate()
    {
        // appContext and instance are set first because later steps, such as syncAudioRoute and
        // getAppContext callers, read them.
        super.onCreate();

        Logger.debug(GlobalApplication.class.getSimpleName(), "=>onCreate");

        // 设置全局Context
        appContext =   getApplicationContext();
        // Replaces any instance that getInstance built earlier with the one the framework created.
        instance = this;

        // 启动后台任务
        initBackgroundTasks();

        // 初始化用户信息
        loginUser = SettingPreference.getInstance(this).getLoginUser();
        // A null login user changes only the log line; startup carries on with loginUser null.
        if(GlobalApplication.loginUser!=null)
            Logger.debug(GlobalApplication.class.getSimpleName(), "sLoginUserBean.getUid()==>..." + GlobalApplication.loginUser.getUid());
        else
            Logger.debug(GlobalApplication.class.getSimpleName(), "sLoginUserBean.getUid()==NULL");

        // 初始化本地数据对象
        localBean = new LocalBean();

        // 初始化HTTP请求Session ID
        HttpHelper.initSessionId(appContext);

        // 初始化请求Header
        HttpHelper.initCommonParams(appContext);

        // 初始化图片加载插件
        initImageLoader(appContext);

        //初始化语音引擎
        VoiceChatEngine.getInstance().CreateVoiceEngine(appContext);

        // 启动推送功能
        initPushServer();

        // 设置声音播放模式
        syncAudioRoute();

        // 初始化ShareSDK
        ShareSDK.initSDK(appContext);

        // 注册耳机插拔广播
        registerHeadsetReceiver();

        // 初始化网络监听状态
        NetStateManager.getInstance().init(getResources().getString(R.string.path_download));
    }

    @Override
    public void onTerminate()
    {
        Logger.debug(GlobalApplication.class.getSimpleName(), "=>onTerminate");

        super.onTerminate();
        // Runs after super.onTerminate, so the full exitApp teardown, including the process exit,
        // comes last.
        exitApp();
    }

}
