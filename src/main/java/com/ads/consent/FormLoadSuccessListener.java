/*
 * Handles a consent form that loaded successfully. It reads the consent status from the helper's
 * ConsentInformation and then either shows the form or reports the status to the delegate. Showing
 * the form attaches a dismissal listener that loads the form again, so show, dismiss and reload
 * repeat for as long as the status reads REQUIRED.
 */
package com.ads.consent;

import android.app.Activity;

import com.valdarix.api.utils.Logger;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.pdragon.common.managers.NewGDPRDelegate;

class FormLoadSuccessListener implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    final GDPRHelper helper;
    final Activity activity;
    final NewGDPRDelegate delegate;
    FormLoadSuccessListener(GDPRHelper helper, Activity activity, NewGDPRDelegate delegate){
        this.helper = helper;
        this.activity = activity;
        this.delegate = delegate;
    }
    @Override
            public void onConsentFormLoadSuccess(ConsentForm form) {
                // Consent form loaded successfully.
                Logger.LogD("GDPRHelper", "onConsentFormLoadSuccess..getConsentStatus...>"+helper.consentInformation.getConsentStatus());
                // Each branch reads the status again. REQUIRED shows the form and calls no
                // delegate here. The other statuses report a first value of 0, with a second value
                // of 1 for NOT_REQUIRED, 0 for UNKNOWN and 2 for OBTAINED.
                if (helper.consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                    Logger.LogD("GDPRHelper", "即将开始展示GDPR弹框");
                    // Show the form
                    form.show(
                            activity,
                            new FormDismissedListener(
                                    this));
                } else if (helper.consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
                    delegate.onComplete(0,1,"不需要用户同意。例如，用户不在 EEA 或英国");
                } else if (helper.consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.UNKNOWN) {
                    delegate.onComplete(0,0,"未知的同意状态");
                } else if (helper.consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                    delegate.onComplete(0,2,"已获得用户反馈，同意或拒绝GDPR");
                }
            }
}
