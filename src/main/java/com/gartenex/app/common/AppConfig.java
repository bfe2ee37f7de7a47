/*
 * Application-wide settings held in public static fields that any class reads and writes directly,
 * with no synchronization here. The fields cover storage folders, the signed-in user and
 * third-party login data, the session and device ids, data from a browser launch, screen size,
 * recording and drawing sizes, and ready-built image-loading option sets. The image option sets
 * differ only in their placeholder drawable and in whether they enable caching.
 */
package com.gartenex.app.common;

import android.os.Environment;

import com.gartenex.app.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 应用级配置
 * 
 */
public class AppConfig
{
    public static String uid;
    /** 根目录 */
    public static String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/90bel/";

    /** 用户头像路径 */
    public final static String portraitPath = AppConfig.rootPath + "portrait/";

    /** 说说音频路径 */
    public final static String recordPath = AppConfig.rootPath + "record/";

    /** 图片路径 */
    public final static String imagePath = AppConfig.rootPath + "image/";

    /** 下载路径 */
    public final static String downloadPath = AppConfig.rootPath + "download/";

    /** 更新安装包路径 */
    public final static String updatePath = AppConfig.rootPath + "update/";

    // 用户基本信息
    public static String countryCode = "+86";

    public static String password = "";

    public static String areaCode = "";

    public static String phoneNumber;

    public static String verifyCode;

    // 用户信息
    public static String userToken;
    public static String nickname;

    // 第三方登录授权信息 (ThirdLoginHelper)
    public static String token;
    public static String userId;
    public static String userIcon;
    public static String userName;
    public static String userGender;


    // 分页大小
    public static int pageSize;

    // HTTP请求Session ID
    public static String sessionId = "";

    public static String deviceId = "";

    // 浏览器链接打开应用时带来的数据
    public static String browserScheme;
    public static String browserType;
    public static String browserVid;
    public static String browserUrl;

    // 屏幕宽高
    public static int screenWidth;
    public static int screenHeight;


    // 录制音频配置
    public static int minRecordSeconds = 5;
    public static int maxRecordSeconds = 62;
    /**
     * Has no initializer, so it reads 0 until some code assigns it.
     */
    public static int sampleRate;
    /** 录音按钮(dp)：圆心高度、圆环宽度、内圆半径、录音时外圈半径 */
    public static int recordOuterRadius = 60;
    public static int recordStrokeWidth = 4;
    public static int recordInnerRadius = 52;
    public static int recordBitmapRadius = 60;
    /** 加载遮罩留白(px)；声波第一根离中心的距离(dp) */
    public static int maskPadding = 2;
    public static int waveCenterDistance = 55;

    //频道代码
    public static String channelCode;

    public static int imageWidth = 78;
    public static int imageHeight = 78;
    /** 图片加载配置 */
    public final static DisplayImageOptions portraitOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_portrait_big_loading).showImageForEmptyUri(R.drawable.ic_portrait_big_loading).showImageOnFail(R.drawable.ic_portrait_big_loading)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

    /**
     * Uses the same settings as defaultOptions and defaultVoiceOptions: img_default for loading,
     * empty-URI and failure, plus memory cache, disk cache and EXIF orientation. The three names
     * are therefore interchangeable.
     */
    public final static DisplayImageOptions voiceOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_default).showImageForEmptyUri(R.drawable.img_default).showImageOnFail(R.drawable.img_default)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

    public final static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_default).showImageForEmptyUri(R.drawable.img_default).showImageOnFail(R.drawable.img_default)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    
    /**
     * Applies the same cache and EXIF flags as the other sets but has no placeholder drawables.
     */
    public final static DisplayImageOptions plainOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    
    /**
     * Applies only considerExifParams(true), so every other option keeps the builder default.
     */
    public final static DisplayImageOptions cacheOnlyOptions = new DisplayImageOptions.Builder().considerExifParams(true).build();
    
    /**
     * Matches voiceOptions and defaultOptions flag for flag.
     */
    public final static DisplayImageOptions defaultVoiceOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_default).showImageForEmptyUri(R.drawable.img_default).showImageOnFail(R.drawable.img_default)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    
    /**
     * Uses the same cache and EXIF flags as the portrait set, with ic_item_avatar_loading as every
     * placeholder.
     */
    public final static DisplayImageOptions topicOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_item_avatar_loading).showImageForEmptyUri(R.drawable.ic_item_avatar_loading).showImageOnFail(R.drawable.ic_item_avatar_loading)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

}
