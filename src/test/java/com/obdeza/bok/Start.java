package com.obdeza.bok;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts MainActivity under Robolectric as Android would, on the game script named by -Dgame
 * (default stubs/game.txt), with every log line on the console. Not a test: run it with
 * mvn test -Dtest=Start [-Dgame=script].
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        MainActivity activity = Game.start(new File(System.getProperty("game", "stubs/game.txt")).toURI().toString()).get();
        System.out.println(activity.isFinishing() ? "MainActivity finished" : "MainActivity ran the script");
    }
}
