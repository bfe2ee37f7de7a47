/*
 * Aggregates everything shown for one voice post: counts and flags as strings, the post text, its
 * author and audio, the list of users who liked it, and one page of comments. The nested UserBean,
 * AudioBean and CommentBean objects are stored by the setters and returned by the getters without
 * copying, so the bean and its caller share the same instances.
 */
package com.gartenex.app.bean;

import java.io.Serializable;
import java.util.List;

public class DetailsBean implements Serializable {

    /**
     * Java serialization compares this value with the one recorded in a stream; keeping it at 1
     * while fields are added lets older streams still load, with the new fields left null.
     */
    private static final long serialVersionUID = 1l;
    private String playNum;
    private String loveNum;
    private String shareNum;
    private String commentNum;
    private String hasLove;
    private String hasReport;
    private String hasFollowVoice;
    private String vid;
    private String addtime;
    private String content;
    private UserBean userData;
    private AudioBean audio;
    /**
     * The total comment page count is text as well; a caller paging through comments must parse it
     * before comparing it with a page number.
     */
    private String commentTotalPage;
    /**
     * The declared type List is not Serializable, so serializing this bean only works when the
     * list object set here is a serializable implementation such as ArrayList.
     */
    private List<UserBean> voiceLoveUser;
    private List<CommentBean> commentData;

    public String getAddtime() {
        return addtime;
    }

    public AudioBean getAudio() {
        return audio;
    }

    public List<CommentBean> getCommentData() {
        return commentData;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getCommentTotalPage() {
        return commentTotalPage;
    }

    public String getContent() {
        return content;
    }

    public String getHasFollowVoice() {
        return hasFollowVoice;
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

    public List<UserBean> getVoiceLoveUser() {
        return voiceLoveUser;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setAudio(AudioBean audio) {
        this.audio = audio;
    }

    public void setCommentData(List<CommentBean> commentData) {
        this.commentData = commentData;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public void setCommentTotalPage(String commentTotalPage) {
        this.commentTotalPage = commentTotalPage;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHasFollowVoice(String hasFollowVoice) {
        this.hasFollowVoice = hasFollowVoice;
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

    public void setVoiceLoveUser(List<UserBean> voiceLoveUser) {
        this.voiceLoveUser = voiceLoveUser;
    }

}
