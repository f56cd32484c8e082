/*
 * State shared between MainActivity, LoadGame and other code: where the game and its preloaded
 * resources come from, the exit state, the download limits and the current role and server.
 */
package com.obdeza.bok;

import android.os.Environment;

import org.egret.egretnativeandroid.EgretNativeAndroid;

public class Consts {

    /** Address the runtime loads the game from. */
    public static String gameUrl = "http://localhost/game/index.html";
    /** Folder of preloaded game resources; LoadGame downloads into it and the runtime reads it. */
    public static String preloadPath = Environment.getExternalStorageDirectory().getPath() + "/bok/preload/";
    /** Address that c2n_url hands the script. */
    public static String URL = "http://localhost/";
    /** Set by the script on n2c_exiGameState, and to 1 when the SDK login starts. */
    public static int exitGameState = 0;
    /** Download speed limit in bytes a second, applied while downType is not 0. */
    public static long downLimit = 0;
    public static int downType = 0;
    /** Role and server last synced with the SDK. */
    public static String curRoleId = "";
    public static String curServerId = "";
    /** The runtime, kept for other code. */
    public static EgretNativeAndroid nativeAndroid;

    public static void setNativeAndroid(EgretNativeAndroid runtime) {
        nativeAndroid = runtime;
    }
}
