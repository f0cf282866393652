/*
 * Dialog action that asks UploadFragment to check the network and start the upload, then closes
 * the dialog.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui;

import kotlin.jvm.functions.Function0;
import app.ui.CustomAlertDialog;

import kotlin.Unit;

public final class UploadDismissCallbackAction implements Function0 {
    public final UploadFragment fragment;
    public final CustomAlertDialog callback;

    public UploadDismissCallbackAction(UploadFragment fragment, CustomAlertDialog callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        fragment.checkNetworkAndStart();
        // The dismiss always follows checkNetworkAndStart, whatever that call decides, unless it
        // throws.
        callback.dismiss();
        return Unit.INSTANCE;
    }
}
