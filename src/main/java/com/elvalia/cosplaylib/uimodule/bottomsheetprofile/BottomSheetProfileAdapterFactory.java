/*
 * Each invoke builds a new profile selector adapter whose item clicks go to a
 * BottomSheetProfileSelectorDialog$bottomSheetSelectorAdapter$2$1 bound to the stored dialog, so
 * the dialog is captured at construction.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheetprofile;

import kotlin.jvm.functions.Function0;

public final class BottomSheetProfileAdapterFactory implements Function0 {
    public final BottomSheetProfileSelectorDialog dialog;

    public BottomSheetProfileAdapterFactory(BottomSheetProfileSelectorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        return new BottomSheetProfileAdapter(new BottomSheetProfileSelectorDialog$bottomSheetSelectorAdapter$2$1(dialog));
    }
}
