/*
 * Holds one audio clip's id, address and duration as strings, with plain getters and setters and
 * Java serialization support; nothing is checked or converted.
 */
package com.gartenex.app.bean;

import java.io.Serializable;

public class AudioBean implements Serializable {

    private static final long serialVersionUID = 1l;
    private String aid;
    private String url;
    /**
     * Duration is kept as text, so any arithmetic on it needs the caller to parse it first.
     */
    private String duration;

    public String getAid() {
        return aid;
    }

    public String getDuration() {
        return duration;
    }

    public String getUrl() {
        return url;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
