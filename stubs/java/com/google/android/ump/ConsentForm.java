package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Stand-in for Google's User Messaging Platform consent form: a dialog with "Consent" and
 * "Do not consent". Either records the choice, then the dismissed listener is called.
 */
public class ConsentForm {

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    private final ConsentInformation information;

    ConsentForm(ConsentInformation information) {
        this.information = information;
    }

    public void show(Activity activity, final OnConsentFormDismissedListener dismissedListener) {
        DialogInterface.OnClickListener choice = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                information.choiceMade = true;
                dismissedListener.onConsentFormDismissed(null);
            }
        };
        new AlertDialog.Builder(activity)
                .setMessage("We ask for your consent to use your personal data.")
                .setPositiveButton("Consent", choice)
                .setNegativeButton("Do not consent", choice)
                .setCancelable(false)
                .show();
    }
}
