package com.gartenex.app.bean;

import java.io.Serializable;

/**
 * One entry of getMessageList, read by Gson: a message in "list", or a followed user who posted
 * in "messageFromFollow.userList" (only avatarUrl is read there). type is one of commented,
 * commentedFollow, commentedJoin, voiceFromMyFollow, voiceTopic; isRead is "0" or "1".
 */
public class MessageBean implements Serializable {

    private static final long serialVersionUID = 1l;
    private String messageId;
    private String type;
    private String isRead;
    private String addtime;
    private String avatarUrl;
    private MsgBodyBean body;

    public String getMessageId() {
        return messageId;
    }

    public String getType() {
        return type;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public MsgBodyBean getBody() {
        return body;
    }
}
