/*
 * Handles the reply to the phone-code request sent by PhoneCodeSender. The loading dialog is
 * dismissed first. A "true" status opens VerifyPinActivity with the activity's phoneNumber and
 * enterFrom set to 2, and any other status toasts the server message.
 */
package com.gartenex.app.activity;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.gartenex.app.common.Logger;

import org.json.JSONObject;

class PhoneCodeResponseListener implements Response.Listener {

    final PhoneCodeSender owner;

    PhoneCodeResponseListener(final PhoneCodeSender owner) {
        this.owner = owner;
    }

    public void handleResponse(String response) {
        try {
            Logger.debug("RetrievePasswordActivity", "=>userSendPhoneCode onResponse:" + response);
            owner.activity.loadingDialog.dismiss();
            JSONObject json = new JSONObject(response);
            if (!"true".equals(json.optString("status"))) {
                // A missing or non-JSON error field throws here. The catch only logs and
                // dismisses, so no message reaches the user.
                JSONObject error = new JSONObject(json.optString("error"));
                Logger.debug("RetrievePasswordActivity", "=>userSendPhoneCode onResponse error:" + error.optString("message"));
                Toast.makeText(owner.activity.context, error.optString("message"), Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(owner.activity.context, VerifyPinActivity.class);
                intent.putExtra("phoneNumber", owner.activity.phoneNumber);
                intent.putExtra("enterFrom", 2);
                // Started through the activity's context; RetrievePasswordActivity itself is not
                // finished here.
                owner.activity.context.startActivity(intent);
            }
        } catch (Exception e) {
            Logger.debug("RetrievePasswordActivity", "=>userSendPhoneCode onResponse Exception:" + e);
            owner.activity.loadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }
}
