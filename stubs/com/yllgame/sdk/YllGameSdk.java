/*
 * Stand-in for the YllGame publisher SDK (sign-in, billing, analytics, push, customer service,
 * Facebook friends and sharing), which is not rebuilt. Keeps and logs the set-up that MainActivity
 * hands it.
 */
package com.yllgame.sdk;

import android.app.Application;
import android.util.Log;

import java.util.List;

public class YllGameSdk {

    private static final String TAG = "YllGameSdk";
    private static final YllGameSdk INSTANCE = new YllGameSdk();
    private static List<String> languageList;
    private static String language;
    private static int netMode;

    public static YllGameSdk getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String appId, String googleClientId, String appsFlyerDevKey, String sdkKey) {
        Log.i(TAG, "init " + application.getPackageName() + " " + appId + " " + googleClientId + " " + appsFlyerDevKey + " " + sdkKey);
    }

    public static void setLanguageList(List<String> list) {
        languageList = list;
        Log.i(TAG, "setLanguageList " + list);
    }

    public static void setLanguage(String lang) {
        language = lang;
        Log.i(TAG, "setLanguage " + lang);
    }

    public static void setNetMode(int mode) {
        netMode = mode;
        Log.i(TAG, "setNetMode " + mode);
    }
}
