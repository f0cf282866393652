/*
 * Dialog button action that hands a stored gallery result to StepTwoFragment and then closes the
 * dialog that owns the button.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo;

import kotlin.jvm.functions.Function0;
import app.ui.CustomAlertDialog;

import com.elvalia.gallerylib.ui.GalleryFragmentResult;

import kotlin.Unit;

public final class StepTwoGalleryResultAction implements Function0 {
    public final StepTwoFragment fragment;
    public final GalleryFragmentResult galleryResult;
    public final CustomAlertDialog callback;

    public StepTwoGalleryResultAction(StepTwoFragment fragment, GalleryFragmentResult galleryResult, CustomAlertDialog callback) {
        this.fragment = fragment;
        this.galleryResult = galleryResult;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // The result is handled before the dismiss, so the fragment processes it while the dialog
        // is still showing; Unit is returned to satisfy the callback type.
        fragment.handleGalleryResult(galleryResult);
        callback.dismiss();
        return Unit.INSTANCE;
    }
}
