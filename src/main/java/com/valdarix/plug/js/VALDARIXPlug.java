/*
 * Bridges the game's script layer and the native account, payment, analytics and platform
 * services. Most Activity-dependent calls read the Activity stored by setGameActivity, return
 * early when it is null or finishing, and post their work to the UI thread. Replies come back
 * later through the named callback methods, and each of these routes into sendMessageToJS.
 * setGameActivity must run before those calls, or they do nothing without any error. Event, login
 * and some platform calls skip the Activity check and forward straight to VALDARIXConfigure or the
 * Login and Pay singletons on the caller's thread.
 */
package com.valdarix.plug.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.valdarix.common.VALDARIXConfigure;
import com.valdarix.common.pay.ExitDelegate;
import com.google.gson.Gson;
import com.pdragon.common.UserApp;
import com.pdragon.common.managers.NewGDPRDelegate;
import com.pdragon.common.utils.DBTLogger;
import com.pdragon.common.utils.DevicesUtils;
import com.pdragon.common.utils.TypeUtil;

import java.util.HashMap;

/**
 * Static entry points that wrap VALDARIXConfigure, VALDARIXPay and VALDARIXLogin. Asynchronous results
 * go back to script through sendMessageToJS, keyed by callback name.
 */
public class VALDARIXPlug {
    private static String TAG = "VALDARIXPlug";
    /**
     * Shared by every method and null until setGameActivity runs. share, goEvaluate and goFeedBack
     * read this field directly, without the isEmpty check.
     */
    private static Activity gameActivity = null;
    private static Object lock = new Object();

    public static Activity getGameActivity() {
        return gameActivity;
    }

    public static void setGameActivity(Activity gameActivity) {
        VALDARIXPlug.gameActivity = gameActivity;
    }

    /**
     * A finishing Activity is treated the same as a missing one, so no work is posted to an
     * Activity that is closing. Every rejection is logged.
     */
    private static boolean isEmpty(Activity act){
        if(act == null || act.isFinishing()){
            UserApp.LogD(TAG, "Activity为空");
            return true;
        }else {
            return false;
        }
    }

    /**
     * Builds a JavaScript expression guarded by window._jsNativeCallback, so nothing runs if
     * script has not installed that function. funcName is put inside quotes but param is inserted
     * raw, so param must already be a valid JavaScript value such as a JSON string. For example,
     * onPayResultCallback with {"code":1} yields window._jsNativeCallback &&
     * window._jsNativeCallback("onPayResultCallback", {"code":1}).
     */
    public static void sendMessageToJS(final String funcName, final String param) {
        DBTLogger.LogD(TAG, "sendMessageToJS func:" + funcName + " json:" + param);
        final String evl = String.format("window._jsNativeCallback && window._jsNativeCallback(\"%s\", %s)", funcName, param);
        // Posting to the game thread with runOnGameThread lets callers on the UI thread or on
        // callback threads send messages without running evalString themselves.
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                CocosJavascriptJavaBridge.evalString(evl);
            }
        });
    }

    /**
     * Each callback method from here on fixes the function name that script receives. Script must
     * dispatch on exactly that string, misspellings included, such as loginOffCallBack and
     * onLoginFaildCallback.
     */
    public static void onNotifyResultCallback(String param) {
        sendMessageToJS("onNotifyResultCallback", param);
    }

    public static void onVideoRewardedCallback(String param) {
        sendMessageToJS("onVideoRewardedCallback", param);
    }
    public static void loginOffCallBack(String param) {
        sendMessageToJS("loginOffCallBack", param);
    }

    public static void onShowNativeAdCallback(String param) {
        sendMessageToJS("onShowNativeAdCallback", param);
    }

    public static void onClickNativeAdCallback(String param) {
        sendMessageToJS("onClickNativeAdCallback", param);
    }

    public static void onNativeAdCloseCallback(String param) {
        sendMessageToJS("onNativeAdCloseCallback", param);
    }

    public static void onNativeAdVisibleCallback(String param) {
        sendMessageToJS("onNativeAdVisibleCallback", param);
    }

    public static void onReceiveNativeAdSuccessCallback(String param) {
        sendMessageToJS("onReceiveNativeAdSuccessCallback", param);
    }

    public static void onReceiveNativeAdFailedCallback(String param) {
        sendMessageToJS("onReceiveNativeAdFailedCallback", param);
    }

    public static void onBannerShowCallback(String param) {
        sendMessageToJS("onBannerShowCallback", param);
    }

    public static void onBannerClickCallback(String param) {
        sendMessageToJS("onBannerClickCallback", param);
    }

    public static void onBannerCloseCallback(String param) {
        sendMessageToJS("onBannerCloseCallback", param);
    }

    public static void onInterstitialShowCallback(String param) {
        sendMessageToJS("onInterstitialShowCallback", param);
    }

    public static void onInterstitialClickCallback(String param) {
        sendMessageToJS("onInterstitialClickCallback", param);
    }

    public static void onInterstitialCloseCallback(String param) {
        sendMessageToJS("onInterstitialCloseCallback", param);
    }
    public static void onSplashShowCallback(String param) {
        sendMessageToJS("onSplashShowCallback", param);
    }
    public static void onSplashClickCallback(String param) {
        sendMessageToJS("onSplashClickCallback", param);
    }
    public static void onSplashCloseCallback(String param) {
        sendMessageToJS("onSplashCloseCallback", param);
    }

    /**
     * Receives every purchase stage from VALDARIXPay.buyProduct; script tells the stages apart by
     * the code field.
     */
    public static void onPayResultCallback(String param) {
        sendMessageToJS("onPayResultCallback", param);
    }

    public static void onLoginSuccessCallback(String param) {
        sendMessageToJS("onLoginSuccessCallback", param);
    }

    public static void onLoginFaildCallback(String param) {
        sendMessageToJS("onLoginFaildCallback", param);
    }
    public static void onUpInfoCallback(String param) {
        sendMessageToJS("onUpInfoCallback", param);
    }
    public static void onDownInfoCallback(String param) {
        sendMessageToJS("onDownInfoCallback", param);
    }

    /**
     * Receives the fix-order list JSON, which holds code 1 plus FixOrderList or code 0 alone.
     */
    public static void getFixOrdersByPlatCallback(String param) {
        sendMessageToJS("getFixOrdersByPlatCallback", param);
    }


    public static void getFailedOrdersByPlatCallback(String param) {
        sendMessageToJS("getFailedOrdersByPlatCallback", param);
    }

    public static void onBackPressedCallback(String param){
        sendMessageToJS("onBackPressedCallback", param);
    }

    public static void setTimeInterval(int time){

    }
    /**
     * Nothing happens when the Activity is missing or finishing. Otherwise the three setup steps
     * run on the UI thread in this order: initMainAct, registerActivity, then
     * initPayInGameFirstSceneLoadEnd.
     */
    public static void initVALDARIX(final boolean isDeBug, final boolean isLogEnable, final boolean isShowToast, final boolean isPermissionDescriptionEnable, final boolean isPrivacyAlertEnable) {
        final Activity act = getGameActivity();
        if(isEmpty(act))
            return;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VALDARIXConfigure.initMainAct(act);
                VALDARIXConfigure.registerActivity(act);
                VALDARIXConfigure.initPayInGameFirstSceneLoadEnd(act);
            }
        });
    }
    /**
     * Passes "game" as the default scene.
     */
    public static void showInters(){
        showInters("game");
    }

    public static void showInters(String scene){
        final Activity act = getGameActivity();
        if(isEmpty(act))
            return;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
    public static boolean isInterstitialReady(){
        return false;
    }
    public static void showBanner(int level){
        UserApp.LogD(TAG, "展示Banenr广告：" + level);
        final Activity act = getGameActivity();
        if(isEmpty(act))
            return;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
    public static void hideBanner(){
        final Activity act = getGameActivity();
        if(isEmpty(act))
            return;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
    public static void playVideoAds(){
        final Activity act = getGameActivity();
        if(isEmpty(act))
            return;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
    public static boolean isVideoReady(){
        return false;
    }


    /**
     * The event methods forward on the caller's thread with no Activity check, so they can run
     * before setGameActivity.
     */
    public static void onNewEvent(String id){
        VALDARIXConfigure.onNewEvent(id);
    }

    public static void onNewEventOnlyOnce(String id){
        VALDARIXConfigure.onNewEventOnlyOnce(id);
    }

    public static void onNewEventDurationStart(String id){
        VALDARIXConfigure.onNewEventDurationStart(id);
    }

    public static void onNewEventDurationEnd(String id){
        VALDARIXConfigure.onNewEventDurationEnd(id);
    }

    public static void onNewEvent(String id, String label){
        VALDARIXConfigure.onNewEvent(id, label);
    }

    public static void onNewEventOnlyOnce(String id, String label){
        VALDARIXConfigure.onNewEventOnlyOnce(id, label);
    }
    public static void onEvent(String id, String label, int count){
        VALDARIXConfigure.onEvent(id, label, count);
    }

    public static void onDuration(String id, String label, int duration){
        VALDARIXConfigure.onDuration(id, label, duration);
    }

    public static void onEventOnlyOnce(String id, String label, int count){
        VALDARIXConfigure.onEventOnlyOnce(id, label, count);
    }

    /**
     * The result comes back later through getFailedOrdersByPlatCallback, not as a return value.
     */
    public static void getFailedOrders(){
        final Activity act = getGameActivity();
        if(isEmpty(act))
            return;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VALDARIXPay.getInstance().getFailedOrders();
            }
        });
    }
    /**
     * The first getInstance call also runs loginInit, so this call runs it a second time.
     */
    public static void initLogin(){
        VALDARIXLogin.getInstance().init();
    }

    public static void login(){
        // getInstance runs loginInit when it first creates the instance, so login also works if
        // initLogin was never called. The stored Activity is passed as it stands, without the
        // isEmpty check.
        VALDARIXLogin.getInstance().dbtLogin(getGameActivity());
    }

    public static void clearLocalNotification(String str){
        VALDARIXConfigure.clearLocalNotification(str);
    }

    public static void showDelayNotification(String str){
        VALDARIXConfigure.showDelayNotification(str);
    }
    public static void loginOff() {
        VALDARIXLogin.getInstance().loginOff();
    }

    public static void clearDataSuccess() {
        VALDARIXLogin.getInstance().clearDataSuccess();
    }
    public static void upDateInfo(String key, String value) {
        VALDARIXLogin.getInstance().upDateInfo(key, value);
    }

    public static void downDateInfo(String key) {
        VALDARIXLogin.getInstance().downDateInfo(key);
    }

    /**
     * This and notifyProductResult post to the UI thread, while getProductInfo below reads on the
     * caller's thread.
     */
    public static void loadProductInfo(final String productID){
        final Activity act = getGameActivity();
        if(isEmpty(act))
            return;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VALDARIXPay.getInstance().loadProductInfo(productID);
            }
        });
    }
    public static void notifyProductResult(final String orderId){
        final Activity act = getGameActivity();
        if(isEmpty(act))
            return;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VALDARIXPay.getInstance().notifyProductResult(orderId);
            }
        });
    }

    /**
     * Finishes the Activity when one is stored, then ends the process with status 0 in every case.
     */
    public static void exitSystem(){
        UserApp.LogD(TAG, "exitSystem");
        Activity act = getGameActivity();
        if (act != null)
            act.finish();
        System.exit(0);
    }

    public static String getGameBanhao(){
        return VALDARIXConfigure.getGameBanhaoString();
    }

    /**
     * The long server time is turned into a String, with null passed as the fallback argument of
     * ObjectToStringDef.
     */
    public static String getServerTimeByServerTimeZone() {
        long serverTimeByServerTimeZone = VALDARIXConfigure.getServerTimeByServerTimeZoneStatic();
        UserApp.LogD(TAG, "getServerTimeByServerTimeZone:" + serverTimeByServerTimeZone);
        return TypeUtil.ObjectToStringDef(serverTimeByServerTimeZone, null);
    }

    public static long getServerTime() {
        long serverTimeStatic = VALDARIXConfigure.getServerTimeStatic();
        UserApp.LogD(TAG, "getServerTime:" + serverTimeStatic);
        return serverTimeStatic;
    }

    public static int getUnderAgeLimitLevelStatic() {
        return VALDARIXConfigure.getUnderAgeLimitLevelStatic();
    }

    /**
     * Returns an empty string, not null, when no usable Activity is present; otherwise it reads
     * synchronously through the Pay singleton.
     */
    public static String getProductInfo(final String productID){
        final Activity act = getGameActivity();
        if(isEmpty(act))
            return "";

        return VALDARIXPay.getInstance().getProductInfo(productID);
    }

    /**
     * The purchase outcome reaches script later through onPayResultCallback with code 0, 1 or -1,
     * not from this call.
     */
    public static void buyProduct(final String productID, final String ext){
        final Activity act = getGameActivity();
        if(isEmpty(act))
            return;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VALDARIXPay.getInstance().buyProduct(productID, ext);
            }
        });
    }

    public static void showGDPRDialogInGame() {
        UserApp.LogD(TAG, "showGDPRDialogInGame");
        final Activity act = getGameActivity();
        if(isEmpty(act))
            return;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // getGameActivity is read again when the Runnable runs instead of using act. The
                // dialog's result is only logged, and script is not notified.
                VALDARIXConfigure.showGDPRDialogInGame(getGameActivity(), new NewGDPRDelegate() {
                    @Override
                    public void onComplete(int code, int requestCode, String msg) {
                        UserApp.LogD(TAG, "code:" + code + " requestCode:" + requestCode + " msg:" + msg);
                    }
                });
            }
        });
    }

    /**
     * Unlike most Activity-based methods, this one and jumpToPrivacyPolicyView run on the caller's
     * thread instead of posting to the UI thread.
     */
    public static void jumpToUserAgreementView() {
        final Activity act = getGameActivity();
        if(isEmpty(act))
            return;
        VALDARIXConfigure.jumpToUserAgreementView(act);
    }

    public static void jumpToPrivacyPolicyView() {
        final Activity act = getGameActivity();
        if(isEmpty(act))
            return;
        VALDARIXConfigure.jumpToPrivacyPolicyView(act);
    }

    public static void jumpLeisureSubject() {
        VALDARIXConfigure.jumpLeisureSubject();
    }

    /**
     * Uses the stored Activity field as it stands; there is no isEmpty check here.
     */
    public static void share(String title, String content) {
        VALDARIXConfigure.share(gameActivity, title, content);
    }

    public static void share(String title, String content, String pictureUrl) {
        VALDARIXConfigure.share(gameActivity, title, content, pictureUrl);
    }
    public static void flushCurrentUserInfo(String data) {
        UserApp.LogD(TAG, "flushCurrentUserInfo:" + data);
        VALDARIXConfigure.flushCurrentUserInfo(data);
    }

    /**
     * Returns the same value as getAppChannel below, taken from the current UserApp.
     */
    public static String getChannel(){
        return VALDARIXConfigure.getChannel(UserApp.curApp());
    }

    public static String checkSensitiveWord(String data) {
        UserApp.LogD(TAG, "checkSensitiveWord:" + data);
        UserApp.LogD(TAG, "checkSensitiveWord result:" + VALDARIXConfigure.checkSensitiveWord(data));
        return VALDARIXConfigure.checkSensitiveWord(data);
    }

    public static void goEvaluate() {
        UserApp.LogD(TAG, "goEvaluate");
        VALDARIXConfigure.goEvaluate(gameActivity);
    }
    public static void goFeedBack() {
        UserApp.LogD(TAG, "goFeedBack");
        VALDARIXConfigure.showFeedback(gameActivity);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        VALDARIXConfigure.onActivityResult(requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        VALDARIXConfigure.requestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void showEligibleAgeAlertStatic(){
        VALDARIXConfigure.showEligibleAgeAlertStatic();
    }

    public static int getABChannelId() {
        UserApp.LogD(TAG, "getABChannelId");
        return VALDARIXConfigure.getABChannelId();
    }

    public static String getOnlineParamByKey(String key) {
        UserApp.LogD(TAG, "getOnlineParamByKey:" + key);
        UserApp.LogD(TAG, "getOnlineParamByKey result:" + VALDARIXConfigure.getOnlineConfigParams(key));
        return VALDARIXConfigure.getOnlineConfigParams(key);
    }

    /**
     * Reads the connectivity service through gameActivity. Returns false when there is no game
     * Activity or no active network.
     */
    public static boolean isConnectNetwork() {
        // The check runs before getSystemService because that call needs a live Activity.
        if(isEmpty(getGameActivity()))
            return false;
        ConnectivityManager conn = (ConnectivityManager) getGameActivity().getSystemService(Context
                .CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conn.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null test must come
        // before isConnected.
        return activeNetwork != null && activeNetwork.isConnected();//注意空指针的判断
    }

    public static void removeNativeAd() {
        final Activity act = getGameActivity();
        if (isEmpty(act)) {
            return;
        }

        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Uses 0 as the default lineType.
     */
    public static void showNativeAd() {
        showNativeAd(0);
    }

    public static void showNativeAd(final int lineType) {
        final Activity act = getGameActivity();
        if (isEmpty(act)) {
            return;
        }

        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public static int getOrganicInstall() {
        UserApp.LogD(TAG, "getOrganicInstall result:" + VALDARIXConfigure.getOrganicInstall());
        return VALDARIXConfigure.getOrganicInstall();
    }

    public static String getCurrentLanguage() {
        return DevicesUtils.getOsLanguage(getGameActivity());
    }

    public static boolean isLocationInEea() {
        boolean result = VALDARIXConfigure.isLocationInEea();
        UserApp.LogD(TAG, "isLocationInEea:" + result);
        return result;
    }

    /**
     * Back handling is passed to VALDARIXConfigure.exit. Only when it calls showExit does script
     * receive onBackPressedCallback, carrying {"code":0}.
     */
    public static void onBackPressed(){
        final Activity act = getGameActivity();
        if(isEmpty(act))
            return;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VALDARIXConfigure.exit(act, new ExitDelegate() {
                    @Override
                    public void showExit() {
                        HashMap data = new HashMap();
                        data.put("code", 0);
                        VALDARIXPlug.onBackPressedCallback(getJsonString(data));
                    }
                });
            }
        });
    }
    public static void onDestory(){
    }

    /**
     * Same conversion as VALDARIXPay.getJsonString. Here only the showExit callback uses it.
     */
    private static String getJsonString(HashMap<String, Object> map) {
        return new Gson().toJson(map);
    }

    /**
     * @return java.lang.String 游戏渠道号
     */

    public static String getAppChannel() {
        // Returns the same value as getChannel; the only difference is that this one logs the
        // call.
        UserApp.LogD(TAG, "getAppChannel");
        return VALDARIXConfigure.getChannel(UserApp.curApp());
    }

}
