/*
 * Holds the body of one message as loose strings that refer to other records, such as comment,
 * topic and voice ids, a topic name, title, icon and voice text, plus the sending user as a
 * UserBean. No field is required, so which ones are filled depends entirely on what the setters
 * were given, and readers should null-check each one.
 */
package com.gartenex.app.bean;

import java.io.Serializable;

public class MsgBodyBean implements Serializable {

    private static final long serialVersionUID = 1l;
    private String voiceContent;
    private String cid;
    private UserBean userData;
    private String topicId;
    private String icon;
    private String title;
    private String vid;
    private String topicName;
    /**
     * Like cid, topicId and vid, this id is a plain string; only the caller matches it against
     * other records, and this bean never does.
     */
    private String commenteUid;

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getCid() {
        return cid;
    }

    public String getCommenteUid() {
        return commenteUid;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public UserBean getUserData() {
        return userData;
    }

    public String getVid() {
        return vid;
    }

    public String getVoiceContent() {
        return voiceContent;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCommenteUid(String commenteUid) {
        this.commenteUid = commenteUid;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setUserData(UserBean userData) {
        this.userData = userData;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setVoiceContent(String voiceContent) {
        this.voiceContent = voiceContent;
    }
}
