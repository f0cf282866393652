/*
 * Stand-in for Google User Messaging Platform (com.google.android.ump, not served): only the
 * members the app calls. Consent is not required here: the info update succeeds and no form is
 * shown.
 */
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
