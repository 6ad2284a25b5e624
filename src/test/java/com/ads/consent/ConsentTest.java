/*
 * Checks the GDPR consent path under Robolectric, with the locale qualifier standing for the
 * user's region. A German locale is in the UMP stub's consent region, so a dialog appears and a
 * result follows the user's choice; a US locale gets no dialog. GDPRHelper is also called directly
 * to check that a null or finished activity, a missing network and a failed form load each answer
 * code 0 with a message through NewGDPRDelegate.
 */
package com.ads.consent;

import static com.cocos.game.GameRun.idle;
import static com.cocos.game.GameRun.launch;
import static com.cocos.game.GameRun.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import com.pdragon.common.managers.NewGDPRDelegate;
import com.valdarix.plug.js.VALDARIXPlug;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    /**
     * Each onComplete appends "code,requestCode,msg", so a test can compare the whole sequence of
     * answers in one assertion.
     */
    private final List<String> results = new ArrayList<>();
    private final NewGDPRDelegate delegate = new NewGDPRDelegate() {
        @Override
        public void onComplete(int code, int requestCode, String msg) {
            results.add(code + "," + requestCode + "," + msg);
        }
    };

    /**
     * Returns the last line VALDARIXPlug logged; it throws if that tag has no lines.
     */
    private static String lastPlugLog() {
        List<String> plugLogs = logs("VALDARIXPlug");
        return plugLogs.get(plugLogs.size() - 1);
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void eeaDeviceShowsFormAndReportsChoice() {
        launch();
        VALDARIXPlug.showGDPRDialogInGame();
        idle();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        assertEquals("showGDPRDialogInGame", lastPlugLog());

        // Either button records a choice in the stub, so declining also ends with requestCode 2.
        form.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        assertFalse(form.isShowing());
        assertEquals("code:0 requestCode:2 msg:已获得用户反馈，同意或拒绝GDPR", lastPlugLog());
        assertTrue(VALDARIXPlug.isLocationInEea());
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void otherRegionNeedsNoForm() {
        launch();
        VALDARIXPlug.showGDPRDialogInGame();
        idle();

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("code:0 requestCode:1 msg:不需要初始化GDPR，直接返回.", lastPlugLog());
        assertFalse(VALDARIXPlug.isLocationInEea());

        // With no game activity this call must return quietly; the test passes only if nothing is
        // thrown.
        VALDARIXPlug.setGameActivity(null);
        VALDARIXPlug.showGDPRDialogInGame();
    }

    @Test
    public void helperReportsFailuresAtOnce() {
        GDPRHelper helper = GDPRHelper.getInstance();
        // A null context, then a finished activity, both give the same message, so the first two
        // results match.
        helper.initGdpr(null, delegate);
        Activity activity = launch();
        activity.finish();
        helper.initGdpr(activity, delegate);

        activity = launch();
        ConnectivityManager conn = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(conn).setActiveNetworkInfo(null);
        helper.initGdpr(activity, delegate);

        assertEquals(List.of("0,0,Context 为空", "0,0,Context 为空", "0,0,网络连接失败1"), results);
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void formLoadFailureReportsUnknown() {
        // In en-rUS the stub has no form to offer, so the load fails and the helper reports code
        // 0.
        GDPRHelper.getInstance().loadForm(launch(), delegate);
        idle();

        assertEquals(List.of("0,0,未知的同意状态"), results);
    }
}
