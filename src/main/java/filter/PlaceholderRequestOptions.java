/*
 * Supplies the value for RequestOptionsHolder.options: a new g_2, passed to B with an e0_2 built
 * from RequestOptionsHolder.counter, then to n and i with the filter icon placeholder and error
 * drawables.
 */
package filter;

import com.bumptech.glide.load.resource.bitmap.e0_2;

import kotlin.jvm.functions.Function0;
import haircolorlib.HairColorDrawables;

public final class PlaceholderRequestOptions implements Function0
{
    @Override
    public final Object invoke() {
        // counter is read each time invoke runs, not when this object is created.
        return (com.bumptech.glide.request.g_2)new com.bumptech.glide.request.g_2().B(new e0_2(RequestOptionsHolder.counter), true).n(HairColorDrawables.haircolorlib_filter_icon_placeholder).i(HairColorDrawables.haircolorlib_filter_icon_error);
    }
}
