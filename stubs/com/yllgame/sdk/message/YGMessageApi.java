/*
 * Stand-in for the YllGame publisher SDK (sign-in, billing, analytics, push, customer service,
 * Facebook friends and sharing), which is not rebuilt. Push: the token is made once at
 * random and then kept.
 */
package com.yllgame.sdk.message;

import android.util.Log;

import com.yllgame.sdk.listener.YGCallBack;

import java.util.UUID;

public class YGMessageApi {

    private static final YGMessageApi INSTANCE = new YGMessageApi();
    private final String token = UUID.randomUUID().toString();

    public static YGMessageApi getInstance() {
        return INSTANCE;
    }

    public void getPushToken(YGCallBack<String> callBack) {
        Log.i("YGMessageApi", "getPushToken " + token);
        callBack.onSuccess(token);
    }
}
