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
    /**
     * Every field here is static and shared process-wide. The final paths below are built once
     * when the class loads, so reassigning rootPath later does not move them.
     */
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


    // 分页大小
    public static int pageSize;

    // HTTP请求Session ID
    public static String sessionId = "";

    public static String deviceId = "";


    // 录制音频配置
    public static int minRecordSeconds = 5;
    /**
     * Recordings are bounded to 5 through 62 seconds.
     */
    public static int maxRecordSeconds = 62;
    public static int sampleRate;

    //频道代码
    public static String channelCode;

    /**
     * Both values are in pixels and default to a square 78 by 78.
     */
    public static int imageWidth = 78;
    public static int imageHeight = 78;
    /** 图片加载配置 */
    public final static DisplayImageOptions portraitOptions = new DisplayImageOptions.Builder().a(R.drawable.ic_portrait_big_loading).b(R.drawable.ic_portrait_big_loading).c(R.drawable.ic_portrait_big_loading)
            .a(true).b(true).c(true).a();

    /**
     * Uses the same builder calls as defaultOptions and defaultVoiceOptions; the three differ only
     * by name.
     */
    public final static DisplayImageOptions voiceOptions = new DisplayImageOptions.Builder().a(R.drawable.img_default).b(R.drawable.img_default).c(R.drawable.img_default)
            .a(true).b(true).c(true).a();

    public final static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().a(R.drawable.img_default).b(R.drawable.img_default).c(R.drawable.img_default)
            .a(true).b(true).c(true).a();
    
    /**
     * Applies the same a, b and c flags as the other sets but has no placeholder drawables.
     */
    public final static DisplayImageOptions plainOptions = new DisplayImageOptions.Builder().a(true).b(true).c(true).a();
    
    /**
     * Applies only c(true), so every other option keeps the builder default.
     */
    public final static DisplayImageOptions cacheOnlyOptions = new DisplayImageOptions.Builder().c(true).a();
    
    public final static DisplayImageOptions defaultVoiceOptions = new DisplayImageOptions.Builder().a(R.drawable.img_default).b(R.drawable.img_default).c(R.drawable.img_default)
            .a(true).b(true).c(true).a();
    
    public final static DisplayImageOptions topicOptions = new DisplayImageOptions.Builder().a(R.drawable.ic_item_avatar_loading).b(R.drawable.ic_item_avatar_loading).c(R.drawable.ic_item_avatar_loading)
            .a(true).b(true).c(true).a();

}
