/*
 * Carries one comment: its id, time, like count and like and report flags as strings, plus the
 * commenting user and an attached audio clip as nested beans. Setters store what they are given,
 * and unset fields stay null.
 */
package com.gartenex.app.bean;

import java.io.Serializable;

public class CommentBean implements Serializable {

    private static final long serialVersionUID = 1l;
    private String cid;
    private String addtime;
    /**
     * Counts and flags are strings, so a caller doing Integer.parseInt on a null or non-numeric
     * value gets an exception rather than zero.
     */
    private String loveNum;
    private String hasLove;
    private String hasReport;
    /**
     * Both nested beans are Serializable too, so a whole comment serializes as one object graph.
     */
    private UserBean userData;
    private AudioBean audio;

    public String getAddtime() {
        return addtime;
    }

    public AudioBean getAudio() {
        return audio;
    }

    public String getCid() {
        return cid;
    }

    public String getHasLove() {
        return hasLove;
    }

    public String getHasReport() {
        return hasReport;
    }

    public String getLoveNum() {
        return loveNum;
    }

    public UserBean getUserData() {
        return userData;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setAudio(AudioBean audio) {
        this.audio = audio;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setHasLove(String hasLove) {
        this.hasLove = hasLove;
    }

    public void setHasReport(String hasReport) {
        this.hasReport = hasReport;
    }

    public void setLoveNum(String loveNum) {
        this.loveNum = loveNum;
    }

    public void setUserData(UserBean userData) {
        this.userData = userData;
    }

}
