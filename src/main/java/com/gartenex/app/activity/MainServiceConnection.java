/*
 * Keeps MainActivity.chatService in step with the bound service. The binder is cast to
 * ChatServiceBinder on connect and set to null on disconnect, so readers of chatService have to
 * allow for null.
 */
package com.gartenex.app.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.gartenex.app.service.ChatServiceBinder;

class MainServiceConnection implements ServiceConnection {
    final MainActivity activity;

    MainServiceConnection(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.activity.chatService = (ChatServiceBinder) service;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.activity.chatService = null;
    }
}
