/*
 * Recovery action for an image analysis error, picked by the error's subtype, after which the
 * fragment's dialogs are cleared. A date/time error opens the system date settings, and a no-face
 * or multiple-face error publishes a Cancelled result. A no-internet or unknown error starts the
 * analysis again.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.fragment;

import android.content.Intent;

import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateImageAnalysisFragmentResult;
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateLibImageAnalysisFragmentState;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ErrorHandlerAction implements Function0<Unit> {

    public final AiTemplateLibImageAnalysisFragment fragment;
    public final AiTemplateLibImageAnalysisFragmentState.Error error;

    public ErrorHandlerAction(AiTemplateLibImageAnalysisFragment fragment, AiTemplateLibImageAnalysisFragmentState.Error error) {
        this.fragment = fragment;
        this.error = error;
    }

    @Override
    public final Unit invoke() {
        AiTemplateLibImageAnalysisFragment fragment2 = this.fragment;
        AiTemplateLibImageAnalysisFragmentState.Error error = this.error;
        if (error instanceof AiTemplateLibImageAnalysisFragmentState.Error.DateTimeError) {
            // The flag is set before the launch, so it is already true when the settings screen
            // opens.
            fragment2.settingsBackLocked = true;
            // This action string is the one behind Settings.ACTION_DATE_SETTINGS, the system date
            // and time screen.
            Intent intent = new Intent("android.settings.DATE_SETTINGS");
            fragment2.activityResultLauncher.launch(intent);
        } else if (error instanceof AiTemplateLibImageAnalysisFragmentState.Error.NoFaceFound) {
            fragment2.publishResult(AiTemplateImageAnalysisFragmentResult.Cancelled.INSTANCE);
        } else if (error instanceof AiTemplateLibImageAnalysisFragmentState.Error.NoInternetError) {
            // Network and unknown errors both retry by running the whole analysis again instead of
            // leaving.
            fragment2.startImageAnalysis();
        } else if (error instanceof AiTemplateLibImageAnalysisFragmentState.Error.Unknown) {
            fragment2.startImageAnalysis();
        } else if (error instanceof AiTemplateLibImageAnalysisFragmentState.Error.MultipleFaceFound) {
            fragment2.publishResult(AiTemplateImageAnalysisFragmentResult.Cancelled.INSTANCE);
        } else {
            // Reached for an Error subtype not listed above or for a null error, since instanceof
            // is false on null.
            throw new NoWhenBranchMatchedException();
        }
        // Runs after every matched branch, even one that just published a result. The throw above
        // skips it.
        fragment2.clearDialogs();
        return Unit.INSTANCE;
    }
}
