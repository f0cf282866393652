/*
 * No-argument callback that passes the held fragment's context to ContextAction.execute and
 * returns Unit.
 */
package com.elvalia.gallerylib.ui;

import kotlin.Unit;

public final class GalleryRefreshAction implements kotlin.jvm.functions.Function0 {
    public final GalleryFragment fragment;

    public GalleryRefreshAction(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // The context is fetched when the callback runs, not when it is constructed.
        actions.ContextAction.execute(fragment.getContext());
        return Unit.INSTANCE;
    }
}
