// Stand-in for the app's own server, which can't be had: a user account and its profile.
package com.gartenex.stub.server;

import java.time.LocalDate;
import java.time.Period;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** Passwords arrive as the app's hex digest and are kept only as a salted SHA-256 of it. */
public class User {
    private static final String[] CONSTELLATIONS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    private static final int[] CONSTELLATION_START_DAY = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /** Sex as the app shows and compares it (its strings male/female); updateUserInfo uses the codes "1"/"2". */
    public static final String MALE = "Male";
    public static final String FEMALE = "Female";

    public final String uid;
    public final String phone;
    public String token;
    public String nickName;
    public String sex;
    public String brithday;
    public String city = "";
    public String avatarPath;
    /** The uids this user follows. */
    public final Set<String> follows = new LinkedHashSet<>();
    /** The uids of the other users who played this user's voices, in the order they first did. */
    public final Set<String> listeners = new LinkedHashSet<>();
    private final String passwordSalt = UUID.randomUUID().toString();
    private String passwordHash;

    User(String uid, String phone) {
        this.uid = uid;
        this.phone = phone;
    }

    public void setPassword(String clientDigest) {
        passwordHash = Protocol.hex("SHA-256", passwordSalt + clientDigest);
    }

    public boolean checkPassword(String clientDigest) {
        return passwordHash != null && passwordHash.equals(Protocol.hex("SHA-256", passwordSalt + clientDigest));
    }

    /** The user as the app's UserBean reads it; an unset profile field is "" (the app calls equals on sex). */
    public Map<String, Object> toBean(Store store) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("uid", uid);
        bean.put("phone", phone);
        bean.put("nickName", nickName == null ? "" : nickName);
        bean.put("sex", sex == null ? "" : sex);
        bean.put("brithday", brithday == null ? "" : brithday);
        bean.put("city", city);
        bean.put("avatarUrl", avatarPath == null ? "" : store.url(avatarPath));
        bean.put("avatarUlrBig", avatarPath == null ? "" : store.url(avatarPath));
        if (brithday != null && !brithday.isEmpty()) {
            LocalDate birth = LocalDate.parse(brithday);
            bean.put("age", String.valueOf(Period.between(birth, LocalDate.now()).getYears()));
            int month = birth.getMonthValue() - 1;
            bean.put("constell", CONSTELLATIONS[birth.getDayOfMonth() < CONSTELLATION_START_DAY[month] ? month : month + 1]);
        }
        return bean;
    }

    /** The user as the viewer sees them: hasFollowUser "1" when the viewer follows them. */
    public Map<String, Object> toBean(Store store, User viewer) {
        Map<String, Object> bean = toBean(store);
        bean.put("hasFollowUser", viewer.follows.contains(uid) ? "1" : "0");
        return bean;
    }
}
