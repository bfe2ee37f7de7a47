// Stand-in for the app's own server, which can't be had: what a shared voice says on each platform.
package com.gartenex.stub.server;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * voice/getShareContent(vid, sharePlatform 1..7 = SinaWeibo, QQ, QZone, Wechat, WechatMoments,
 * ShortMessage, copy): data is the app's ShareBean {type "1" text / "3" web page, title, text, url,
 * image}. The url is the voice's web page, written on first share, which links back into the app
 * with gartenex://voice?type=detail&amp;vid=…. For Weibo the editable part of the text is marked
 * &lt;color&gt;…&lt;/color&gt;; a copy is the url alone.
 */
class ShareOperations implements OperationSet {

    @Override
    public void register(Map<String, Operation> operations, Store store) {
        operations.put("voice/getShareContent", call -> {
            Voice voice = store.voice(call.required("vid"));
            if (voice == null) {
                throw new ApiException("20001", "This voice no longer exists");
            }
            int platform;
            try {
                platform = Integer.parseInt(call.required("sharePlatform"));
            } catch (NumberFormatException e) {
                platform = 0;
            }
            if (platform < 1 || platform > 7) {
                throw new ApiException("10003", "bad sharePlatform");
            }
            String title = voice.author.nickName + "的声音";
            String page = "share/voice/" + voice.vid + ".htm";
            store.writeFile(page, ("<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><title>" + title
                    + "</title></head>\n<body><h1>" + title + "</h1>\n<p>" + voice.content + "</p>\n"
                    + "<p><a href=\"gartenex://voice?type=detail&amp;vid=" + voice.vid + "\">Listen in the app</a></p>\n"
                    + "</body></html>\n").getBytes(StandardCharsets.UTF_8));
            String url = store.url(page);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("type", platform >= 6 ? "1" : "3");
            bean.put("title", title);
            if (platform == 1) {
                bean.put("text", "<color>" + title + "：" + voice.content + "</color> " + url);
            } else if (platform == 6) {
                bean.put("text", title + "：" + voice.content + " " + url);
            } else if (platform == 7) {
                bean.put("text", url);
            } else {
                bean.put("text", voice.content);
            }
            bean.put("url", url);
            bean.put("image", voice.author.avatarPath == null ? null : store.url(voice.author.avatarPath));
            return bean;
        });
    }
}
