/*
 * Represents one entry in a listening list: play, like, share and comment counts, the like flag,
 * post time and text, the author and the voice id, with the audio held as a VoiceBean. Fields are
 * assigned only through setters, so each stays null until data is copied in.
 */
package com.gartenex.app.bean;

import java.io.Serializable;

public class ListenBean implements Serializable {

    private static final long serialVersionUID = 1l;
    /**
     * Counts are stored as strings exactly as given; sorting or summing them needs parsing first,
     * because as text "10" sorts before "9".
     */
    private String playNum;
    private String loveNum;
    private String shareNum;
    private String commentNum;
    private String addtime;
    private String hasLove;
    private String content;
    private UserBean userData;
    private String vid;
    /**
     * CommentBean and DetailsBean hold an AudioBean, but this field is a VoiceBean, which also
     * carries a file path; the two types are unrelated, so code moving data between them must copy
     * the fields one by one.
     */
    private VoiceBean audio;

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getAddtime() {
        return addtime;
    }

    public VoiceBean getAudio() {
        return audio;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getContent() {
        return content;
    }

    public String getHasLove() {
        return hasLove;
    }

    public String getLoveNum() {
        return loveNum;
    }

    public String getPlayNum() {
        return playNum;
    }

    public String getShareNum() {
        return shareNum;
    }

    public UserBean getUserData() {
        return userData;
    }

    public String getVid() {
        return vid;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setAudio(VoiceBean audio) {
        this.audio = audio;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHasLove(String hasLove) {
        this.hasLove = hasLove;
    }

    public void setLoveNum(String loveNum) {
        this.loveNum = loveNum;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public void setUserData(UserBean userData) {
        this.userData = userData;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
