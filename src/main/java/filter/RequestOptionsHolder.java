/*
 * Holds a static counter and a Lazy built by i_2.b from a PlaceholderRequestOptions initializer.
 */
package filter;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class RequestOptionsHolder
{
    public static int counter;
    @NotNull
    public static final Lazy options;
    
    static {
        options = LazyKt.lazy(new PlaceholderRequestOptions());
    }
}
