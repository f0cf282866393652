/*
 * Each invoke builds a new share adapter whose item clicks go to a
 * BottomSheetShareView$bottomSheetShareAdapter$2$1 bound to the stored view.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheetshare;

import kotlin.jvm.functions.Function0;

public final class BottomSheetShareAdapterFactory implements Function0 {
    public final BottomSheetShareView view;

    public BottomSheetShareAdapterFactory(BottomSheetShareView view) {
        this.view = view;
    }

    @Override
    public final Object invoke() {
        return new BottomSheetShareAdapter(new BottomSheetShareView$bottomSheetShareAdapter$2$1(view));
    }
}
