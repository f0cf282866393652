/*
 * Supplier that creates a new BitmapLoader2 from the view model's context on every invoke.
 */
package com.elvalia.haircolorlib.ui;

import com.elvalia.haircolorlib.util.BitmapLoader2;

public final class HairColorDataSourceSupplier implements kotlin.jvm.functions.Function0 {
    public final HairColorLibFragmentViewModel viewModel;

    public HairColorDataSourceSupplier(HairColorLibFragmentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // The context field is read at call time, so the loader uses whatever context the view
        // model then holds.
        return new BitmapLoader2(viewModel.context);
    }
}
