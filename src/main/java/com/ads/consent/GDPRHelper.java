/*
 * Runs a consent check through Google's User Messaging Platform and reports the outcome to a
 * NewGDPRDelegate. initGdpr rejects a missing or finishing activity and a missing network
 * connection, starts a 3000 ms timeout, and then requests consent info. A successful update either
 * loads the form through loadForm or reports that no consent is needed, and a failed update
 * reports code 0. The timer, the timeout flag and the ConsentInformation live on the shared
 * singleton that all callbacks read. The timeout and the update callbacks therefore race: if the
 * update callback comes first it cancels the timer, and if the timer fires first it makes the
 * later callback return without reporting.
 */
package com.ads.consent;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;

import androidx.annotation.Keep;

import com.valdarix.api.utils.Logger;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.pdragon.common.managers.NewGDPRDelegate;
import com.pdragon.common.net.NetworkManager;

/**
 * 谷歌GDPR SDK辅助类
 */
@Keep
public class GDPRHelper {

    private static final String TAG = "GDPRHelper";

    private static final int REQUEST_TYPE_APP_LAUNCH = 0;

    private static GDPRHelper instance;

    /**
     * Creation and return both happen while the class lock is held, so concurrent callers all
     * receive the same instance.
     */
    public static GDPRHelper getInstance() {
        //双重锁保证单例,防止多线程同时2+次初始化
        synchronized (GDPRHelper.class) {
            if (instance == null) {
                synchronized (GDPRHelper.class) {
                    if (instance == null) {
                        instance = new GDPRHelper();
                    }
                }
            }

            return instance;
        }
    }

    //谷歌SDK，获取用户同意对象
    ConsentInformation consentInformation;

    private CountDownTimer mCountDown; //倒计时
    /**
     * Written only from isConsentFormAvailable on a successful update. It is false until then and
     * keeps its last value across later requests.
     */
    private boolean isInEea = false;//当前用户是否属于GDPR协议区域
    private boolean isCounting = false; //是否已经开始倒计时
    /**
     * Set when the timer fires. The update callbacks check it to drop a result that arrives after
     * the timeout was already reported. initCountDownTimer clears it for each new request.
     */
    private boolean isConnectTimeOut = false; //代表是否已经超时了

    /**
     * Reports status 0 to the delegate after 3000 ms unless stopCountDown cancels it first. The
     * 500 ms ticks do nothing. An earlier request's timer is cancelled and the timeout flag is
     * reset, so that an earlier timeout does not silence this request.
     */
    private void initCountDownTimer( final NewGDPRDelegate delegate) {
        stopCountDown();
        mCountDown = new CountDownTimer(3000, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Clearing the field means a later stopCountDown finds no timer and does nothing
                // for this finished one.
                isCounting = false;
                mCountDown = null;
                Logger.LogE(TAG, "3秒超时，未获取到GDPR状态");
                delegate.onComplete(0,0,"网络连接失败，3秒超时，未获取到GDPR状态");
                isConnectTimeOut = true;
            }
        };
        isCounting = true;
        isConnectTimeOut = false;
        Logger.LogE(TAG, "开始倒计时....>");
        mCountDown.start();
    }

    /**
     * Does nothing when no timer is pending, so initCountDownTimer and both update callbacks can
     * call it without checking first.
     */
    private void stopCountDown() {
        if (mCountDown != null) {
            isCounting = false;
            mCountDown.cancel();
            mCountDown = null;
        }
    }

    public void initGdpr(final Activity activity, final NewGDPRDelegate delegate) {
        Logger.LogE(TAG, "start....initGdpr");
        // A null or finishing activity reports code 0 and returns before any timer or request
        // starts. On this path alone, the delegate is called only if it is non-null.
        if (activity == null || activity.isFinishing()) {
            Logger.LogE(TAG, "Context 为空");
            if(delegate!=null){
                delegate.onComplete(0,0,"Context 为空");
            }
            return;
        }

        // With no network connection the delegate gets code 0 at once, and no timer or consent
        // request is started.
        boolean connectingNet = NetworkManager.getInstance().isConnectingNet(activity);
        if (!connectingNet) {
            Logger.LogE(TAG, "网络连接失败1");
            delegate.onComplete(0,0,"网络连接失败1");
            return;
        }

        ConsentRequestParameters params;
        // Set tag for under age of consent. false means users are not under age
        // of consent.

        params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(true)
                .build();

        //Starts a 3000 ms timeout timer that ticks every 500 ms
        initCountDownTimer(delegate);

        //谷歌SDK


        consentInformation = UserMessagingPlatform.getConsentInformation(activity);

        // Both callbacks cancel the timer first and then return silently if it has already fired.
        // A request that already timed out is therefore not followed by a second report from its
        // update.
        consentInformation.requestConsentInfoUpdate( activity,params,
                        new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                            @Override
                            public void onConsentInfoUpdateSuccess() {
                                // The consent information state was updated.
                                // You are now ready to check if a form is available.
                                Logger.LogD(TAG, "onConsentInfoUpdateSuccess...>"+ consentInformation.isConsentFormAvailable());
                                stopCountDown();
                                if(isConnectTimeOut){ //当前已超时了
                                    return;
                                }

                                // True means a consent form is available, and the code treats that
                                // as the user being in the GDPR region. For example, false leads
                                // to onComplete(0, 1, ...), reporting that no consent is needed.
                                isInEea = consentInformation.isConsentFormAvailable();

                                if (isInEea) {
                                    //初始化widget弹框
                                    loadForm( activity, delegate);
                                } else { //不需要初始化，设置标志
                                    Logger.LogD(TAG, "不初始化GDPR，当前表单不可用");
                                    delegate.onComplete(0,1,"不需要初始化GDPR，直接返回.");
                                }

                            }
                        },
                        new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                            @Override
                            public void onConsentInfoUpdateFailure(FormError formError) {
                                // Handle the error.
                                Logger.LogE(TAG, "网络连接失败2..>"+formError.getMessage());
                                stopCountDown();
                                if(isConnectTimeOut){ //当前已超时了
                                    return;
                                }

                                delegate.onComplete(0,0,"网络连接失败2");
                            }
                        });
    }

    /**
     * Ignores the context and returns the flag from the last successful update, which is false
     * before any update.
     */
    public boolean isRequestLocationInEeaOrUnknown(Context context) {
        return isInEea;
    }

    //始终返回false
    public boolean isAllowShowPersonalAds(Context context) {
        return false;
    }

    public boolean isInEea() {
        return isInEea;
    }



    /**
     * Hands the loaded form to FormLoadSuccessListener, which shows it or reports the status. A
     * load failure reports (0, 0). This is reached from a successful update and again after each
     * dismissal of a shown form.
     */
    public void loadForm(final Activity activity, final NewGDPRDelegate delegate) {
        // Loads a consent form. Must be called on the main thread.
        UserMessagingPlatform.loadConsentForm(
                activity,
                new FormLoadSuccessListener(this, activity, delegate),
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                        // Handle the error
                        Logger.LogE(TAG, "onConsentFormLoadFailure...>"+formError.getMessage());
                        delegate.onComplete(0, 0,"未知的同意状态");
                    }
                }
        );
    }
}
