/*
 * Holds one static lazy value built at class load from a DisplayMetricsProvider.
 */
package app.display;

import org.jetbrains.annotations.NotNull;

public final class DisplayMetricsHolder {

    @NotNull
    public static final kotlin.Lazy displayMetrics = kotlin.LazyKt.lazy(new DisplayMetricsProvider());
}
