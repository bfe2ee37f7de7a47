// Stand-in for the app's own server, which can't be had: a posted voice and its audio file.
package com.gartenex.stub.server;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** A voice post: its poster, text and served WAV file, and who liked it. */
public class Voice {
    public final String vid;
    public final User author;
    public final String content;
    public final String audioPath;
    /** seconds */
    public final int duration;
    public final String addtime;
    public final Set<String> lovers = new LinkedHashSet<>();
    public int playNum;

    Voice(String vid, User author, String content, String audioPath, int duration, String addtime) {
        this.vid = vid;
        this.author = author;
        this.content = content;
        this.audioPath = audioPath;
        this.duration = duration;
        this.addtime = addtime;
    }

    /** The voice as the app's ListenBean and DetailsBean read it, seen by viewer. */
    public Map<String, Object> toListenBean(Store store, User viewer) {
        Map<String, Object> audio = new LinkedHashMap<>();
        audio.put("aid", "a" + vid);
        audio.put("url", store.url(audioPath));
        audio.put("duration", String.valueOf(duration));
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("vid", vid);
        bean.put("content", content);
        bean.put("addtime", addtime);
        bean.put("playNum", String.valueOf(playNum));
        bean.put("loveNum", String.valueOf(lovers.size()));
        bean.put("hasLove", lovers.contains(viewer.uid) ? "1" : "0");
        bean.put("commentNum", "0");
        bean.put("shareNum", "0");
        bean.put("hasReport", "0");
        bean.put("hasFollowVoice", "0");
        bean.put("userData", author.toBean(store));
        bean.put("audio", audio);
        return bean;
    }
}
