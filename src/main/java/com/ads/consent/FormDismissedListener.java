/*
 * Reacts to the consent form being closed by loading the consent form again. It reuses the helper,
 * activity and delegate held by the load listener that showed the form, so that listener's status
 * check runs once more.
 */
package com.ads.consent;

import androidx.annotation.Nullable;

import com.valdarix.api.utils.Logger;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

class FormDismissedListener implements ConsentForm.OnConsentFormDismissedListener {
    final FormLoadSuccessListener loadListener;
    FormDismissedListener(FormLoadSuccessListener listener) {
        loadListener = listener;
    }
    @Override
            public void onConsentFormDismissed( @Nullable FormError formError) {
                // Consent form was dismissed.
                // Reload the form.
                Logger.LogD("GDPRHelper", "onConsentFormDismissed...>");
                loadListener.helper.loadForm( loadListener.activity, loadListener.delegate);
            }
}
