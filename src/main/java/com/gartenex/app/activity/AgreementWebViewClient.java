/*
 * When the WebView reports that a page has finished loading, schedules an AgreementPostRunnable
 * one second later, which reaches the activity through the activity field.
 */
package com.gartenex.app.activity;

import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AgreementWebViewClient extends WebViewClient {

    final AgreementActivity activity;

    AgreementWebViewClient(final AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        new Handler().postDelayed(new AgreementPostRunnable(this), 1000);
    }

}
