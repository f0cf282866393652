/*
 * Supplies the value for RequestOptionsHolder.options: new RequestOptions rounding the corners by
 * RequestOptionsHolder.counter, with the filter icon placeholder and error drawables.
 */
package filter;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.functions.Function0;
import haircolorlib.HairColorDrawables;

public final class PlaceholderRequestOptions implements Function0
{
    @Override
    public final Object invoke() {
        // counter is read each time invoke runs, not when this object is created.
        return (RequestOptions) new RequestOptions().transform(new RoundedCorners(RequestOptionsHolder.counter)).placeholder(HairColorDrawables.haircolorlib_filter_icon_placeholder).error(HairColorDrawables.haircolorlib_filter_icon_error);
    }
}
