/*
 * Stand-in for the Egret native runtime (a JavaScript engine with a GL renderer), which is not
 * rebuilt. Its "game" is a script read from the URL given to initialize: one call a line, the
 * bridge name, a space, then the message. Each call is posted to the main thread in order and goes
 * to the interface registered under that name. Replies to the script (callExternalInterface) and
 * the runtime's own calls are logged under the tag EgretNativeAndroid.
 */
package org.egret.egretnativeandroid;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.egret.runtime.launcherInterface.INativePlayer;

public class EgretNativeAndroid {

    public static final String TAG = "EgretNativeAndroid";

    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
        public boolean immersiveMode;
        public boolean useCutout;
        public String preloadPath;
    }

    public final Config config = new Config();
    private final Activity activity;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    private FrameLayout rootLayout;
    private boolean exited;

    public EgretNativeAndroid(Activity activity) {
        this.activity = activity;
    }

    public boolean checkGlEsVersion() {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        return am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }

    public boolean initialize(String url) {
        List<String> lines = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                if (!line.trim().isEmpty()) {
                    lines.add(line);
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "initialize " + url + ": " + e);
            return false;
        }
        Log.i(TAG, "initialize " + url);
        rootLayout = new FrameLayout(activity);
        Handler main = new Handler(Looper.getMainLooper());
        for (final String line : lines) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    call(line);
                }
            });
        }
        return true;
    }

    private void call(String line) {
        if (exited) {
            return;
        }
        int space = line.indexOf(' ');
        String name = space < 0 ? line : line.substring(0, space);
        String message = space < 0 ? "" : line.substring(space + 1);
        INativePlayer.INativeInterface iface = interfaces.get(name);
        if (iface == null) {
            Log.w(TAG, "no interface " + name);
            return;
        }
        Log.i(TAG, "script: " + line);
        iface.callback(message);
    }

    public FrameLayout getRootFrameLayout() {
        return rootLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface iface) {
        interfaces.put(name, iface);
    }

    public void callExternalInterface(String name, String value) {
        Log.i(TAG, name + " " + value);
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void exitGame() {
        exited = true;
        Log.i(TAG, "exitGame");
    }
}
