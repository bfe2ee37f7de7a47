// Stand-in for the app's own server, which can't be had: the listen feed, topic lists, likes and play counts.
package com.gartenex.stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * voice/getVoiceList and voice/getTopicList answer data.voiceList {page, list[ListenBean]} (newest
 * first) and data.topicBanner {list[TopicBean]}: every topic for the feed, the one topic for a topic
 * list. Page 1 (lastVid "0") is the newest pageSize voices; a next page holds the voices older than
 * lastVid, the last one the client has, so posts made in between repeat no row; past the end the list
 * is empty ("no more"). voice/loveVoice likes (state "1") or unlikes ("0") a voice (type "0") or one
 * of its replies (type "1", cid) for the caller;
 * voice/playCount counts one play of the audio aid, a post's or a reply's (and the caller as one of the author's listeners).
 */
class FeedOperations implements OperationSet {
    private static final int DEFAULT_PAGE_SIZE = 10;

    @Override
    public void register(Map<String, Operation> operations, Store store) {
        operations.put("voice/getVoiceList", call -> {
            List<Map<String, Object>> banners = new ArrayList<>();
            for (Topic topic : store.topics()) {
                banners.add(topic.toBean(store));
            }
            return feed(store, call, store.voicesNewestFirst(), banners);
        });
        operations.put("voice/getTopicList", call -> {
            Topic topic = store.topic(call.required("topicId"));
            if (topic == null) {
                throw new ApiException("10004", "no such topic");
            }
            List<Voice> voices = new ArrayList<>();
            for (Voice voice : store.voicesNewestFirst()) {
                if (voice.topicId.equals(topic.topicId)) voices.add(voice);
            }
            List<Map<String, Object>> banners = new ArrayList<>();
            banners.add(topic.toBean(store));
            return feed(store, call, voices, banners);
        });
        operations.put("voice/loveVoice", call -> {
            User user = call.user();
            Voice voice = store.voice(call.required("vid"));
            if (voice == null) {
                throw new ApiException("81107", "this voice has been deleted");
            }
            Set<String> lovers = voice.lovers;
            if (!"0".equals(call.required("type"))) {
                Voice.Comment comment = "1".equals(call.param("type")) ? voice.comment(call.required("cid")) : null;
                if (comment == null) {
                    throw new ApiException("10004", "no such comment");
                }
                lovers = comment.lovers;
            }
            boolean love = "1".equals(call.required("state"));
            Map<String, Object> data = new LinkedHashMap<>();
            synchronized (store) {
                if (love && lovers.add(user.uid) && lovers == voice.lovers) store.notify(voice.author.uid, "loved", user, voice);
                if (!love) lovers.remove(user.uid);
                data.put("loveNum", String.valueOf(lovers.size()));
            }
            data.put("hasLove", love ? "1" : "0");
            return data;
        });
        operations.put("voice/playCount", call -> {
            Voice voice = store.voiceByAid(call.required("aid"));
            Voice.Comment reply = voice == null ? store.commentByAid(call.required("aid")) : null;
            if (voice == null && reply == null) {
                throw new ApiException("81107", "this voice has been deleted");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            synchronized (store) {
                // a reply keeps no play count of its own
                if (voice != null) data.put("playNum", String.valueOf(++voice.playNum));
                User author = voice != null ? voice.author : reply.author;
                // a listen by a signed-in user other than the author makes them one of the author's listeners
                User listener = store.userByToken(call.param("token"));
                if (listener != null && listener != author) author.listeners.add(listener.uid);
            }
            return data;
        });
    }

    private static Map<String, Object> feed(Store store, ApiCall call, List<Voice> newestFirst, List<Map<String, Object>> banners)
            throws ApiException {
        int page = number(call, "page", 1);
        int pageSize = number(call, "pageSize", DEFAULT_PAGE_SIZE);
        int lastVid = number(call, "lastVid", 0);
        int from = 0;
        if (lastVid > 0) {
            while (from < newestFirst.size() && Integer.parseInt(newestFirst.get(from).vid) >= lastVid) from++;
        } else {
            from = Math.max(0, Math.min((page - 1) * pageSize, newestFirst.size()));
        }
        User viewer = store.userByToken(call.param("token"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Voice voice : newestFirst.subList(from, Math.min(from + pageSize, newestFirst.size()))) {
            list.add(voice.toListenBean(store, viewer));
        }
        Map<String, Object> voiceList = new LinkedHashMap<>();
        voiceList.put("page", String.valueOf(page));
        voiceList.put("list", list);
        Map<String, Object> topicBanner = new LinkedHashMap<>();
        topicBanner.put("list", banners);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("voiceList", voiceList);
        data.put("topicBanner", topicBanner);
        return data;
    }

    private static int number(ApiCall call, String name, int absent) throws ApiException {
        String value = call.param(name);
        try {
            return value == null || value.isEmpty() ? absent : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new ApiException("10003", "bad " + name);
        }
    }
}
