/*
 * Stand-in for the YllGame publisher SDK (sign-in, billing, analytics, push, customer service,
 * Facebook friends and sharing), which is not rebuilt. The nickname dialog's result.
 */
package com.yllgame.sdk.ui.dialog.listener;

public interface UpdateUserNameListener {

    void onResult(boolean success, String name);
}
