/*
 * Relays a Boolean argument to the holder's permissionAllowListener. The listener is read at call
 * time and skipped if unset, and the method always returns Unit.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class GalleryPermissionCallback implements Function1 {
    public final GalleryViewHolder holder;

    public GalleryPermissionCallback(GalleryViewHolder galleryViewHolder) {
        this.holder = galleryViewHolder;
    }

    @Override
    public final Object invoke(Object o) {
        // The cast throws if the argument is not a Boolean; a null argument passes through
        // unchanged.
        Boolean isAllowed = (Boolean) o;
        Function1<Boolean, Unit> oneArgCallback = this.holder.permissionAllowListener;
        if (oneArgCallback != null) {
            oneArgCallback.invoke(isAllowed);
        }
        return Unit.INSTANCE;
    }
}
