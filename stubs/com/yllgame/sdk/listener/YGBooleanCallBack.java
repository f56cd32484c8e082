/*
 * Stand-in for the YllGame publisher SDK (sign-in, billing, analytics, push, customer service,
 * Facebook friends and sharing), which is not rebuilt. A yes-or-no answer.
 */
package com.yllgame.sdk.listener;

public interface YGBooleanCallBack {

    void onResult(boolean result);
}
