/*
 * Stand-in for the YllGame publisher SDK (sign-in, billing, analytics, push, customer service,
 * Facebook friends and sharing), which is not rebuilt. A Facebook friend as the SDK
 * reports one.
 */
package com.yllgame.sdk.entity;

public class GameFacebookFriendEntity {

    private final String fbId;
    private final String userOpenId;
    private final String name;
    private final String avatarUrl;
    private final int avatarWidth;
    private final int avatarHeight;

    public GameFacebookFriendEntity(String fbId, String userOpenId, String name, String avatarUrl, int avatarWidth, int avatarHeight) {
        this.fbId = fbId;
        this.userOpenId = userOpenId;
        this.name = name;
        this.avatarUrl = avatarUrl;
        this.avatarWidth = avatarWidth;
        this.avatarHeight = avatarHeight;
    }

    public String getFbId() {
        return fbId;
    }

    public String getUserOpenId() {
        return userOpenId;
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getAvatarWidth() {
        return avatarWidth;
    }

    public int getAvatarHeight() {
        return avatarHeight;
    }
}
