/*
 * No-argument callback that calls ContextAction.execute on the held fragment's context and returns
 * Unit.
 */
package com.elvalia.gallerylib.ui;

import kotlin.Unit;

public final class GalleryCleanupAction implements kotlin.jvm.functions.Function0 {
    public final GalleryFragment fragment;

    public GalleryCleanupAction(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // The context is read when the callback fires, not captured at construction.
        actions.ContextAction.execute(fragment.getContext());
        return Unit.INSTANCE;
    }
}
