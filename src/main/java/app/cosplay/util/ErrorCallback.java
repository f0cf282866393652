/*
 * Wraps one handler for Throwable, storing a handler for any Throwable supertype through an
 * unchecked cast.
 */
package app.cosplay.util;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class ErrorCallback {

    public final Function1<Throwable, Unit> onError;

    public ErrorCallback(Function1<? super Throwable, Unit> onError) {
        this.onError = (Function1<Throwable, Unit>) onError;
    }
}
