/*
 * Posts a UiPostRunnable for AboutChatChatActivity one second after each page finishes loading,
 * through a Handler on the thread that delivers onPageFinished.
 */
package com.gartenex.app.activity;

import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AboutChatWebViewClient extends WebViewClient {
    final AboutChatChatActivity activity;

    AboutChatWebViewClient(AboutChatChatActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
	super.onPageFinished(view, url);
	new Handler().postDelayed(new UiPostRunnable(this), 1000L);
    }
}
