/*
 * No-argument callback that runs ContextAction.execute with the held fragment's context and
 * returns Unit.
 */
package com.elvalia.gallerylib.ui;

import kotlin.Unit;

public final class GallerySyncAction implements kotlin.jvm.functions.Function0 {
    public final GalleryFragment fragment;

    public GallerySyncAction(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // The fragment's context is looked up at call time on every invoke.
        actions.ContextAction.execute(fragment.getContext());
        return Unit.INSTANCE;
    }
}
