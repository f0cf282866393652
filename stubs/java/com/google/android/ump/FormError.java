/*
 * Stand-in for Google User Messaging Platform (com.google.android.ump, not served): only the
 * members the app calls. Consent is not required here: the info update succeeds and no form is
 * shown.
 */
package com.google.android.ump;

public final class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
