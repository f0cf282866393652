/*
 * Callback whose invoke returns the system-wide DisplayMetrics from Resources.getSystem(), without
 * any app-specific resource configuration.
 */
package app.display;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import kotlin.jvm.functions.Function0;

public final class DisplayMetricsProvider implements Function0 {
    @Override
    public final Object invoke() {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return displayMetrics;
    }
}
