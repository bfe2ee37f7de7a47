// Stand-in for the app's own server, which can't be had: the Found, Messages and followed-posts operations.
package com.gartenex.stub.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * voice/exploreVoices: data = a random voice by someone else (DetailsBean).
 * message/getMessageList(page, maxMsgId, minMsgId): data.list = the caller's messages, newest first, PAGE_SIZE
 * at a time, those older than minMsgId when it is not "0" (an empty list = no more); the first page also has
 * data.messageFromFollow {icon, userList}: the followed users who posted, newest first (icon: the newest one's
 * avatar, "" if none).
 * message/readMessage, message/deleteMessage(messageId, type): on the caller's own message.
 * voice/getFollowedVoices(page): data.voiceList = voices of the users the caller follows, newest first
 * (ListenBean), data.page.
 */
class MessageOperations implements OperationSet {
    static final int PAGE_SIZE = 10;
    private final SecureRandom random = new SecureRandom();

    @Override
    public void register(Map<String, Operation> operations, Store store) {
        operations.put("voice/exploreVoices", call -> {
            User user = call.user();
            List<Voice> others = new ArrayList<>();
            for (Voice voice : store.voicesNewestFirst()) {
                if (voice.author != user) others.add(voice);
            }
            if (others.isEmpty()) {
                throw new ApiException("20001", "No voices to discover yet");
            }
            return others.get(random.nextInt(others.size())).toListenBean(store, user);
        });
        operations.put("message/getMessageList", call -> {
            User user = call.user();
            int below = number(call.required("minMsgId"));
            List<Object> list = new ArrayList<>();
            for (Message message : store.messages(user.uid)) {
                if ((below == 0 || message.messageId < below) && list.size() < PAGE_SIZE) {
                    list.add(message.toBean(store));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            if (below == 0) {
                List<Map<String, Object>> userList = new ArrayList<>();
                List<String> seen = new ArrayList<>();
                for (Voice voice : followedVoices(store, user)) {
                    if (!seen.contains(voice.author.uid)) {
                        seen.add(voice.author.uid);
                        userList.add(voice.author.toBean(store));
                    }
                }
                Map<String, Object> fromFollow = new LinkedHashMap<>();
                fromFollow.put("icon", userList.isEmpty() ? "" : userList.get(0).getOrDefault("avatarUrl", ""));
                fromFollow.put("userList", userList);
                data.put("messageFromFollow", fromFollow);
            }
            data.put("list", list);
            return data;
        });
        operations.put("message/readMessage", call -> {
            message(store, call).read = true;
            return null;
        });
        operations.put("message/deleteMessage", call -> {
            store.deleteMessage(message(store, call));
            return null;
        });
        operations.put("voice/getFollowedVoices", call -> {
            User user = call.user();
            int page = Math.max(1, number(call.required("page")));
            List<Voice> voices = followedVoices(store, user);
            List<Object> voiceList = new ArrayList<>();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(voices.size(), page * PAGE_SIZE); i++) {
                voiceList.add(voices.get(i).toListenBean(store, user));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("voiceList", voiceList);
            data.put("page", String.valueOf(page));
            return data;
        });
    }

    /** Voices of the users user follows, newest first. */
    private static List<Voice> followedVoices(Store store, User user) {
        List<Voice> result = new ArrayList<>();
        for (Voice voice : store.voicesNewestFirst()) {
            if (user.follows.contains(voice.author.uid)) result.add(voice);
        }
        return result;
    }

    private static Message message(Store store, ApiCall call) throws ApiException {
        User user = call.user();
        int id = number(call.required("messageId"));
        for (Message message : store.messages(user.uid)) {
            if (message.messageId == id) return message;
        }
        throw new ApiException("20002", "No such message");
    }

    private static int number(String value) throws ApiException {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new ApiException("10003", "bad number " + value);
        }
    }
}
