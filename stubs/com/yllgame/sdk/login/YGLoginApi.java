/*
 * Stand-in for the YllGame publisher SDK (sign-in, billing, analytics, push, customer service,
 * Facebook friends and sharing), which is not rebuilt. Sign-in is not rebuilt: a login
 * request is only logged.
 */
package com.yllgame.sdk.login;

import android.app.Activity;
import android.util.Log;

public class YGLoginApi {

    private static final YGLoginApi INSTANCE = new YGLoginApi();

    public static YGLoginApi getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity) {
        Log.i("YGLoginApi", "login " + activity.getLocalClassName());
    }
}
