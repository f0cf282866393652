/*
 * One NoArgCallback class serving as two suppliers, chosen by the int id fixed at construction. Id
 * 0 yields a new PayBoxModule on every call, and every other id, negative ones included, yields
 * the system display metrics.
 */
package com.elvalia.initlib.initializers;

import android.content.res.Resources;

import com.elvalia.initlib.initializers.optional.paybox.PayBoxModule;

import kotlin.jvm.functions.Function0;

public final class PayBoxOrDisplayFactory implements Function0 {
    /**
     * Read only in invoke; it never changes after construction.
     */
    public final int factoryId;

    public PayBoxOrDisplayFactory(int i) {
        this.factoryId = i;
    }

    @Override
    public final Object invoke() {
        // Id 0 creates the PayBox module, any other id returns the system display metrics.
        switch (this.factoryId) {
            case 0:
                return new PayBoxModule();
            default:
                return Resources.getSystem().getDisplayMetrics();
        }
    }
}
