/*
 * Handles the server's JSON reply to the send-code request that SendPhoneCodeRunnable starts. It
 * reads the dialog, context and phone number back from the owning RegisterActivity.
 */
package com.gartenex.app.activity;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.gartenex.app.common.Logger;

import org.json.JSONObject;

/**
 * Reply to the registration send-code request: success opens VerifyPinActivity for registration
 * (enterFrom 1), otherwise the server message is shown.
 */
class SendPhoneCodeListener implements Response.Listener<String> {

    final SendPhoneCodeRunnable owner;

    SendPhoneCodeListener(SendPhoneCodeRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        try {
            Logger.debug("RegisterActivity", "=>userSendPhoneCode onResponse:" + response);
            // The dialog is dismissed before parsing so it closes on every path. The catch
            // dismisses it again, which covers a throw from this line or an earlier one.
            owner.activity.loadingDialog.dismiss();
            JSONObject json = new JSONObject(response);
            // Only the exact string "true" counts as success. A missing status reads as empty text
            // and takes the error branch.
            if (!"true".equals(json.optString("status"))) {
                // The error field must hold JSON object text. If it is missing or not an object,
                // this throws and only the catch's log runs, with no toast.
                JSONObject error = new JSONObject(json.optString("error"));
                Logger.debug("RegisterActivity", "=>userSendPhoneCode onResponse error:" + error.optString("message"));
                Toast.makeText(owner.activity.context, error.optString("message"), Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(owner.activity.context, VerifyPinActivity.class);
                intent.putExtra("phoneNumber", owner.activity.phoneNumber);
                intent.putExtra("enterFrom", 1);
                owner.activity.startActivity(intent);
            }
        } catch (Exception e) {
            Logger.debug("RegisterActivity", "=>userSendPhoneCode onResponse Exception:" + e);
            owner.activity.loadingDialog.dismiss();
            e.printStackTrace();
        }
    }
}
