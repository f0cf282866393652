/*
 * Returns display metrics from Resources.getSystem() on each call, not from any app or activity
 * context.
 */
package com.elvalia.cosplaylib.uimodule.extensions;

import android.content.res.Resources;

import kotlin.jvm.functions.Function0;

public final class DisplayMetricsProvider implements Function0 {
    @Override
    public final Object invoke() {
        return Resources.getSystem().getDisplayMetrics();
    }
}
