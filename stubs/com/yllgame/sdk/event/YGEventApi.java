/*
 * Stand-in for the YllGame publisher SDK (sign-in, billing, analytics, push, customer service,
 * Facebook friends and sharing), which is not rebuilt. Analytics: each event is logged
 * with its tracker, name and parameters.
 */
package com.yllgame.sdk.event;

import android.os.Bundle;
import android.util.Log;

import java.util.Map;

public class YGEventApi {

    private static final String TAG = "YGEventApi";

    public static void onEvent(String name) {
        Log.i(TAG, "onEvent " + name);
    }

    public static void onEvent(String name, Map<String, String> params) {
        Log.i(TAG, "onEvent " + name + " " + params);
    }

    public static void onFireBaseEvent(String name, Bundle params) {
        Log.i(TAG, "onFireBaseEvent " + name + " " + params);
    }

    public static void onFacebookEvent(String name, Bundle params) {
        Log.i(TAG, "onFacebookEvent " + name + " " + params);
    }

    public static void onThirdEvent(String name, Map<String, String> params) {
        Log.i(TAG, "onThirdEvent " + name + " " + params);
    }
}
