/*
 * Builds every app server call. Each public method packs its arguments into a string map with
 * params and hands it to post, which prefixes ApiConstant.apiRoot and queues a Volley POST through
 * doMainPost. The single instance is created lazily, and its constructor fills
 * ApiConstant.primaryHost and apiRoot on first use. Because apiRoot is read again on each call, a
 * change to it, such as SecondPostRequest resetting it after a network error, applies to every
 * later request. The profile update and the two audio uploads skip post and send files through
 * their own request or task types.
 */
package com.gartenex.app.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.gartenex.app.R;
import com.gartenex.app.common.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * The app server's operations. Each posts the signed params (HttpHelper.signParams) to
 * ApiConstant.apiRoot + its action path. A failed post is tried once more through doSecondPost;
 * a second failure reaches the caller's error listener.
 */
public class AppServerApi {
    /**
     * Content type given to FileUploadTask for the files sent by uploadAudio and uploadReply.
     */
    private static final String AUDIO_MIME_TYPE = "application/octet-stream";
    /**
     * Volatile, so a thread that sees a non-null instance in getInstance's unlocked check also
     * sees a fully built object with its context set.
     */
    private static volatile AppServerApi instance;
    /**
     * Application context, used only to reach the shared request queue.
     */
    private final Context context;

    private AppServerApi(Context context) {
        this.context = context;
        // Only a value still null is filled, so a host put on ApiConstant before the first
        // getInstance call wins over the resource string.
        if (ApiConstant.primaryHost == null) {
            ApiConstant.primaryHost = context.getString(R.string.server_host);
        }
        // Derived once here: a server_host of H gives H/api/. A later change to primaryHost does
        // not reach apiRoot until SecondPostRequest rebuilds it.
        if (ApiConstant.apiRoot == null) {
            ApiConstant.apiRoot = ApiConstant.primaryHost + ApiConstant.apiVersion;
        }
    }

    /**
     * Lazy singleton with double-checked locking. The context passed on later calls is ignored,
     * and only the application context is stored, so the instance does not hold on to an activity.
     */
    public static AppServerApi getInstance(Context context) {
        if (instance == null)
            synchronized (AppServerApi.class) {
                // This second check, inside the lock, stops two threads that both saw null from
                // building two instances.
                if (instance == null)
                    instance = new AppServerApi(context.getApplicationContext());
            }
        return instance;
    }

    /**
     * Queues the first attempt. Success goes straight to the caller's listener. Any error goes to
     * a SecondPostErrorListener built from the url, the params and both caller listeners, so the
     * caller's errorListener is not attached to this request.
     */
    void doMainPost(String url, Map params, Response.Listener successListener, Response.ErrorListener errorListener) {
        Logger.debug("AppServerApi", "=>doMainPost url:" + url);
        RequestQueueProvider.getRequestQueue(context).add(new MainPostRequest(this, Request.Method.POST, url, successListener,
                new SecondPostErrorListener(this, url, params, successListener, errorListener), params));
    }

    /**
     * Unlike doMainPost, the errorListener given here is attached to the request directly, so a
     * failure of this request reaches it through Volley.
     */
    void doSecondPost(String url, Map params, Response.Listener successListener, Response.ErrorListener errorListener) {
        Logger.debug("AppServerApi", "=>doSecondPost url:" + url);
        RequestQueueProvider.getRequestQueue(context).add(new SecondPostRequest(this, Request.Method.POST, url, successListener,
                errorListener, params));
    }

    /**
     * The url is built from apiRoot at call time, so each request uses whatever root is current
     * when it is made.
     */
    private void post(String action, Map<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        doMainPost(ApiConstant.apiRoot + action, params, listener, errorListener);
    }

    /**
     * Takes alternating keys and values: params("vid", "7", "page", "2") gives {vid=7, page=2}. An
     * odd count throws ArrayIndexOutOfBoundsException when it reads the value for the last key. A
     * repeated key keeps its last value. No arguments give an empty map.
     */
    private static Map<String, String> params(String... keysAndValues) {
        Map<String, String> params = new HashMap<String, String>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    // account

    public void loginByPhone(String phone, String password, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The password goes into the map exactly as the caller passes it.
        post("user/loginByPhone", params("phone", phone, "password", password), listener, errorListener);
    }

    public void checkOauthUser(String platform, String openId, String openToken, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        post("user/checkOauthUser", params("oauthPlatform", platform, "openId", openId, "openToken", openToken), listener, errorListener);
    }

    public void userCheckAuthToken(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Posts only what HttpHelper.signParams makes of an empty map, as logout and exploreVoices
        // do.
        post("user/userCheckAuthToken", params(), listener, errorListener);
    }

    public void sendPhoneCode(String phone, String type, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The type argument travels as codeType; checkPhoneCode sends the same field name
        // alongside the code.
        post("user/sendPhoneCode", params("phone", phone, "codeType", type), listener, errorListener);
    }

    public void checkPhoneCode(String code, String type, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The code is sent under the key pinCode.
        post("user/checkPhoneCode", params("pinCode", code, "codeType", type), listener, errorListener);
    }

    public void registerUser(String phone, String password, String codeId, String pinCode, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Sends the phone code twice over, as codeId and pinCode, beside the phone and password;
        // both come from the caller.
        post("user/registerUser", params("phone", phone, "password", password, "codeId", codeId, "pinCode", pinCode), listener, errorListener);
    }

    public void changePassword(String password, String codeId, String pinCode, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        post("user/changePassword", params("password", password, "codeId", codeId, "pinCode", pinCode), listener, errorListener);
    }

    public void changePasswordByPass(String newPassword, String oldPassword, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Both passwords are sent as given, under newPassword and oldPassword.
        post("user/changePasswordByPass", params("newPassword", newPassword, "oldPassword", oldPassword), listener, errorListener);
    }

    public void logout(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        post("user/logout", params(), listener, errorListener);
    }

    /**
     * versionCode is a string here, so a numeric version must be converted by the caller first.
     */
    public void checkVersion(String versionCode, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        post("app/checkVersion", params("versionCode", versionCode), listener, errorListener);
    }

    /**
     * Not routed through doMainPost: FileUploadRequest goes on the queue with the caller's
     * errorListener directly, so no SecondPostErrorListener is involved. Its constructor takes
     * errorListener before listener.
     */
    public void updateUserInfo(Map<String, String> files, Map<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        RequestQueueProvider.getRequestQueue(context).add(
                new FileUploadRequest(this, ApiConstant.apiRoot + "user/updateUserInfo", errorListener, listener, params, files));
    }

    // voices

    public void getVoiceList(String page, String firstVid, String lastVid, String pageSize, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Every argument is a string, so numeric page and pageSize values are converted by the
        // caller, e.g. page 2 is passed as "2".
        post("voice/getVoiceList", params("page", page, "firstVid", firstVid, "lastVid", lastVid, "pageSize", pageSize), listener, errorListener);
    }

    public void getTopicList(String topicId, String page, String firstVid, String lastVid, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        post("voice/getTopicList", params("topicId", topicId, "page", page, "firstVid", firstVid, "lastVid", lastVid), listener, errorListener);
    }

    public void getUserDetail(String uid, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        post("user/getUserDetail", params("uid", uid), listener, errorListener);
    }

    public void getUserVoiceList(String uid, String page, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        post("voice/getUserVoiceList", params("uid", uid, "page", page), listener, errorListener);
    }

    public void getFollowedVoices(String page, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        post("voice/getFollowedVoices", params("page", page), listener, errorListener);
    }

    public void getMyCommentedVoices(String page, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        post("voice/getMyCommentedVoices", params("page", page), listener, errorListener);
    }

    public void exploreVoices(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        post("voice/exploreVoices", params(), listener, errorListener);
    }

    public void getVoiceDetails(String vid, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        post("voice/getVoiceDetails", params("vid", vid), listener, errorListener);
    }

    public void loveVoice(String vid, String cid, String type, String state, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        post("voice/loveVoice", params("vid", vid, "cid", cid, "type", type, "state", state), listener, errorListener);
    }

    public void likeVoice(String vid, String cid, String type, String state, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Same request as loveVoice: both post to voice/loveVoice with the same four fields.
        loveVoice(vid, cid, type, state, listener, errorListener);
    }

    public void followVoice(String vid, String action, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        post("voice/followVoice", params("vid", vid, "action", action), listener, errorListener);
    }

    public void deleteVoice(String vid, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        post("voice/deleteVoice", params("vid", vid), listener, errorListener);
    }

    public void uploadAudio(String content, String topicId, Map<String, String> files, int recordTime, UploadCallback listener) {
        // Runs as a FileUploadTask instead of on the Volley queue, and reports through
        // UploadCallback. recordTime is sent as its decimal string, e.g. 15 becomes "15".
        new FileUploadTask(params("content", content, "topicId", topicId, "recordTime", String.valueOf(recordTime)), files,
                AUDIO_MIME_TYPE, ApiConstant.apiRoot + "voice/uploadAudio", listener).execute();
    }

    public void getShareContent(String vid, int platform, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // platform is an int sent as its decimal string under sharePlatform.
        post("voice/getShareContent", params("vid", vid, "sharePlatform", String.valueOf(platform)), listener, errorListener);
    }

    public void playCount(String aid, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        post("voice/playCount", params("aid", aid), listener, errorListener);
    }

    // comments

    public void getCommentList(String vid, String firstCid, String lastCid, String page, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        post("comment/getCommentList", params("vid", vid, "firstCid", firstCid, "lastCid", lastCid, "page", page), listener, errorListener);
    }

    public void deleteComment(String vid, String cid, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        post("comment/deleteComment", params("vid", vid, "cid", cid), listener, errorListener);
    }

    public void uploadReply(String vid, Map<String, String> files, String validTime, UploadCallback listener) {
        // Same upload path as uploadAudio, but validTime arrives already as a string.
        new FileUploadTask(params("vid", vid, "validTime", validTime), files,
                AUDIO_MIME_TYPE, ApiConstant.apiRoot + "comment/uploadReply", listener).execute();
    }

    // people

    public void followUser(String uid, String extra, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        post("user/followUser", params("uid", uid, "extra", extra), listener, errorListener);
    }

    public void unFollowUser(String uid, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The action path is user/unfollowUser, with a lowercase f, unlike this method's name.
        post("user/unfollowUser", params("uid", uid), listener, errorListener);
    }

    public void unfollowUser(String uid, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Alias of unFollowUser; both send the same request.
        unFollowUser(uid, listener, errorListener);
    }

    public void reportUser(String toUid, String vid, String cid, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        post("user/reportUser", params("toUid", toUid, "vid", vid, "cid", cid), listener, errorListener);
    }

    public void getFollows(String uid, String page, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        post("user/getFollows", params("uid", uid, "page", page), listener, errorListener);
    }

    public void getFans(String uid, String page, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        post("user/getFans", params("uid", uid, "page", page), listener, errorListener);
    }

    public void getListeners(String uid, String page, String firstUid, String lastUid, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        post("user/getListeners", params("uid", uid, "page", page, "firstUid", firstUid, "lastUid", lastUid), listener, errorListener);
    }

    // messages

    public void getMessageList(String page, String maxMsgId, String minMsgId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        post("message/getMessageList", params("page", page, "maxMsgId", maxMsgId, "minMsgId", minMsgId), listener, errorListener);
    }

    public void deleteMessage(String messageId, String type, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // deleteMessage and readMessage send the same two fields to different actions.
        post("message/deleteMessage", params("messageId", messageId, "type", type), listener, errorListener);
    }

    public void readMessage(String messageId, String type, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        post("message/readMessage", params("messageId", messageId, "type", type), listener, errorListener);
    }
}
