/*
 * Collects a user profile: identity, nickname and avatar, follow and friendship status, counters,
 * location details and personal attributes, almost all as strings, plus one nested LocalBean. Each
 * field is independent, with its own getter and setter and no validation, defaulting, parsing or
 * derived value, so a UserBean built from partial data simply leaves the rest null. CommentBean,
 * DetailsBean, ListenBean and MsgBodyBean embed it, so changes here affect how all of them
 * serialize.
 */
package com.gartenex.app.bean;

import java.io.Serializable;

public class UserBean implements Serializable {

    /**
     * Java serialization checks this number against the one recorded in a stream; with it fixed at
     * 1, adding a field still lets older streams load with that field null, while changing a
     * field's type makes loading fail.
     */
    private static final long serialVersionUID = 1l;
    private String uid;
    private String nickName;
    private String introduction;
    private String age;
    private String sex;
    private String address;
    private String avatarUrl;
    /**
     * The follow, friend and status fields are strings rather than booleans; their values must be
     * compared as text, and null means the field was never set, not false.
     */
    private String hasFollowUser;
    /**
     * These values are held as text; any caller that treats one as a number must parse it and
     * handle null or empty strings, which Integer.parseInt rejects with NumberFormatException.
     */
    private String charm;
    private String flower;
    private String phone;
    private String followStatus;
    private String trendsNum;
    private String follow;
    private String cover;
    private String beFollow;
    private String bePlayNum;
    /**
     * This is the only field that is not a String; serializing a UserBean also writes this object,
     * so LocalBean must be serializable whenever the field is non-null, or writing fails with
     * NotSerializableException.
     */
    private LocalBean local;
    private String voiceNum;
    private String avatarUlrBig;
    private String bloodType;
    private String brithday;
    private String city;
    private String constell;
    /**
     * distance and distanceInt are set separately and nothing here keeps them consistent, so
     * updating one does not change the other.
     */
    private String distance;
    private String distanceInt;
    private String district;
    private String duty;
    private String dutySrc;
    private String harisma;
    private String hobbies;
    private String isFriend;
    /**
     * lastActive and sayTime are plain strings; any ordering by time needs the caller to parse
     * them in whatever format they were stored.
     */
    private String lastActive;
    private String nowCity;
    private String province;
    private String sayTime;
    private String signature;
    private String street;
    private String unHobbies;
    /**
     * unReadMessage is text like the other counters, so showing it as a number needs a parse and a
     * guard for null.
     */
    private String unReadMessage;
    private String weight;

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getAddress() {
        return address;
    }

    public String getAge() {
        return age;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getBeFollow() {
        return beFollow;
    }

    public String getBePlayNum() {
        return bePlayNum;
    }

    public String getCharm() {
        return charm;
    }

    public String getCover() {
        return cover;
    }

    public String getFlower() {
        return flower;
    }

    public String getFollow() {
        return follow;
    }

    public String getFollowStatus() {
        return followStatus;
    }

    public String getHasFollowUser() {
        return hasFollowUser;
    }

    public String getIntroduction() {
        return introduction;
    }

    /**
     * Returns the held LocalBean itself, so changes made through it are seen by every holder of
     * this UserBean.
     */
    public LocalBean getLocal() {
        return local;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public String getSex() {
        return sex;
    }

    public String getTrendsNum() {
        return trendsNum;
    }

    public String getUid() {
        return uid;
    }

    public String getVoiceNum() {
        return voiceNum;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBeFollow(String beFollow) {
        this.beFollow = beFollow;
    }

    public void setBePlayNum(String bePlayNum) {
        this.bePlayNum = bePlayNum;
    }

    public void setCharm(String charm) {
        this.charm = charm;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setFlower(String flower) {
        this.flower = flower;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public void setFollowStatus(String followStatus) {
        this.followStatus = followStatus;
    }

    public void setHasFollowUser(String hasFollowUser) {
        this.hasFollowUser = hasFollowUser;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    /**
     * Stores the reference as given; passing null clears the location.
     */
    public void setLocal(LocalBean local) {
        this.local = local;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTrendsNum(String trendsNum) {
        this.trendsNum = trendsNum;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVoiceNum(String voiceNum) {
        this.voiceNum = voiceNum;
    }

    /**
     * The accessors from here on cover the profile fields declared after voiceNum and behave
     * exactly like the ones above.
     */
    public String getAvatarUlrBig() {
        return avatarUlrBig;
    }

    public String getBloodType() {
        return bloodType;
    }

    public String getBrithday() {
        return brithday;
    }

    public String getCity() {
        return city;
    }

    public String getConstell() {
        return constell;
    }

    public String getDistance() {
        return distance;
    }

    public String getDistanceInt() {
        return distanceInt;
    }

    public String getDistrict() {
        return district;
    }

    public String getDuty() {
        return duty;
    }

    public String getDutySrc() {
        return dutySrc;
    }

    public String getHarisma() {
        return harisma;
    }

    public String getHobbies() {
        return hobbies;
    }

    public String getIsFriend() {
        return isFriend;
    }

    public String getLastActive() {
        return lastActive;
    }

    public String getNowCity() {
        return nowCity;
    }

    public String getProvince() {
        return province;
    }

    public String getSayTime() {
        return sayTime;
    }

    public String getSignature() {
        return signature;
    }

    public String getStreet() {
        return street;
    }

    public String getUnHobbies() {
        return unHobbies;
    }

    public String getUnReadMessage() {
        return unReadMessage;
    }

    public String getWeight() {
        return weight;
    }

    public void setAvatarUlrBig(String avatarUlrBig) {
        this.avatarUlrBig = avatarUlrBig;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public void setBrithday(String brithday) {
        this.brithday = brithday;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setConstell(String constell) {
        this.constell = constell;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDistanceInt(String distanceInt) {
        this.distanceInt = distanceInt;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public void setDutySrc(String dutySrc) {
        this.dutySrc = dutySrc;
    }

    public void setHarisma(String harisma) {
        this.harisma = harisma;
    }

    public void setHobbies(String hobbies) {
        this.hobbies = hobbies;
    }

    public void setIsFriend(String isFriend) {
        this.isFriend = isFriend;
    }

    public void setLastActive(String lastActive) {
        this.lastActive = lastActive;
    }

    public void setNowCity(String nowCity) {
        this.nowCity = nowCity;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSayTime(String sayTime) {
        this.sayTime = sayTime;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setUnHobbies(String unHobbies) {
        this.unHobbies = unHobbies;
    }

    public void setUnReadMessage(String unReadMessage) {
        this.unReadMessage = unReadMessage;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
