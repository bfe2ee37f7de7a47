// Stand-in for the app's own server, which can't be had: a posted voice and what listeners did with it.
package com.gartenex.stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** One voice post: its author, text, topic ("0" for none), length in whole seconds and audio file. */
public class Voice {
    public final String vid;
    public final String aid;
    public final User author;
    public final String content;
    public final String topicId;
    public final int seconds;
    public final String audioPath;
    public final String addtime;
    public int playNum;
    public int shareNum;
    public int commentNum;
    /** uids of the users who like it, in the order they did. */
    public final Set<String> lovers = new LinkedHashSet<>();
    /** uids of the users who collected ("followed") it, and of those who reported it. */
    public final Set<String> collectors = new LinkedHashSet<>();
    public final Set<String> reporters = new LinkedHashSet<>();
    /** The voice replies, oldest first. */
    public final List<Comment> comments = new ArrayList<>();

    Voice(String vid, String aid, User author, String content, String topicId, int seconds, String audioPath, String addtime) {
        this.vid = vid;
        this.aid = aid;
        this.author = author;
        this.content = content;
        this.topicId = topicId;
        this.seconds = seconds;
        this.audioPath = audioPath;
        this.addtime = addtime;
    }

    /** The audio as the app's VoiceBean reads it; the duration is a plain integer of seconds. */
    public Map<String, Object> audioBean(Store store) {
        Map<String, Object> audio = new LinkedHashMap<>();
        audio.put("aid", aid);
        audio.put("url", store.url(audioPath));
        audio.put("duration", String.valueOf(seconds));
        return audio;
    }

    /** The voice as the app's ListenBean reads it, with hasLove for the viewer (null: nobody logged in). */
    public Map<String, Object> toListenBean(Store store, User viewer) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("vid", vid);
        bean.put("content", content);
        bean.put("addtime", addtime);
        bean.put("playNum", String.valueOf(playNum));
        bean.put("loveNum", String.valueOf(lovers.size()));
        bean.put("shareNum", String.valueOf(shareNum));
        bean.put("commentNum", String.valueOf(commentNum));
        bean.put("hasLove", viewer != null && lovers.contains(viewer.uid) ? "1" : "0");
        bean.put("userData", author.toBean(store));
        bean.put("audio", audioBean(store));
        return bean;
    }

    public Comment comment(String cid) {
        for (Comment comment : comments) {
            if (comment.cid.equals(cid)) return comment;
        }
        return null;
    }

    /** A voice reply to a post: its author, audio file and length, likes and reports. */
    public static class Comment {
        public final String cid;
        public final String aid;
        public final User author;
        public final int seconds;
        public final String audioPath;
        public final String addtime;
        public final Set<String> lovers = new LinkedHashSet<>();
        public final Set<String> reporters = new LinkedHashSet<>();

        Comment(String cid, String aid, User author, int seconds, String audioPath, String addtime) {
            this.cid = cid;
            this.aid = aid;
            this.author = author;
            this.seconds = seconds;
            this.audioPath = audioPath;
            this.addtime = addtime;
        }

        /** The reply as the app's CommentBean reads it, with hasLove/hasReport and hasFollowUser for the viewer. */
        public Map<String, Object> toBean(Store store, User viewer) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("cid", cid);
            bean.put("addtime", addtime);
            bean.put("loveNum", String.valueOf(lovers.size()));
            bean.put("hasLove", lovers.contains(viewer.uid) ? "1" : "0");
            bean.put("hasReport", reporters.contains(viewer.uid) ? "1" : "0");
            bean.put("userData", author.toBean(store, viewer));
            Map<String, Object> audio = new LinkedHashMap<>();
            audio.put("aid", aid);
            audio.put("url", store.url(audioPath));
            audio.put("duration", String.valueOf(seconds));
            bean.put("audio", audio);
            return bean;
        }
    }
}
