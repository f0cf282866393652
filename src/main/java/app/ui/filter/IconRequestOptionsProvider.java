/*
 * Supplies one Glide RequestOptions for filter icons, built from FilterIcons.index and two facelib
 * drawables; FilterIcons calls it through a lazy, so normally it runs only once.
 */
package app.ui.filter;

import com.bumptech.glide.load.resource.bitmap.e0_2;
import com.bumptech.glide.request.RequestOptions;

import facelib.Drawables;

import yn.a_2;

public final class IconRequestOptionsProvider implements a_2 {

    @Override
    public final Object invoke() {
        e0_2 prevCROP_CIRCLE_PREVIEW = new e0_2(FilterIcons.index);
        return (RequestOptions) (new RequestOptions()).B(prevCROP_CIRCLE_PREVIEW, true).n(Drawables.facelib_filter_icon_placeholder).i(Drawables.facelib_filter_icon_error);
    }
}
