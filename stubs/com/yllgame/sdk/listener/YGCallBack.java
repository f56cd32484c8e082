/*
 * Stand-in for the YllGame publisher SDK (sign-in, billing, analytics, push, customer service,
 * Facebook friends and sharing), which is not rebuilt. An answer or an error code.
 */
package com.yllgame.sdk.listener;

public interface YGCallBack<T> {

    void onSuccess(T result);

    void onFail(int code);
}
