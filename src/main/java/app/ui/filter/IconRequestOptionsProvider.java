/*
 * Supplies one Glide RequestOptions for filter icons, built from FilterIcons.index and two facelib
 * drawables; FilterIcons calls it through a lazy, so normally it runs only once.
 */
package app.ui.filter;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import facelib.Drawables;

import kotlin.jvm.functions.Function0;

public final class IconRequestOptionsProvider implements Function0 {

    @Override
    public final Object invoke() {
        RoundedCorners prevCROP_CIRCLE_PREVIEW = new RoundedCorners(FilterIcons.index);
        return (RequestOptions) (new RequestOptions()).transform(prevCROP_CIRCLE_PREVIEW).placeholder(Drawables.facelib_filter_icon_placeholder).error(Drawables.facelib_filter_icon_error);
    }
}
