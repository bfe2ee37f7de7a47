// Stand-in for the app's own server, which can't be had: profiles with their counts, a user's voices, the
// voices one replied to, the follows, fans and listeners lists, following and deleting one's own voice (the Me area's operations).
package com.gartenex.stub.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Counts come from what happened: follow = whom the user follows, beFollow = who follows the user,
 * bePlayNum = plays of the user's voices, voiceNum = the user's voices; hasFollowUser is the caller's
 * view. Lists are PAGE_SIZE a page, newest first; a page past the end is empty ("no more").
 */
class UserOperations implements OperationSet {
    static final int PAGE_SIZE = 10;

    @Override
    public void register(Map<String, Operation> operations, Store store) {
        operations.put("user/getUserDetail", call -> {
            User viewer = call.user();
            User user = user(store, call.required("uid"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userData", profile(store, user, viewer));
            data.put("voiceList", voices(store, voicesOf(store, user), 1, viewer));
            return data;
        });
        operations.put("voice/getUserVoiceList", call -> {
            User viewer = call.user();
            return voicePage(store, voicesOf(store, user(store, call.required("uid"))), page(call), viewer);
        });
        operations.put("voice/getMyCommentedVoices", call -> {
            User viewer = call.user();
            List<Voice> voices = new ArrayList<>();
            synchronized (store) {
                for (Voice voice : store.voicesNewestFirst()) {
                    for (Voice.Comment comment : voice.comments) {
                        if (comment.author == viewer) {
                            voices.add(voice);
                            break;
                        }
                    }
                }
            }
            return voicePage(store, voices, page(call), viewer);
        });
        operations.put("user/getFollows", call -> {
            User viewer = call.user();
            User user = user(store, call.required("uid"));
            List<User> follows = new ArrayList<>();
            synchronized (store) {
                for (String uid : user.follows) follows.add(store.user(uid));
            }
            Collections.reverse(follows);
            return userPage(store, follows, page(call), viewer);
        });
        operations.put("user/getFans", call -> {
            User viewer = call.user();
            return userPage(store, fans(store, user(store, call.required("uid"))), page(call), viewer);
        });
        operations.put("user/getListeners", call -> {
            User viewer = call.user();
            User user = user(store, call.required("uid"));
            List<User> listeners = new ArrayList<>();
            synchronized (store) {
                for (String uid : user.listeners) listeners.add(store.user(uid));
            }
            Collections.reverse(listeners);
            return userPage(store, listeners, page(call), viewer);
        });
        operations.put("user/followUser", call -> {
            User viewer = call.user();
            User other = user(store, call.required("uid"));
            if (other == viewer) {
                throw new ApiException("10004", "You cannot follow yourself");
            }
            store.follow(viewer, other);
            return null;
        });
        operations.put("user/unfollowUser", call -> {
            User viewer = call.user();
            synchronized (store) {
                viewer.follows.remove(call.required("uid"));
            }
            return null;
        });
        operations.put("voice/deleteVoice", call -> {
            User viewer = call.user();
            Voice voice = store.voice(call.required("vid"));
            if (voice == null) {
                throw new ApiException("81107", "This voice has been deleted");
            }
            if (voice.author != viewer) {
                throw new ApiException("10005", "You can only delete your own voices");
            }
            store.removeVoice(voice.vid);
            return null;
        });
    }

    /** The app's UserBean of user with the counts, as viewer sees it. */
    static Map<String, Object> profile(Store store, User user, User viewer) {
        synchronized (store) {
            Map<String, Object> bean = user.toBean(store);
            int plays = 0;
            List<Voice> voices = voicesOf(store, user);
            for (Voice voice : voices) plays += voice.playNum;
            bean.put("follow", String.valueOf(user.follows.size()));
            bean.put("beFollow", String.valueOf(fans(store, user).size()));
            bean.put("bePlayNum", String.valueOf(plays));
            bean.put("voiceNum", String.valueOf(voices.size()));
            bean.put("hasFollowUser", viewer.follows.contains(user.uid) ? "1" : "0");
            return bean;
        }
    }

    private static List<Voice> voicesOf(Store store, User user) {
        List<Voice> voices = new ArrayList<>();
        for (Voice voice : store.voicesNewestFirst()) {
            if (voice.author == user) voices.add(voice);
        }
        return voices;
    }

    private static List<User> fans(Store store, User user) {
        List<User> fans = new ArrayList<>();
        for (User other : store.users()) {
            if (other.follows.contains(user.uid)) fans.add(other);
        }
        Collections.reverse(fans);
        return fans;
    }

    private static User user(Store store, String uid) throws ApiException {
        User user = store.user(uid);
        if (user == null) {
            throw new ApiException("10004", "no such user");
        }
        return user;
    }

    private static int page(ApiCall call) throws ApiException {
        try {
            int page = Integer.parseInt(call.required("page"));
            if (page < 1) throw new NumberFormatException();
            return page;
        } catch (NumberFormatException e) {
            throw new ApiException("10003", "bad page");
        }
    }

    private static <T> List<T> pageOf(List<T> all, int page) {
        int from = Math.min((page - 1) * PAGE_SIZE, all.size());
        return all.subList(from, Math.min(from + PAGE_SIZE, all.size()));
    }

    /** The page's voices as the app's ListenBean array. */
    private static List<Map<String, Object>> voices(Store store, List<Voice> all, int page, User viewer) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Voice voice : pageOf(all, page)) list.add(voice.toListenBean(store, viewer));
        return list;
    }

    private static Map<String, Object> voicePage(Store store, List<Voice> all, int page, User viewer) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("page", String.valueOf(page));
        data.put("voiceList", voices(store, all, page, viewer));
        return data;
    }

    private static Map<String, Object> userPage(Store store, List<User> all, int page, User viewer) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (User user : pageOf(all, page)) list.add(profile(store, user, viewer));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("page", String.valueOf(page));
        data.put("list", list);
        return data;
    }
}
