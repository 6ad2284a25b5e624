package com.cocos.game;

import com.valdarix.plug.js.VALDARIXPlug;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric and prints its log: the app from its manifest, AppActivity
 * launched, then the script's first call. Run with: mvn -B -q test -Dtest=Launch -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        GameRun.launch();
        VALDARIXPlug.initVALDARIX(false, true, false, false, false);
        GameRun.idle();
    }
}
