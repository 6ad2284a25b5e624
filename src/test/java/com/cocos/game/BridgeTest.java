/*
 * Drives VALDARIXPlug's static bridge methods the way the game's script would and checks the
 * outcome through logs. Calls into the SDK are read from the VALDARIXConfigure tag, and script
 * callbacks from the lines the CocosJavascriptJavaBridge stub logs. Several tests end by clearing
 * the game activity to check that the same calls then start nothing, send nothing or answer false.
 */
package com.cocos.game;

import static com.cocos.game.GameRun.launch;
import static com.cocos.game.GameRun.logs;
import static com.cocos.game.GameRun.scriptCalls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.valdarix.plug.js.VALDARIXPlug;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    @Test
    public void eventsReachTheSdk() {
        launch();
        VALDARIXPlug.onNewEvent("e1");
        VALDARIXPlug.onNewEvent("e2", "l2");
        VALDARIXPlug.onNewEventOnlyOnce("e3");
        VALDARIXPlug.onNewEventOnlyOnce("e4", "l4");
        VALDARIXPlug.onNewEventDurationStart("e5");
        VALDARIXPlug.onNewEventDurationEnd("e5");
        VALDARIXPlug.onEvent("e6", "l6", 6);
        VALDARIXPlug.onDuration("e7", "l7", 7);
        VALDARIXPlug.onEventOnlyOnce("e8", "l8", 8);

        // containsAll ignores order and extra lines, so only the presence of each call is checked;
        // arguments are logged space-separated after the method name.
        assertTrue(logs("VALDARIXConfigure").containsAll(Arrays.asList("onNewEvent e1", "onNewEvent e2 l2",
                "onNewEventOnlyOnce e3", "onNewEventOnlyOnce e4 l4", "onNewEventDurationStart e5",
                "onNewEventDurationEnd e5", "onEvent e6 l6 6", "onDuration e7 l7 7", "onEventOnlyOnce e8 l8 8")));
    }

    @Test
    public void serverValues() {
        launch();
        long before = System.currentTimeMillis();
        long serverTime = VALDARIXPlug.getServerTime();
        long zoned = Long.parseLong(VALDARIXPlug.getServerTimeByServerTimeZone());
        long after = System.currentTimeMillis();
        // The before and after readings bound the server time without a fixed clock; the zoned
        // value must fall in the same window shifted by the Shanghai offset, 28800000 ms for
        // UTC+8.
        long offset = TimeZone.getTimeZone("Asia/Shanghai").getOffset(before);

        assertTrue(before <= serverTime && serverTime <= after);
        assertTrue(before + offset <= zoned && zoned <= after + offset);
        assertEquals("stand-in", VALDARIXPlug.getChannel());
        assertEquals("stand-in", VALDARIXPlug.getAppChannel());
        assertEquals(1, VALDARIXPlug.getABChannelId());
        assertEquals("30", VALDARIXPlug.getOnlineParamByKey("levelCount"));
        // An unknown key gives an empty string, not null.
        assertEquals("", VALDARIXPlug.getOnlineParamByKey("unknown"));
        assertEquals(1, VALDARIXPlug.getOrganicInstall());
        assertEquals(0, VALDARIXPlug.getUnderAgeLimitLevelStatic());
        assertEquals("ISBN 000-0-0000-0000-0", VALDARIXPlug.getGameBanhao());
        // Each flagged word is masked with one asterisk per letter, so five-letter cheat becomes
        // five asterisks; a clean string comes back unchanged.
        assertEquals("no ***** here, ******* 2", VALDARIXPlug.checkSensitiveWord("no cheat here, badword 2"));
        assertEquals("hello", VALDARIXPlug.checkSensitiveWord("hello"));
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void deviceValues() {
        Activity activity = launch();
        assertEquals("fr", VALDARIXPlug.getCurrentLanguage());
        assertTrue(VALDARIXPlug.isConnectNetwork());

        ConnectivityManager conn = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the check reports false.
        shadowOf(conn).setActiveNetworkInfo(null);
        assertFalse(VALDARIXPlug.isConnectNetwork());

        // Without a game activity the check gives false instead of throwing.
        VALDARIXPlug.setGameActivity(null);
        assertFalse(VALDARIXPlug.isConnectNetwork());
    }

    @Test
    public void backPressAndScriptLine() {
        launch();
        VALDARIXPlug.onBackPressed();
        // scriptCalls parses the JSON argument of each matching script line, so this checks that
        // exactly one back-press callback, with code 0, was sent.
        assertEquals("[{\"code\":0}]", scriptCalls("onBackPressedCallback").toString());

        // The JSON argument is embedded raw, not quoted, in the script line expected below.
        VALDARIXPlug.sendMessageToJS("onNotifyResultCallback", "{\"a\":1}");
        assertTrue(logs("CocosJavascriptJavaBridge").contains(
                "window._jsNativeCallback && window._jsNativeCallback(\"onNotifyResultCallback\", {\"a\":1})"));

        VALDARIXPlug.setGameActivity(null);
        // With no game activity no second callback is sent, so the count stays at one.
        VALDARIXPlug.onBackPressed();
        assertEquals(1, scriptCalls("onBackPressedCallback").size());
    }

    @Test
    public void pagesAndSharing() {
        AppActivity activity = launch();
        ShadowActivity shadow = shadowOf(activity);
        // Each jump starts one activity, taken in order from the shadow's queue by
        // getNextStartedActivity.
        VALDARIXPlug.jumpToUserAgreementView();
        assertEquals("http://localhost/user-agreement.html", shadow.getNextStartedActivity().getDataString());
        VALDARIXPlug.jumpToPrivacyPolicyView();
        assertEquals("http://localhost/privacy-policy.html", shadow.getNextStartedActivity().getDataString());
        VALDARIXPlug.goEvaluate();
        Intent store = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());

        // Sharing wraps an ACTION_SEND intent in a chooser; an image address, when given, is
        // appended to the text after one space.
        VALDARIXPlug.share("Title", "Play with me");
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Play with me", send.getStringExtra(Intent.EXTRA_TEXT));
        VALDARIXPlug.share("Title", "Play with me", "http://localhost/p.png");
        send = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Play with me http://localhost/p.png", send.getStringExtra(Intent.EXTRA_TEXT));

        VALDARIXPlug.goFeedBack();
        VALDARIXPlug.jumpLeisureSubject();
        VALDARIXPlug.showEligibleAgeAlertStatic();
        VALDARIXPlug.clearLocalNotification("n1");
        VALDARIXPlug.showDelayNotification("n2");
        VALDARIXPlug.flushCurrentUserInfo("{}");
        // The result passes through AppActivity to the plug; resultCode -1 is RESULT_OK and the
        // null data is logged as null.
        shadow.callOnActivityResult(7, Activity.RESULT_OK, null);
        activity.onRequestPermissionsResult(8, new String[]{"p"}, new int[]{0});
        assertTrue(logs("VALDARIXConfigure").containsAll(Arrays.asList("showFeedback", "jumpLeisureSubject",
                "showEligibleAgeAlertStatic", "clearLocalNotification n1", "showDelayNotification n2",
                "flushCurrentUserInfo {}", "onActivityResult 7 -1 null", "requestPermissionsResult 8 [p] [0]")));

        VALDARIXPlug.setGameActivity(null);
        VALDARIXPlug.jumpToUserAgreementView();
        // With no game activity the jump starts no activity at all.
        assertNull(shadow.getNextStartedActivity());
    }
}
