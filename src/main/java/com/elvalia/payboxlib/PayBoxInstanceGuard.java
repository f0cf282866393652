/*
 * Raises IllegalStateException when PayBox is used before it has been initialized.
 */
package com.elvalia.payboxlib;

public final class PayBoxInstanceGuard {
    public static final <T> T throwNotInitialized() {
        throw new IllegalStateException("Did you forget to add PayBoxInstance.initialize() in your Application onCreate().");
    }
}
