/*
 * Holds one voice clip with the same id, address and duration fields as AudioBean plus a file
 * path, and can be built empty or with all four values at once.
 */
package com.gartenex.app.bean;

import java.io.Serializable;

public class VoiceBean implements Serializable {

    private static final long serialVersionUID = 1l;
    private String aid;
    private String url;
    private String duration;
    private String filePath;

    public VoiceBean() {
    }

    /**
     * All parameters are strings, in the order aid, url, duration, filePath; swapping two still
     * compiles and silently stores them in the wrong fields.
     */
    public VoiceBean(String aid, String url, String duration, String filePath) {
        this.aid = aid;
        this.url = url;
        this.duration = duration;
        this.filePath = filePath;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getAid() {
        return aid;
    }

    public String getDuration() {
        return duration;
    }

    public String getFilePath() {
        return filePath;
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

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
