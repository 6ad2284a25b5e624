/*
 * Implements NewGDPRManager. Both show methods go to the GDPRHelper singleton's initGdpr, and the
 * region query reads its isInEea flag. Every other method returns a fixed 0 or false, or only
 * logs. Those answers therefore do not change with anything the consent flow reports.
 */
package com.ads.consent.component;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.ads.consent.GDPRHelper;
import com.valdarix.api.utils.Logger;
import com.pdragon.common.managers.NewGDPRDelegate;
import com.pdragon.common.managers.NewGDPRManager;

@Keep
public class GDPRProviderImpl implements NewGDPRManager {
    @Override
    public void init(Context appContext) {
        Logger.LogD("DBT-NewGDPRManager", "call init method");

    }

    @Override
    public int getGDPRStateCode(Context context) {
        Logger.LogD("DBT-NewGDPRManager", "call getGDPRStateCode method ");
        return 0;
    }

    @Override
    public boolean isSatisfiedGDPREngagement() {
        Logger.LogD("DBT-NewGDPRManager", "call isSatisfiedGDPREngagement method ");
        return false;
    }

    @Override
    public boolean isShowingGDPRDialog() {
        Logger.LogD("DBT-NewGDPRManager", "call isShowingGDPRDialog method ");
        return false;
    }

    @Override
    public boolean isAlreadyAgreedGDPR() {
        return false;
    }

    /**
     * Reflects only the last successful consent-info update in this process, so it returns false
     * until initGdpr has completed one.
     */
    @Override
    public boolean locationInEeaOrUnknown() {
        return GDPRHelper.getInstance().isInEea();
    }

    /**
     * The Context is cast to Activity, so a non-Activity context throws ClassCastException here.
     * type and gameUid are ignored, which makes this run the same flow as showGDPRInLauncher.
     */
    @Override
    public void showGDPRInApp(Context activity, int type, String gameUid, NewGDPRDelegate callBack) {
        Logger.LogD("DBT-NewGDPRManager", "call showGDPRInApp method ");
        GDPRHelper.getInstance().initGdpr((Activity) activity , callBack);
    }

    @Override
    public void showGDPRInLauncher(Context activity, NewGDPRDelegate callBack) {
        Logger.LogD("DBT-NewGDPRManager", "call showGDPRInLauncher method ");
        GDPRHelper.getInstance().initGdpr((Activity) activity , callBack);

    }

    @Override
    public boolean canCollectDataInEEA(Context context) {
        return false;
    }

    @Override
    public boolean canUsePrivacyDataInEEA(Context context) {
        return false;
    }

}
