// Stand-in for the app's own server, which can't be had: a message to a user about what another user did.
package com.gartenex.stub.server;

import java.util.LinkedHashMap;
import java.util.Map;

/** Made by Store.notify; the app's MessageBean with its MsgBodyBean. */
public class Message {
    public final int messageId;
    public final String toUid;
    /** commented, voiceFromMyFollow (titles carry a &lt;color&gt; tag), commentedFollow, commentedJoin, voiceTopic, loved, followed */
    public final String type;
    public final User from;
    /** the voice it is about, or null */
    public final Voice voice;
    public final String addtime;
    public boolean read;

    Message(int messageId, String toUid, String type, User from, Voice voice, String addtime) {
        this.messageId = messageId;
        this.toUid = toUid;
        this.type = type;
        this.from = from;
        this.voice = voice;
        this.addtime = addtime;
    }

    public Map<String, Object> toBean(Store store) {
        String name = from.nickName;
        Map<String, Object> body = new LinkedHashMap<>();
        switch (type) {
            case "commented": body.put("title", "<color>" + name + "</color> commented on your voice"); break;
            case "voiceFromMyFollow": body.put("title", "<color>" + name + "</color> posted a new voice"); break;
            case "commentedFollow": body.put("title", name + " commented on a voice you collected"); break;
            case "commentedJoin": body.put("title", name + " also commented on a voice you commented on"); break;
            case "voiceTopic": body.put("title", name + " posted a new voice in a topic you posted in"); break;
            case "loved": body.put("title", name + " liked your voice"); break;
            default: body.put("title", name + " followed you");
        }
        Map<String, Object> user = from.toBean(store);
        body.put("userData", user);
        if (type.equals("voiceTopic")) {
            Topic topic = store.topic(voice.topicId);
            body.put("topicId", topic.topicId);
            body.put("topicName", topic.title);
            body.put("icon", store.url(topic.bannerPath));
        } else if (type.startsWith("commented")) {
            body.put("icon", user.get("avatarUrl"));
        }
        if (voice != null) {
            body.put("vid", voice.vid);
            body.put("voiceContent", voice.content);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("messageId", String.valueOf(messageId));
        bean.put("type", type);
        bean.put("isRead", read ? "1" : "0");
        bean.put("addtime", addtime);
        bean.put("body", body);
        return bean;
    }
}
