/*
 * Stand-in for the YllGame publisher SDK (sign-in, billing, analytics, push, customer service,
 * Facebook friends and sharing), which is not rebuilt. Activity results: no SDK flow
 * waits for one here, so each is only logged.
 */
package com.yllgame.sdk.common;

import android.content.Intent;
import android.util.Log;

public class YGCommonApi {

    public static void setCallback(int requestCode, int resultCode, Intent data) {
        Log.i("YGCommonApi", "setCallback " + requestCode + " " + resultCode + " " + data);
    }
}
