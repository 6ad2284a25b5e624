/*
 * Checks start-up: the application is MainApplication, launching AppActivity registers it as the
 * plug's game activity, and initVALDARIX makes the SDK log record init with the app id, the
 * first-scene pay call and a launcher consent check answering requestCode 1.
 */
package com.cocos.game;

import static com.cocos.game.GameRun.idle;
import static com.cocos.game.GameRun.launch;
import static com.cocos.game.GameRun.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.valdarix.plug.js.VALDARIXPlug;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsAndInitRunsLauncherConsentCheck() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        AppActivity activity = launch();
        assertSame(activity, VALDARIXPlug.getGameActivity());

        VALDARIXPlug.initVALDARIX(true, true, false, false, false);
        // The consent answer is posted to the main looper, so idle runs it before the logs are
        // read.
        idle();

        assertTrue(logs("VALDARIXConfigure").containsAll(Arrays.asList("initSDK YOUR_APP_ID",
                "initPayInGameFirstSceneLoadEnd",
                "showGDPRInLauncher code:0 requestCode:1 msg:不需要初始化GDPR，直接返回.")));
    }
}
