package com.valdarix.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.pdragon.common.account.listener.LoginOffListener;
import com.pdragon.common.login.ISyncInfoCallback;
import com.pdragon.common.login.ISyncInfoLoginCallback;
import com.pdragon.common.login.UserInfo;
import com.pdragon.common.managers.NewGDPRDelegate;
import com.pdragon.common.managers.NewGDPRManager;
import com.pdragon.pay.PayManagerCom;
import com.valdarix.common.pay.ExitDelegate;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Stand-in for the publisher SDK's facade (its billing, sign-in, analytics and game server are not
 * here). Values that its server would send come from stand-in-server.properties. Billing answers
 * unpaid: every order fails. Analytics and the other services only log their arguments.
 */
public class VALDARIXConfigure {
    private static final String TAG = "VALDARIXConfigure";
    private static final String GDPR_COMPONENT = "com.ads.consent.component.GDPRProviderImpl";
    private static final Properties server = new Properties();

    public static Application app;
    private static Activity activity;
    private static NewGDPRManager gdprManager;
    private static List<Map<String, String>> failedOrders;
    private static boolean loggedOff;

    static {
        try (InputStream in = VALDARIXConfigure.class.getResourceAsStream("/stand-in-server.properties")) {
            server.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void log(String msg) {
        Log.d(TAG, msg);
    }

    private static String serverValue(String key) {
        return server.getProperty(key, "");
    }

    private static int serverInt(String key) {
        return Integer.parseInt(server.getProperty(key, "0"));
    }

    public static void initSDK(Application application, String appId) {
        log("initSDK " + appId);
        app = application;
        failedOrders = new ArrayList<>();
        loggedOff = false;
        try {
            gdprManager = (NewGDPRManager) Class.forName(GDPR_COMPONENT).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        gdprManager.init(application);
    }

    public static void initMainAct(Activity act) {
        activity = act;
        gdprManager.showGDPRInLauncher(act, new NewGDPRDelegate() {
            @Override
            public void onComplete(int code, int requestCode, String msg) {
                log("showGDPRInLauncher code:" + code + " requestCode:" + requestCode + " msg:" + msg);
            }
        });
    }

    public static void registerActivity(Activity act) {
        activity = act;
    }

    public static void initPayInGameFirstSceneLoadEnd(Activity act) {
        log("initPayInGameFirstSceneLoadEnd");
    }

    public static void showGDPRDialogInGame(Activity act, NewGDPRDelegate delegate) {
        gdprManager.showGDPRInApp(act, 0, "", delegate);
    }

    public static boolean isLocationInEea() {
        return gdprManager.locationInEeaOrUnknown();
    }

    public static void onNewEvent(String id) {
        log("onNewEvent " + id);
    }

    public static void onNewEvent(String id, String label) {
        log("onNewEvent " + id + " " + label);
    }

    public static void onNewEventOnlyOnce(String id) {
        log("onNewEventOnlyOnce " + id);
    }

    public static void onNewEventOnlyOnce(String id, String label) {
        log("onNewEventOnlyOnce " + id + " " + label);
    }

    public static void onNewEventDurationStart(String id) {
        log("onNewEventDurationStart " + id);
    }

    public static void onNewEventDurationEnd(String id) {
        log("onNewEventDurationEnd " + id);
    }

    public static void onEvent(String id, String label, int count) {
        log("onEvent " + id + " " + label + " " + count);
    }

    public static void onDuration(String id, String label, int duration) {
        log("onDuration " + id + " " + label + " " + duration);
    }

    public static void onEventOnlyOnce(String id, String label, int count) {
        log("onEventOnlyOnce " + id + " " + label + " " + count);
    }

    public static void buyProduct(String productID, String ext, PayManagerCom.NewOrderInfoCallback callback) {
        log("buyProduct " + productID + " " + ext);
        String orderId = UUID.randomUUID().toString();
        callback.startNewOrderCallback(orderId);
        Map<String, String> order = new HashMap<>();
        order.put("orderId", orderId);
        order.put("productId", productID);
        failedOrders.add(order);
        callback.payFailedCallback(orderId, "Billing is not available");
    }

    public static void getFailedOrders(PayManagerCom.GetFailedOrdersByPlatCallback callback) {
        callback.getFailedOrdersByPlatCallback(new ArrayList<>(failedOrders));
    }

    public static void getFixOrders(PayManagerCom.GetFixOrdersByPlatCallback callback) {
        callback.getFixOrdersByPlatCallback(new ArrayList<Map<String, String>>());
    }

    public static String getProductInfoStatic(String productID) {
        return serverValue("product." + productID);
    }

    public static void loadProductInfo(String productID) {
        log("loadProductInfo " + productID);
    }

    public static void notifyProductResult(String orderId) {
        log("notifyProductResult " + orderId);
    }

    public static void notifyFixProductResult(String orderId, String code, String errMsg) {
        log("notifyFixProductResult " + orderId + " " + code + " " + errMsg);
    }

    public static void loginInit() {
        log("loginInit");
    }

    public static void login(ISyncInfoLoginCallback callback) {
        String userId = serverValue("userId");
        if (userId.isEmpty() || loggedOff) {
            callback.onSuccess(0, null);
            return;
        }
        UserInfo userInfo = new UserInfo();
        userInfo.userId = userId;
        callback.onSuccess(1, userInfo);
    }

    /**
     * The confirm button calls onConfirm; the cancel button or any other dismissal calls onDisMiss.
     */
    public static void doAccountLoginOffStatic(final LoginOffListener listener) {
        final boolean[] confirmed = {false};
        new AlertDialog.Builder(activity)
                .setMessage("Log off this account? Its data will be cleared.")
                .setPositiveButton("Log off", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirmed[0] = true;
                        listener.onConfirm();
                    }
                })
                .setNegativeButton("Cancel", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!confirmed[0]) {
                            listener.onDisMiss();
                        }
                    }
                })
                .show();
    }

    public static void doAccountLoginOffSuccessStatic() {
        log("doAccountLoginOffSuccessStatic");
        loggedOff = true;
    }

    private static SharedPreferences userData() {
        return app.getSharedPreferences("stand-in-user-data", Context.MODE_PRIVATE);
    }

    public static void loginUpUserData(String key, String value, ISyncInfoCallback callback) {
        userData().edit().putString(key, value).apply();
        callback.onSuccess(1, key, value);
    }

    public static void loginGetUserData(String key, ISyncInfoCallback callback) {
        callback.onSuccess(1, key, userData().getString(key, null));
    }

    public static long getServerTimeStatic() {
        return System.currentTimeMillis();
    }

    public static long getServerTimeByServerTimeZoneStatic() {
        long now = System.currentTimeMillis();
        return now + TimeZone.getTimeZone(serverValue("serverTimeZone")).getOffset(now);
    }

    public static String getChannel(Context context) {
        return serverValue("channel");
    }

    public static int getABChannelId() {
        return serverInt("abChannelId");
    }

    public static int getOrganicInstall() {
        return serverInt("organicInstall");
    }

    public static int getUnderAgeLimitLevelStatic() {
        return serverInt("underAgeLimitLevel");
    }

    public static String getGameBanhaoString() {
        return serverValue("banhao");
    }

    public static String getOnlineConfigParams(String key) {
        return serverValue("online." + key);
    }

    public static String checkSensitiveWord(String text) {
        String result = text;
        for (String word : serverValue("sensitiveWords").split(",")) {
            if (!word.isEmpty()) {
                result = result.replace(word, new String(new char[word.length()]).replace('\0', '*'));
            }
        }
        return result;
    }

    private static void view(Activity act, String url) {
        act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void jumpToUserAgreementView(Activity act) {
        view(act, serverValue("userAgreementUrl"));
    }

    public static void jumpToPrivacyPolicyView(Activity act) {
        view(act, serverValue("privacyPolicyUrl"));
    }

    public static void goEvaluate(Activity act) {
        view(act, "market://details?id=" + act.getPackageName());
    }

    public static void share(Activity act, String title, String content) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, content);
        act.startActivity(Intent.createChooser(send, title));
    }

    public static void share(Activity act, String title, String content, String pictureUrl) {
        share(act, title, content + " " + pictureUrl);
    }

    public static void exit(Activity act, ExitDelegate delegate) {
        delegate.showExit();
    }

    public static void clearLocalNotification(String str) {
        log("clearLocalNotification " + str);
    }

    public static void showDelayNotification(String str) {
        log("showDelayNotification " + str);
    }

    public static void jumpLeisureSubject() {
        log("jumpLeisureSubject");
    }

    public static void flushCurrentUserInfo(String data) {
        log("flushCurrentUserInfo " + data);
    }

    public static void showFeedback(Activity act) {
        log("showFeedback");
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult " + requestCode + " " + resultCode + " " + data);
    }

    public static void requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        log("requestPermissionsResult " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
    }

    public static void showEligibleAgeAlertStatic() {
        log("showEligibleAgeAlertStatic");
    }
}
