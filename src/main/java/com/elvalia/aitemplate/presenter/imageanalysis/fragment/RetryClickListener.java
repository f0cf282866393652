/*
 * Click listener that only asks the analysis fragment to show its cancel confirmation and starts
 * no new analysis itself.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.fragment;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {

    public final AiTemplateLibImageAnalysisFragment fragment;

    public RetryClickListener(AiTemplateLibImageAnalysisFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View widget) {
        AiTemplateLibImageAnalysisFragment fragment2 = this.fragment;
        fragment2.showCancelConfirmation();
    }
}
