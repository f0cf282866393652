/*
 * Runnable that closes the edit-person fragment's progress dialog, drops the reference to it and
 * then asks the view model to clear its resources.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop;

import progress.dialog.ProgressDialog;

public final class LoadingDismissRunnable implements Runnable {
    public final SelectEditPersonFragment fragment;

    public LoadingDismissRunnable(SelectEditPersonFragment selectEditPersonFragment) {
        this.fragment = selectEditPersonFragment;
    }

    @Override
    public final void run() {
        SelectEditPersonFragment editFragment = this.fragment;
        ProgressDialog progressDialog = editFragment.getAnalyticsLogger();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Set to null even when no dialog was showing, so a second run does nothing to the dialog
        // and only repeats clearResources.
        editFragment.setAnalyticsLogger(null);
        editFragment.getFaceAnalysisViewModel().clearResources();
    }
}
