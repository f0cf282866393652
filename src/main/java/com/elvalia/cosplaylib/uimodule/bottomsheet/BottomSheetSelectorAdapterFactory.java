/*
 * Each invoke builds a new BottomSheetSelectorAdapter, so any caching is up to the caller.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheet;

import kotlin.jvm.functions.Function0;

/**
 * Lazily creates the selector adapter of a {@link BottomSheetSelectorDialog}.
 */
public final class BottomSheetSelectorAdapterFactory implements Function0 {

    public final BottomSheetSelectorDialog fragment;

    public BottomSheetSelectorAdapterFactory(BottomSheetSelectorDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // The item callback holds the stored dialog, so the adapter reaches the dialog only
        // through this callback.
        return new BottomSheetSelectorAdapter(new BottomSheetSelectorDialog$bottomSheetSelectorAdapter$2$1(fragment));
    }
}
