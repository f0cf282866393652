/*
 * Dialog action that closes the dialog, marks the upload as started on UploadFragment and then
 * runs the fragment's back handling.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui;

import kotlin.jvm.functions.Function0;
import app.ui.CustomAlertDialog;

import kotlin.Unit;

public final class UploadRetryAction implements Function0 {
    public final CustomAlertDialog callback;
    public final UploadFragment fragment;

    public UploadRetryAction(UploadFragment fragment, CustomAlertDialog callback) {
        this.callback = callback;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        callback.dismiss();
        UploadFragment uploadFragment = this.fragment;
        // The flag is set before handleBack runs, so the back logic already sees the upload as
        // started.
        uploadFragment.isUploadStarted = true;
        uploadFragment.handleBack();
        return Unit.INSTANCE;
    }
}
