/*
 * Receives the single boolean outcome of a third-party sign-in attempt.
 */
package com.calvafen;

public interface AuthCallback {

    void onAuthResult(Boolean isSuccess);

}
