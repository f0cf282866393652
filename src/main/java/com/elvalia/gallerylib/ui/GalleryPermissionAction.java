/*
 * No-argument callback that hands the fragment's current context to ContextAction.execute, then
 * returns Unit.
 */
package com.elvalia.gallerylib.ui;

import kotlin.Unit;

public final class GalleryPermissionAction implements kotlin.jvm.functions.Function0 {
    public final GalleryFragment fragment;

    public GalleryPermissionAction(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // getContext is read on each invoke, so the latest fragment context is used.
        actions.ContextAction.execute(fragment.getContext());
        return Unit.INSTANCE;
    }
}
