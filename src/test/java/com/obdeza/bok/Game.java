/*
 * Helpers shared by the tests and Start: run writes a script to a file, start points
 * Consts.gameUrl at it, reports OpenGL ES 2.0, builds MainActivity and drains the main looper, and
 * log reads back the messages logged under a tag.
 */
package com.obdeza.bok;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts MainActivity on a game script, as the launcher does, and reads the log. */
class Game {

    static final String RUNTIME = "EgretNativeAndroid";

    static void glEs2() {
        ConfigurationInfo gl = new ConfigurationInfo();
        // reqGlEsVersion holds the major version in its upper 16 bits, so 0x20000 means OpenGL ES
        // 2.0, the version MainActivity checks for.
        gl.reqGlEsVersion = 0x20000;
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setDeviceConfigurationInfo(gl);
    }

    static ActivityController<MainActivity> run(String... script) throws IOException {
        // Each script argument becomes one line of a temp file that is deleted when the JVM exits,
        // and the activity loads it through its file: URI.
        File file = File.createTempFile("game", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), Arrays.asList(script));
        return start(file.toURI().toString());
    }

    /** Starts MainActivity on the game at url, on a device with OpenGL ES 2.0, and runs the script's calls. */
    static ActivityController<MainActivity> start(String url) {
        // Set before the activity is built, since start-up reads it.
        Consts.gameUrl = url;
        glEs2();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
