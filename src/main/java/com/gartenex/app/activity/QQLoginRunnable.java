/*
 * Starts doThirdLogin with the provider string for which ThirdLoginUserInfoCallback sends type
 * "2".
 */
package com.gartenex.app.activity;

class QQLoginRunnable implements Runnable {
    final QQLoginCallback owner;

    QQLoginRunnable(QQLoginCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        this.owner.activity.doThirdLogin("QQ");
    }
}
