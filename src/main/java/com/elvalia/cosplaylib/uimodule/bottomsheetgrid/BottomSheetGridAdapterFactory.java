/*
 * Each invoke creates a new BottomSheetGridSelectorAdapter whose selection callback holds the
 * stored grid dialog.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheetgrid;

import kotlin.jvm.functions.Function0;

/**
 * Lazily creates the grid adapter of a {@link BottomSheetGridSelectorDialog}.
 */
public final class BottomSheetGridAdapterFactory implements Function0 {

    public final BottomSheetGridSelectorDialog fragment;

    public BottomSheetGridAdapterFactory(BottomSheetGridSelectorDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // The adapter reaches the dialog only through this callback object, so a new dialog needs
        // a new factory.
        return new BottomSheetGridSelectorAdapter(new BottomSheetGridSelectorDialog$bottomSheetGridAdapter$2$1(fragment));
    }
}
