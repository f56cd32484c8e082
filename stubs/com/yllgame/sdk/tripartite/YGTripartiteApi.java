/*
 * Stand-in for the YllGame publisher SDK (sign-in, billing, analytics, push, customer service,
 * Facebook friends and sharing), which is not rebuilt. Facebook: a share is logged and
 * succeeds; the friend list is the one held here, empty until a run fills it.
 */
package com.yllgame.sdk.tripartite;

import android.app.Activity;
import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.yllgame.sdk.entity.GameFacebookFriendEntity;
import com.yllgame.sdk.listener.YGCallBack;

import java.util.ArrayList;
import java.util.List;

public class YGTripartiteApi {

    private static final String TAG = "YGTripartiteApi";
    private static final YGTripartiteApi INSTANCE = new YGTripartiteApi();
    public final List<GameFacebookFriendEntity> friends = new ArrayList<>();

    public static YGTripartiteApi getInstance() {
        return INSTANCE;
    }

    public void shareLink(Activity activity, String content, String url, FacebookCallback<Sharer.Result> callback) {
        Log.i(TAG, "shareLink " + content + " " + url);
        callback.onSuccess(new Sharer.Result(null));
    }

    public void sharePhoto(Activity activity, List<SharePhoto> photos, FacebookCallback<Sharer.Result> callback) {
        for (SharePhoto photo : photos) {
            Log.i(TAG, "sharePhoto " + photo.getImageUrl());
        }
        callback.onSuccess(new Sharer.Result(null));
    }

    public void getFacebookFriends(Activity activity, YGCallBack<List<GameFacebookFriendEntity>> callBack) {
        Log.i(TAG, "getFacebookFriends " + friends.size());
        callBack.onSuccess(new ArrayList<>(friends));
    }
}
