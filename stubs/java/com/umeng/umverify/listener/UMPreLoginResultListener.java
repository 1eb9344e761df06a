/*
 * Stand-in for Umeng one-key login (U-Verify, com.umeng.umsdk:uverify), which no registry serves.
 * There is no carrier service here: the login page is never shown and token requests fail plainly.
 * Only the members the app calls.
 */
package com.umeng.umverify.listener;

public interface UMPreLoginResultListener {
    void onTokenSuccess(String token);

    void onTokenFailed(String message, String reason);
}
