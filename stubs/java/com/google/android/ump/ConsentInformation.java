package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for Google's User Messaging Platform consent information (no consent server here). The
 * device's region decides, as that server would: a locale country in the EEA or the UK gets a form
 * and REQUIRED until a choice is made, then OBTAINED; any other gets no form and NOT_REQUIRED.
 * Answers are posted to the main thread.
 */
public class ConsentInformation {
    private static final List<String> CONSENT_REGION = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ",
            "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT",
            "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB");

    public enum ConsentStatus {
        UNKNOWN, REQUIRED, NOT_REQUIRED, OBTAINED
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    final Context appContext;
    /**
     * Null until the first update.
     */
    private Boolean inConsentRegion;
    boolean choiceMade;

    ConsentInformation(Context appContext) {
        this.appContext = appContext;
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         final OnConsentInfoUpdateSuccessListener successListener,
                                         OnConsentInfoUpdateFailureListener failureListener) {
        final String country = activity.getResources().getConfiguration().getLocales().get(0).getCountry();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                inConsentRegion = CONSENT_REGION.contains(country);
                successListener.onConsentInfoUpdateSuccess();
            }
        });
    }

    public ConsentStatus getConsentStatus() {
        if (inConsentRegion == null) {
            return ConsentStatus.UNKNOWN;
        }
        if (!inConsentRegion) {
            return ConsentStatus.NOT_REQUIRED;
        }
        return choiceMade ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED;
    }

    public boolean isConsentFormAvailable() {
        return Boolean.TRUE.equals(inConsentRegion);
    }
}
