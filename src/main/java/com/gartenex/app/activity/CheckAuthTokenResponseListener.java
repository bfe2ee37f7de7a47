/*
 * Parses the token-check reply into SplashActivity state and then sends 100 so SplashHandler moves
 * on. A status of "true" fills GlobalApplication.loginUser from the data field, saves the user,
 * city and sex to prefs, and sets authTokenValid. Any other status logs the server's error
 * message. Every path, parse failures included, ends by sending 100.
 */
package com.gartenex.app.activity;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.gartenex.app.bean.UserBean;
import com.gartenex.app.common.GlobalApplication;
import com.gartenex.app.common.Logger;

import org.json.JSONObject;

class CheckAuthTokenResponseListener implements Response.Listener {

    final SplashActivity activity;

    CheckAuthTokenResponseListener(final SplashActivity activity) {
        this.activity = activity;
    }

    public void handleAuthTokenResponse(String response) {
        try {
            Logger.debug("SplashActivity", "=>checkAuthToken onResponse:" + response);
            JSONObject json = new JSONObject(response);
            // A failed status clears authTokenValid, so navigation will not open MainActivity.
            if (!"true".equals(json.optString("status"))) {
                activity.authTokenValid = false;
                // The error field holds a nested JSON object as text, so it is parsed on its own.
                // If it is missing or malformed this throws, and the catch still sends 100.
                JSONObject error = new JSONObject(json.optString("error"));
                Logger.debug("SplashActivity", "error:" + error.optString("message"));
                activity.sendSplashMsg(100);
            } else {
                // loginUser is assigned and saved before authTokenValid is set true, which
                // SplashNavigationTask relies on.
                GlobalApplication.loginUser = new Gson().fromJson(json.optString("data"), UserBean.class);
                //保存用户信息
                activity.prefs.saveLoginUser(GlobalApplication.loginUser);
                // When the data field is empty, Gson returns null, this call throws
                // NullPointerException, and the catch leaves authTokenValid false.
                activity.prefs.saveCity(GlobalApplication.loginUser.getCity());
                activity.prefs.saveSexType(GlobalApplication.loginUser.getSex());
                activity.authTokenValid = true;
                Logger.debug("SplashActivity", "=>finish checkAuthToken time:" + System.currentTimeMillis());
                activity.sendSplashMsg(100);
            }
        } catch (Exception e) {
            Logger.debug("SplashActivity", "=>checkAuthToken Exception:" + e);
            activity.sendSplashMsg(100);
            e.printStackTrace();
            activity.authTokenValid = false;
        }
    }

    @Override
    public void onResponse(Object response) {
        // The reply arrives as an Object. The cast expects a String, and any other type throws
        // ClassCastException before the try block.
        handleAuthTokenResponse((String) response);
    }
}
