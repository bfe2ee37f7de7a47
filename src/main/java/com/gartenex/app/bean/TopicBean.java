/*
 * Pairs a topic id with one address string; both start null and change only through the setters,
 * and the static accessor just returns the serialization constant.
 */
package com.gartenex.app.bean;

import java.io.Serializable;

public class TopicBean implements Serializable{

    private static final long serialVersionUID = 1l;
    private String topicId;
    private String url;

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getUrl() {
        return url;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
