/*
 * Checks sign-in, log-off and cloud data through VALDARIXPlug, reading each result from the script
 * callbacks. Two tests use the SDK as configured, one of them answering the log-off dialog both
 * ways. A third shadows VALDARIXConfigure.login to feed fixed result codes and a missing user.
 */
package com.valdarix.plug.js;

import static com.cocos.game.GameRun.idle;
import static com.cocos.game.GameRun.launch;
import static com.cocos.game.GameRun.scriptCalls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.gson.JsonObject;
import com.pdragon.common.login.ISyncInfoLoginCallback;
import com.pdragon.common.login.UserInfo;
import com.valdarix.common.VALDARIXConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Both tests on the configured SDK start here, with initVALDARIX before initLogin.
     */
    private static void startGame() {
        launch();
        VALDARIXPlug.initVALDARIX(false, true, false, false, false);
        VALDARIXPlug.initLogin();
    }

    @Test
    public void loginLogOffAndCloudData() {
        startGame();
        VALDARIXPlug.login();
        // The first login succeeds as player-1; the second, after clearDataSuccess, is reported as
        // one failure with code 0.
        VALDARIXPlug.clearDataSuccess();
        VALDARIXPlug.login();
        assertEquals("{\"userId\":\"player-1\"}", scriptCalls("onLoginSuccessCallback").get(0).toString());
        assertEquals("[{\"code\":0}]", scriptCalls("onLoginFaildCallback").toString());

        VALDARIXPlug.upDateInfo("k", "v");
        VALDARIXPlug.downDateInfo("k");
        VALDARIXPlug.downDateInfo("never-stored");
        // An upload answers code 1 with its key; downloading a key never stored gives a callback
        // with no value field.
        assertEquals("{\"code\":1,\"key\":\"k\"}", scriptCalls("onUpInfoCallback").get(0).toString());
        List<JsonObject> down = scriptCalls("onDownInfoCallback");
        assertEquals("v", down.get(0).get("value").getAsString());
        assertFalse(down.get(1).has("value"));
    }

    @Test
    public void logOffDialogAnswersOnce() {
        startGame();
        VALDARIXPlug.loginOff();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming sends code 0 and dismissing sends code 1, one callback each, as the two-item
        // list below shows.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        VALDARIXPlug.loginOff();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        assertEquals("[{\"code\":0}, {\"code\":1}]", scriptCalls("loginOffCallBack").toString());
    }

    /**
     * Answers each sign-in with the next of a fixed list of SDK results.
     */
    @Implements(VALDARIXConfigure.class)
    public static class ShadowSignIn {
        /**
         * Index into the codes, advanced after each call, so the four logins in the test get 3, 0,
         * 1 and 2 in turn.
         */
        private static int answer;

        @Implementation
        public static void login(ISyncInfoLoginCallback callback) {
            UserInfo user = new UserInfo();
            user.userId = "u" + answer;
            int[] codes = {3, 0, 1, 2};
            // On the third call, answer 2, the code is 1 and the user is null.
            callback.onSuccess(codes[answer], answer == 2 ? null : user);
            answer++;
        }
    }

    @Test
    @Config(shadows = ShadowSignIn.class, instrumentedPackages = "com.valdarix.common")
    public void failureCodesAndMissingUser() {
        launch();
        for (int i = 0; i < 4; i++) {
            VALDARIXPlug.login();
        }

        // Tracing the four calls: codes 3 and 0 fail with users u0 and u1, code 1 fails since its
        // user is null, and only the fourth, code 2 with u3, reaches the success callback.
        assertEquals("[{\"code\":3}, {\"code\":0}, {\"code\":1}]", scriptCalls("onLoginFaildCallback").toString());
        assertEquals("[{\"userId\":\"u3\"}]", scriptCalls("onLoginSuccessCallback").toString());
    }
}
