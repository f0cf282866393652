/*
 * Builds a new InternalBitmapSaver from the FaceLibFragmentViewModel's context on every invoke,
 * reading the context when called rather than when the factory is created.
 */
package com.elvalia.facelib.ui;

import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaver;

import kotlin.jvm.functions.Function0;

public final class InternalBitmapSaverFactory implements Function0 {
    public final FaceLibFragmentViewModel viewModel;

    public InternalBitmapSaverFactory(FaceLibFragmentViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override  // functions.NoArgCallback
    public final Object invoke() {
        return new InternalBitmapSaver(this.viewModel.context);
    }
}
