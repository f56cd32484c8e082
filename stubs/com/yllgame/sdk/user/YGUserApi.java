/*
 * Stand-in for the YllGame publisher SDK (sign-in, billing, analytics, push, customer service,
 * Facebook friends and sharing), which is not rebuilt. Role sync and the SDK's screens:
 * each request is logged with its arguments; a role sync succeeds.
 */
package com.yllgame.sdk.user;

import android.app.Activity;
import android.util.Log;

import com.yllgame.sdk.listener.YGBooleanCallBack;
import com.yllgame.sdk.ui.dialog.listener.UpdateUserNameListener;

public class YGUserApi {

    private static final String TAG = "YGUserApi";
    private static final YGUserApi INSTANCE = new YGUserApi();

    public static YGUserApi getInstance() {
        return INSTANCE;
    }

    public void syncRoleInfo(String roleId, String roleName, String roleLevel, String roleVipLevel, String gameServerId,
                             String roleCastleLevel, YGBooleanCallBack callBack) {
        Log.i(TAG, "syncRoleInfo " + roleId + " " + roleName + " " + roleLevel + " " + roleVipLevel + " " + gameServerId + " " + roleCastleLevel);
        callBack.onResult(true);
    }

    public void showServiceChatView(Activity activity, String serverId, String roleId) {
        Log.i(TAG, "showServiceChatView " + serverId + " " + roleId);
    }

    public void showSettingsView(Activity activity, String serverId, String roleId) {
        Log.i(TAG, "showSettingsView " + serverId + " " + roleId);
    }

    public void openAccountManager(Activity activity) {
        Log.i(TAG, "openAccountManager");
    }

    public void showUpdateNickNameDialog(Activity activity, UpdateUserNameListener listener) {
        Log.i(TAG, "showUpdateNickNameDialog");
    }
}
