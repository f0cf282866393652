/*
 * Cancel action for a dialog that, like the dismiss action, has UploadFragment check the network
 * and start the upload before closing.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui;

import kotlin.jvm.functions.Function0;
import app.ui.CustomAlertDialog;

import kotlin.Unit;

public final class UploadCancelCallbackAction implements Function0 {
    public final UploadFragment fragment;
    public final CustomAlertDialog callback;

    public UploadCancelCallbackAction(UploadFragment fragment, CustomAlertDialog callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        fragment.checkNetworkAndStart();
        // The dialog closes only after the network check returns, so a throw from that check
        // leaves the dialog open.
        callback.dismiss();
        return Unit.INSTANCE;
    }
}
