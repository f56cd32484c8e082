/*
 * Downloads the game's resource files into Consts.preloadPath, where the runtime finds preloaded
 * resources. c2n_loadgame starts it; c2n_loadgameLimit and c2n_loadgameSpeed steer its speed
 * through Consts.downType and Consts.downLimit, read afresh as each file is transferred.
 */
package com.obdeza.bok;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.URL;

public class LoadGame {

    private static final LoadGame it = new LoadGame();

    public static LoadGame getIt() {
        return it;
    }

    /**
     * message is a JSON object whose urls array lists the files. After each file the script gets
     * loadState=1&progress=<files done>&total=<files> on n2c_loadgame; a file that can't be
     * fetched ends the load with loadState=0&url=<that url>.
     */
    public void load(String message, final EgretNativeAndroid nativeAndroid) {
        final JSONArray urls;
        try {
            urls = new JSONObject(message).getJSONArray("urls");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < urls.length(); i++) {
                    String url = urls.optString(i);
                    try {
                        fetch(new URL(url));
                    } catch (IOException e) {
                        e.printStackTrace();
                        nativeAndroid.callExternalInterface("n2c_loadgame", "loadState=0&url=" + url);
                        return;
                    }
                    nativeAndroid.callExternalInterface("n2c_loadgame", "loadState=1&progress=" + (i + 1) + "&total=" + urls.length());
                }
            }
        }).start();
    }

    private void fetch(URL url) throws IOException {
        File file = new File(Consts.preloadPath, url.getPath());
        file.getParentFile().mkdirs();
        byte[] buffer = new byte[8192];
        try (InputStream in = url.openStream(); OutputStream out = new FileOutputStream(file)) {
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
                long limit = Consts.downLimit;
                if (Consts.downType != 0 && limit > 0) {
                    // Held to at most limit bytes a second: each chunk takes its share of a second.
                    try {
                        Thread.sleep(n * 1000L / limit);
                    } catch (InterruptedException e) {
                        throw new InterruptedIOException();
                    }
                }
            }
        }
    }
}
