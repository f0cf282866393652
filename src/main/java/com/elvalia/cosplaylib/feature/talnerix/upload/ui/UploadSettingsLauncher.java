/*
 * Dialog action that closes the dialog, clears the upload process state, locks back navigation and
 * opens the system date settings screen through the fragment's launcher.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui;

import android.content.Intent;

import kotlin.jvm.functions.Function0;
import app.ui.CustomAlertDialog;

import kotlin.Unit;

public final class UploadSettingsLauncher implements Function0 {
    public final CustomAlertDialog callback;
    public final UploadFragment fragment;

    public UploadSettingsLauncher(UploadFragment fragment, CustomAlertDialog callback) {
        this.callback = callback;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        callback.dismiss();
        UploadFragment uploadFragment = this.fragment;
        // Resetting the state to Empty and setting the back lock both happen before the launch, so
        // each is already in place when the settings screen returns.
        uploadFragment.getViewModel().processState.setValue(UploadProcess.Empty.INSTANCE);
        uploadFragment.isSettingsBackLocked = true;
        Intent intent = new Intent("android.settings.DATE_SETTINGS");
        uploadFragment.overlaySettingsLauncher.launch(intent);
        return Unit.INSTANCE;
    }
}
