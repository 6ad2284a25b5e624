package com.google.android.ump;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google's User Messaging Platform entry point: one ConsentInformation per app, and
 * a consent form wherever that information has one available. Answers are posted to the main
 * thread.
 */
public class UserMessagingPlatform {
    private static ConsentInformation consentInformation;

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        Context appContext = context.getApplicationContext();
        if (consentInformation == null || consentInformation.appContext != appContext) {
            consentInformation = new ConsentInformation(appContext);
        }
        return consentInformation;
    }

    public static void loadConsentForm(Context context, final OnConsentFormLoadSuccessListener successListener,
                                       final OnConsentFormLoadFailureListener failureListener) {
        final ConsentInformation information = getConsentInformation(context);
        // Unlike Google's User Messaging Platform, which downloads the form from its servers, this
        // stub decides from the locale-country check alone, without a network request.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (information.isConsentFormAvailable()) {
                    successListener.onConsentFormLoadSuccess(new ConsentForm(information));
                } else {
                    failureListener.onConsentFormLoadFailure(new FormError("No consent form is available"));
                }
            }
        });
    }
}
