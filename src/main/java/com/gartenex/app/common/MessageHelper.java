/*
 * Singleton that sends message delete and mark-as-read requests to the app server through
 * AppServerApi, giving each request its own success listener while all requests share one error
 * listener. init must run before either request: it supplies the context that AppServerApi and the
 * listeners' toasts use, and it resets the messages list.
 */
package com.gartenex.app.common;

import android.content.Context;

import com.android.volley.Response;
import com.alvonia.push.lib.service.MsgManager;
import com.gartenex.app.net.AppServerApi;

import java.util.ArrayList;
import java.util.List;

public class MessageHelper {
    public List<Object> messages = null;
    public String pendingRequestId = null;
    /** icon of the followed users' banner, from getMessageList's messageFromFollow */
    public String followIcon;
    private int count = 0;
    private static MessageHelper instance;
    Response.ErrorListener errorListener = new VolleyErrorListener(this);
    Context context;

    private MessageHelper() {
    }

    public static MessageHelper getInstance() {
        // Created lazily with double-checked locking, so every caller gets the same instance.
        if (instance == null) {
            synchronized (MsgManager.class) {
                if (instance == null) {
                    instance = new MessageHelper();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // Calling init again replaces the list with an empty one.
        this.messages = new ArrayList<>();
    }

    public void deleteMessage(String token, String msgIds) {
        DeleteMessageListener deleteMessageListener = new DeleteMessageListener(this);
        AppServerApi.getInstance(context)
                .deleteMessage(token, msgIds, deleteMessageListener, errorListener);
    }

    public void setMessageReaded(String token, String msgIds) {
        SetReadedListener setReadedListener = new SetReadedListener(this);
        AppServerApi.getInstance(context)
                .readMessage(token, msgIds, setReadedListener, errorListener);
    }
}
