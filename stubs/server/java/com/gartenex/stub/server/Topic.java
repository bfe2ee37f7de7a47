// Stand-in for the app's own server, which can't be had: a topic, read from stubs/server/topics.json.
package com.gartenex.stub.server;

import java.util.LinkedHashMap;
import java.util.Map;

/** A topic users post voices to; no client creates one. Its banner is a picture the store draws in its colour. */
public class Topic {
    public final String topicId;
    public final String title;
    public final String bannerPath;

    Topic(String topicId, String title, String bannerPath) {
        this.topicId = topicId;
        this.title = title;
        this.bannerPath = bannerPath;
    }

    /** The topic as the app's TopicBean reads it. */
    public Map<String, Object> toBean(Store store) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("topicId", topicId);
        bean.put("url", store.url(bannerPath));
        return bean;
    }
}
