/*
 * Creates a new GenderSwapSource from the FaceLibFragmentViewModel's context each time invoke
 * runs, reading that context at call time rather than when the factory is built.
 */
package com.elvalia.facelib.ui;

import com.elvalia.facelib.ui.views.genderswap.GenderSwapSource;

import kotlin.jvm.functions.Function0;

public final class GenderSwapSourceFactory implements Function0 {
    public final FaceLibFragmentViewModel viewModel;

    public GenderSwapSourceFactory(FaceLibFragmentViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override  // functions.NoArgCallback
    public final Object invoke() {
        return new GenderSwapSource(this.viewModel.context);
    }
}
