// Stand-in for the app's own server, which can't be had: a post's details and replies, collecting, reports
// and deleting a reply (the details screen's operations; likes are FeedOperations' loveVoice, following
// and deleting a post UserOperations').
package com.gartenex.stub.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Replies are paged COMMENT_PAGE_SIZE at a time, oldest first. A post that is gone answers error 81107.
 * A reply tells the post's author ("commented"), its collectors ("commentedFollow") and its earlier
 * repliers ("commentedJoin"), each once (Store.addComment).
 * Only its author may delete a reply.
 */
class DetailsOperations implements OperationSet {
    static final int COMMENT_PAGE_SIZE = 10;

    @Override
    public void register(Map<String, Operation> operations, Store store) {
        operations.put("voice/getVoiceDetails", call -> details(store, voice(store, call), call.user()));
        operations.put("comment/getCommentList", call -> commentPage(store, call));
        operations.put("voice/followVoice", call -> {
            User user = call.user();
            Voice voice = voice(store, call);
            synchronized (store) {
                if ("1".equals(call.required("action"))) voice.collectors.add(user.uid);
                else voice.collectors.remove(user.uid);
            }
            return null;
        });
        operations.put("user/reportUser", call -> {
            User user = call.user();
            Voice voice = voice(store, call);
            String cid = call.required("cid");
            java.util.Set<String> reporters = "0".equals(cid) ? voice.reporters : comment(voice, cid).reporters;
            synchronized (store) {
                reporters.add(user.uid);
            }
            store.addReport(user.uid, call.required("toUid"), voice.vid, cid);
            return null;
        });
        operations.put("comment/deleteComment", call -> {
            User user = call.user();
            Voice voice = voice(store, call);
            Voice.Comment comment = comment(voice, call.required("cid"));
            if (comment.author != user) {
                throw new ApiException("10005", "You can only delete your own replies");
            }
            store.removeComment(voice, comment);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("cid", comment.cid);
            return data;
        });
        operations.put("comment/uploadReply", call -> {
            User user = call.user();
            Voice voice = voice(store, call);
            Path audio = call.files.get("audio");
            if (audio == null) {
                throw new ApiException("10003", "missing file audio");
            }
            int seconds;
            try {
                seconds = Integer.parseInt(call.required("validTime"));
            } catch (NumberFormatException e) {
                throw new ApiException("10003", "bad validTime");
            }
            Voice.Comment comment;
            try {
                comment = store.addComment(voice, user, seconds, Files.readAllBytes(audio));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return comment.toBean(store, user);
        });
    }

    private static Voice voice(Store store, ApiCall call) throws ApiException {
        Voice voice = store.voice(call.required("vid"));
        if (voice == null) {
            throw new ApiException("81107", "This voice has been deleted");
        }
        return voice;
    }

    private static Voice.Comment comment(Voice voice, String cid) throws ApiException {
        Voice.Comment comment = voice.comment(cid);
        if (comment == null) {
            throw new ApiException("81108", "This reply has been deleted");
        }
        return comment;
    }

    /** The app's DetailsBean for the viewer, with the first page of replies. */
    private static Map<String, Object> details(Store store, Voice voice, User viewer) {
        synchronized (store) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("vid", voice.vid);
            bean.put("content", voice.content);
            bean.put("addtime", voice.addtime);
            bean.put("playNum", String.valueOf(voice.playNum));
            bean.put("loveNum", String.valueOf(voice.lovers.size()));
            bean.put("shareNum", String.valueOf(voice.shareNum));
            bean.put("commentNum", String.valueOf(voice.comments.size()));
            bean.put("hasLove", flag(voice.lovers.contains(viewer.uid)));
            bean.put("hasReport", flag(voice.reporters.contains(viewer.uid)));
            bean.put("hasFollowVoice", flag(voice.collectors.contains(viewer.uid)));
            bean.put("userData", voice.author.toBean(store, viewer));
            bean.put("audio", voice.audioBean(store));
            bean.put("commentTotalPage", String.valueOf(totalPages(voice)));
            List<Object> lovers = new ArrayList<>();
            for (String uid : voice.lovers) {
                lovers.add(store.user(uid).toBean(store, viewer));
            }
            bean.put("voiceLoveUser", lovers);
            bean.put("commentData", comments(store, voice, 0, viewer));
            return bean;
        }
    }

    /** The replies after lastCid when it is still there, else those of the page asked for; past the end an empty list. */
    private static Map<String, Object> commentPage(Store store, ApiCall call) throws ApiException {
        User viewer = call.user();
        Voice voice = voice(store, call);
        int page;
        try {
            page = Integer.parseInt(call.required("page"));
        } catch (NumberFormatException e) {
            throw new ApiException("10003", "bad page");
        }
        synchronized (store) {
            Voice.Comment last = voice.comment(String.valueOf(call.param("lastCid")));
            int start = last != null ? voice.comments.indexOf(last) + 1 : Math.max(0, (page - 1) * COMMENT_PAGE_SIZE);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("totalPage", String.valueOf(totalPages(voice)));
            data.put("page", String.valueOf(page));
            data.put("list", comments(store, voice, start, viewer));
            return data;
        }
    }

    private static int totalPages(Voice voice) {
        return Math.max(1, (voice.comments.size() + COMMENT_PAGE_SIZE - 1) / COMMENT_PAGE_SIZE);
    }

    private static List<Object> comments(Store store, Voice voice, int start, User viewer) {
        List<Object> list = new ArrayList<>();
        for (int i = start; i < voice.comments.size() && i < start + COMMENT_PAGE_SIZE; i++) {
            list.add(voice.comments.get(i).toBean(store, viewer));
        }
        return list;
    }

    private static String flag(boolean on) {
        return on ? "1" : "0";
    }
}
