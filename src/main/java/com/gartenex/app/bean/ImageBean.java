/*
 * Describes one image by id, large and small image addresses, owning topic id and a general
 * address. It can be built empty and filled through the setters, or filled at once through the
 * five-argument constructor.
 */
package com.gartenex.app.bean;

import java.io.Serializable;

public class ImageBean implements Serializable {

    private static final long serialVersionUID = 1l;
    private String id;
    private String dataBigUrl;
    private String dataSmallUrl;
    private String topicId;
    private String url;

    public ImageBean() {
    }

    /**
     * All five parameters are strings, in the order id, big, small, topic, url, so swapped
     * arguments still compile and simply land in the wrong fields.
     */
    public ImageBean(String id, String dataBigUrl, String dataSmallUrl, String topicId, String url) {
        this.id = id;
        this.dataBigUrl = dataBigUrl;
        this.dataSmallUrl = dataSmallUrl;
        this.topicId = topicId;
        this.url = url;
    }

    /**
     * This static accessor only returns the serialization constant 1.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getDataBigUrl() {
        return dataBigUrl;
    }

    public String getDataSmallUrl() {
        return dataSmallUrl;
    }

    public String getId() {
        return id;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getUrl() {
        return url;
    }

    public void setDataBigUrl(String dataBigUrl) {
        this.dataBigUrl = dataBigUrl;
    }

    public void setDataSmallUrl(String dataSmallUrl) {
        this.dataSmallUrl = dataSmallUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
