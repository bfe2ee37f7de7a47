// Stand-in for the app's own server, which can't be had: publishing a voice post.
package com.gartenex.stub.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

/**
 * voice/uploadAudio (multipart): file "audio", "content", "topicId" ("0" for none), "recordTime" in
 * seconds. The caller gets a new post (Store.addVoice), first in the feed and in its topic; data is the post.
 */
class ReleaseOperations implements OperationSet {

    @Override
    public void register(Map<String, Operation> operations, Store store) {
        operations.put("voice/uploadAudio", call -> {
            User user = call.user();
            Path audio = call.files.get("audio");
            if (audio == null) {
                throw new ApiException("10003", "missing file audio");
            }
            String topicId = call.param("topicId");
            if (topicId != null && !topicId.equals("0") && store.topic(topicId) == null) {
                throw new ApiException("10004", "no such topic");
            }
            String content = call.required("content");
            int seconds;
            try {
                seconds = Integer.parseInt(call.required("recordTime"));
            } catch (NumberFormatException e) {
                throw new ApiException("10003", "bad recordTime");
            }
            try {
                byte[] bytes = Files.readAllBytes(audio);
                Files.delete(audio);
                return store.addVoice(user, content, topicId, seconds, bytes).toListenBean(store, user);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}
