/*
 * Cancel action for the image analysis fragment. It clears the dialogs, publishes a Cancelled
 * result, and returns Unit as the callback value.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.fragment;

import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateImageAnalysisFragmentResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CancelAction implements Function0<Unit> {

    public final AiTemplateLibImageAnalysisFragment fragment;

    public CancelAction(AiTemplateLibImageAnalysisFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        AiTemplateLibImageAnalysisFragment fragment2 = this.fragment;
        // Dialogs are cleared before the result is published, the opposite order from
        // ErrorHandlerAction.
        fragment2.clearDialogs();
        fragment2.publishResult(AiTemplateImageAnalysisFragmentResult.Cancelled.INSTANCE);
        return Unit.INSTANCE;
    }
}
