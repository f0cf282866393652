/*
 * Lazy supplier that builds one of two bitmap helpers from a view model's context, picked by
 * index. Index 0 gives an ExternalBitmapSaver from an AiTemplateLibQuadeVoExporterViewModel, and any
 * other value gives a BitmapLoader2 from a FaceLibFragmentViewModel.
 */
package com.elvalia.aitemplate.presenter.quadevo.export;

import androidx.lifecycle.ViewModel;

import com.elvalia.android_core.bitmapsaver.external.ExternalBitmapSaver;
import com.elvalia.facelib.ui.FaceLibFragmentViewModel;
import com.elvalia.facelib.util.BitmapLoader2;

import kotlin.jvm.functions.Function0;

public final class DependencyFactory implements Function0 {

    public final int index;
    public final ViewModel viewModel;

    public DependencyFactory(ViewModel host, int cb) {
        this.index = cb;
        this.viewModel = host;
    }

    @Override
    public final Object invoke() {
        // The stored view model must be the type its branch casts to, or invoke throws
        // ClassCastException. Each call builds a new instance.
        switch (index) {
            case 0:
                return new ExternalBitmapSaver(((AiTemplateLibQuadeVoExporterViewModel) viewModel).context);
            default:
                return new BitmapLoader2(((FaceLibFragmentViewModel) viewModel).context);
        }
    }
}
