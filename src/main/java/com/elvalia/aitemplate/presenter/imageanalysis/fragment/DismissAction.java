/*
 * Confirmed exit from image analysis: it turns off the fragment's back-press callback, dismisses
 * the cancel dialog, and publishes a Cancelled result.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.fragment;

import androidx.activity.OnBackPressedCallback;

import app.alertdialog.CustomAlertDialog;

import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateImageAnalysisFragmentResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissAction implements Function0<Unit> {

    public final AiTemplateLibImageAnalysisFragment fragment;

    public DismissAction(AiTemplateLibImageAnalysisFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        AiTemplateLibImageAnalysisFragment fragment2 = this.fragment;
        // A disabled OnBackPressedCallback is not called, so later back presses pass to other
        // handlers.
        OnBackPressedCallback callback = fragment2.backPressedCallback;
        // The callback and the dialog may each be null. Each step is then skipped, but the
        // Cancelled result is still published.
        if (callback != null) {
            callback.setEnabled(false);
        }
        CustomAlertDialog alertDialog = fragment2.cancelDialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        fragment2.publishResult(AiTemplateImageAnalysisFragmentResult.Cancelled.INSTANCE);
        return Unit.INSTANCE;
    }
}
