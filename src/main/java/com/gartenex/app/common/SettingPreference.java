/*
 * Singleton wrapper over the private "setting" SharedPreferences file, which holds the session
 * token, the logged-in user, profile fields, audio flags and the channel code. Every setter writes
 * through commit, which saves synchronously on the calling thread, and each getter supplies its
 * own default when the key is absent. The logged-in user is stored as Java-serialized bytes
 * carried in a URL-encoded string; the other values are plain preference entries.
 */
package com.gartenex.app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.gartenex.app.R;
import com.gartenex.app.bean.UserBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class SettingPreference {
    private static volatile SettingPreference instance = null;
    private SharedPreferences preferences;

    private SettingPreference(Context context) {
        preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    /**
     * Double-checked on a volatile field, so only the first call's context opens the file;
     * contexts passed in later calls are ignored.
     */
    public static SettingPreference getInstance(Context context) {
        if (instance == null) {
            synchronized (SettingPreference.class) {
                if (instance == null) {
                    instance = new SettingPreference(context);
                }
            }
        }
        return instance;
    }

    public String getToken() {
        Logger.debug("SettingPreference", "=>getToken...");
        // An empty string means no token is stored.
        return preferences.getString("user_token", "");
    }

    public void saveToken(String token) {
        Logger.debug("SettingPreference", "=>setToken...");
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("user_token", token);
        editor.commit();
    }

    public boolean isOpenSpeaker() {
        // The speaker defaults to on until set otherwise.
        return preferences.getBoolean("is_open_speaker", true);
    }

    public void setOpenSpeaker(boolean isOpen) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("is_open_speaker", isOpen);
        editor.commit();
    }

    public void savePhone(String phone) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("phone", phone);
        editor.commit();
    }

    public String getPhone() {
        return preferences.getString("phone", "");
    }

    public void saveLoginUser(UserBean userBean) {
        try {
            SharedPreferences.Editor editor = preferences.edit();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(userBean);
            // ISO-8859-1 maps each byte to one char and back, so the serialized bytes survive
            // being held as a String; URL encoding then turns them into printable text.
            String str = baos.toString("ISO-8859-1");
            String loginUserStr = URLEncoder.encode(str, "UTF-8");
            editor.putString("login_user_info", loginUserStr);
            oos.close();
            baos.close();
            // The entry is committed only if serialization succeeds; any exception leaves the
            // previously stored user untouched.
            editor.commit();
            Logger.debug("SettingPreference", "serialize str =" + loginUserStr);
        } catch (Exception e) {
            Logger.debug("SettingPreference", "serialize str =" + null);
        }
    }

    public UserBean getLoginUser() {
        UserBean userBean = null;
        try {
            // With nothing stored, the empty string decodes to no bytes and the ObjectInputStream
            // constructor throws, so the catch returns null.
            String loginUserData = preferences.getString("login_user_info", "");
            String loginUserStr = URLDecoder.decode(loginUserData, "UTF-8");
            ByteArrayInputStream bais = new ByteArrayInputStream(loginUserStr.getBytes("ISO-8859-1"));
            ObjectInputStream ois = new ObjectInputStream(bais);
            // The cast fails into the catch if the stored object is not a UserBean, and null is
            // returned.
            userBean = (UserBean) ois.readObject();
            ois.close();
            bais.close();
        }catch (Exception e) {
            Logger.debug("SettingPreference", "getLoginUser error ==>..." + e.toString());
        }
        return userBean;
    }

    public void setStatePlugged(boolean isPlugged) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("is_state_plugged", isPlugged);
        editor.commit();
    }

    public boolean isStatePlugged() {
        // Defaults to false; WiredHeadsetReceiver updates it on plug and unplug events.
        return preferences.getBoolean("is_state_plugged", false);
    }

    public void saveInt(String key, int value) {
        // An empty or null key is ignored rather than stored.
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(key, value);
            editor.commit();
        }
    }

    public int getIntValue(String key) {
        // 0 is returned both for an empty key and for a missing entry, so callers can't tell
        // either case from a stored 0.
        int value = 0;
        if (!TextUtils.isEmpty(key)) {
            value = preferences.getInt(key, 0);
        }
        return value;
    }

    public boolean isFirstEnterSplash() {
        return preferences.getBoolean("is_first_enter_splash", true);
    }

    public void setFirstEnterSplash(boolean isFirst) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("is_first_enter_splash", isFirst);
        editor.commit();
    }

    public void saveSexType(String sexType) {
        if (!TextUtils.isEmpty(sexType)) {
            // The localized male and female labels map to "1" and "2"; any other non-empty text
            // stores "0", the same value as the getter's default.
            String type = "0";
            if (sexType.equals(GlobalApplication.getAppContext().getResources().getString(
                    R.string.male))) {
                type = "1";
            }
            if (sexType.equals(GlobalApplication.getAppContext().getResources().getString(
                    R.string.female))) {
                type = "2";
            }
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("sexType", type);
            editor.commit();
        }
    }

    public String getSexType() {
        return preferences.getString("sexType", "0");
    }

    public void saveBirthday(String birthday) {
        // An empty birthday is skipped, leaving the previous value or the "1990-01-01" default in
        // effect.
        if (!TextUtils.isEmpty(birthday)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("birthday", birthday);
            editor.commit();
        }
    }

    public String getBirthday() {
        return preferences.getString("birthday", "1990-01-01");
    }

    public String getCity() {
        // Defaults to the localized unknown label, read from the app resources at call time.
        return preferences.getString("city", GlobalApplication.getAppContext().getResources().
       getString(R.string.unknown));
    }

    public void saveCity(String city) {
        if (!TextUtils.isEmpty(city)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("city", city);
            editor.commit();
        }
    }

    public String getChannelCode() {
        Logger.debug("SettingPreference", "=>getChannelCode...channelCode:" + preferences.getString("channel_code", "default"));
        // Returns "default" when no code is stored, including after saveChannelCode(null) removed
        // the entry.
        return preferences.getString("channel_code", "default");
    }

    public void saveChannelCode(String channelCode) {
        Logger.debug("SettingPreference", "=>setChannelCode...channelCode:" + channelCode);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("channel_code", channelCode);
        editor.commit();
    }

    public void setThirdLogin(boolean isLoginThird) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("is_third_login", isLoginThird);
        editor.commit();
    }

    public boolean isThirdLogin() {
        return preferences.getBoolean("is_third_login", false);
    }
}
