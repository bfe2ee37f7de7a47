/*
 * Starts doThirdLogin on the UI thread with the provider string for which
 * ThirdLoginUserInfoCallback sends type "1".
 */
package com.gartenex.app.activity;

class SinaWeiboLoginRunnable implements Runnable {
    final SinaWeiboLoginCallback owner;

    SinaWeiboLoginRunnable(SinaWeiboLoginCallback sinaWeiboLoginCallback) {
        this.owner = sinaWeiboLoginCallback;
    }

    @Override
    public void run() {
        this.owner.activity.doThirdLogin("SinaWeibo");
    }
}
