/*
 * Shares lazily built filter-icon request options; index is read only on their first access.
 */
package app.ui.filter;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class FilterIcons {

    public static int index;

    @NotNull
    public static final Lazy iconRequestOptions = LazyKt.lazy(new IconRequestOptionsProvider());
}
