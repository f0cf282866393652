/*
 * Holds one static value built at class load from a DisplayMetricsProvider passed to kotlin.i_2.b.
 */
package app.display;

import org.jetbrains.annotations.NotNull;

public final class DisplayMetricsHolder {

    @NotNull
    public static final kotlin.h_2 displayMetrics = kotlin.i_2.b(new DisplayMetricsProvider());
}
