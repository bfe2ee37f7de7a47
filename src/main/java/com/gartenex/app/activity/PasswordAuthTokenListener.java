/*
 * Parses the reply to the token check. A failing status shows the server message. A good one maps
 * data to a UserBean with Gson, makes it the global login user, saves it with its city and sex,
 * and opens the next screen. The activity is not finished here, so it stays on the back stack.
 */
package com.gartenex.app.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.gartenex.app.bean.UserBean;
import com.gartenex.app.common.GlobalApplication;
import com.gartenex.app.common.Logger;
import com.gartenex.app.common.SettingPreference;
import com.gartenex.app.net.HttpHelper;

import org.json.JSONObject;

/**
 * Token check after registering: the user is stored as after a login, then an incomplete profile
 * goes to WriteUserInfoActivity and a complete one to MainActivity.
 */
class PasswordAuthTokenListener implements Response.Listener<String> {
    final PasswordActivity activity;

    PasswordAuthTokenListener(PasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            Logger.debug("PasswordActivity", "=>checkAuthToken onResponse:" + response);
            JSONObject json = new JSONObject(response);
            // Dismissed only after the reply parses as JSON. A reply that is not JSON skips this
            // line and is dismissed in the catch instead.
            activity.loadingDialog.dismiss();
            if (!"true".equals(json.optString("status"))) {
                JSONObject error = new JSONObject(json.optString("error"));
                Logger.debug("PasswordActivity", "error:" + error.optString("message"));
                Toast.makeText(activity.context, error.optString("message"), Toast.LENGTH_SHORT).show();
                return;
            }
            // The data object is mapped to UserBean by field names. The same instance is then kept
            // in GlobalApplication.loginUser and written to preferences.
            UserBean user = new Gson().fromJson(json.optString("data"), UserBean.class);
            GlobalApplication.loginUser = user;
            SettingPreference.getInstance(activity.context).saveLoginUser(user);
            SettingPreference.getInstance(activity.context).saveCity(user.getCity());
            SettingPreference.getInstance(activity.context).saveSexType(user.getSex());
            // A null or empty value in any one of avatar, nickname, birthday or sex sends the user
            // to fill in the profile. For example, a user with the first three set and an empty
            // sex still goes to WriteUserInfoActivity.
            if (TextUtils.isEmpty(user.getAvatarUrl()) || TextUtils.isEmpty(user.getNickName())
                    || TextUtils.isEmpty(user.getBrithday()) || TextUtils.isEmpty(user.getSex())) {
                activity.startActivity(new Intent(activity.context, WriteUserInfoActivity.class));
            } else {
                // Common request parameters are set up only on the complete-profile path, before
                // MainActivity starts.
                HttpHelper.initCommonParams(activity.context);
                activity.startActivity(new Intent(activity.context, MainActivity.class));
            }
        } catch (Exception e) {
            Logger.debug("PasswordActivity", "=>checkAuthToken response Exception:" + e);
            activity.loadingDialog.dismiss();
            e.printStackTrace();
        }
    }
}
