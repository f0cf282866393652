/*
 * Wraps one handler for Throwable, storing a handler for any Throwable supertype through an
 * unchecked cast.
 */
package app.cosplay.util;

import kotlin.Unit;

import functions.OneArgCallback;

public final class ErrorCallback {

    public final OneArgCallback<Throwable, Unit> onError;

    public ErrorCallback(OneArgCallback<? super Throwable, Unit> onError) {
        this.onError = (OneArgCallback<Throwable, Unit>) onError;
    }
}
