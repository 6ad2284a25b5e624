package com.pdragon.common.managers;

import android.content.Context;

/**
 * Stand-in for the publisher SDK's GDPR component type, which com.ads.consent.component.GDPRProviderImpl
 * implements and VALDARIXConfigure loads.
 */
public interface NewGDPRManager {
    void init(Context appContext);

    int getGDPRStateCode(Context context);

    boolean isSatisfiedGDPREngagement();

    boolean isShowingGDPRDialog();

    boolean isAlreadyAgreedGDPR();

    boolean locationInEeaOrUnknown();

    void showGDPRInApp(Context activity, int type, String gameUid, NewGDPRDelegate callBack);

    void showGDPRInLauncher(Context activity, NewGDPRDelegate callBack);

    boolean canCollectDataInEEA(Context context);

    boolean canUsePrivacyDataInEEA(Context context);
}
