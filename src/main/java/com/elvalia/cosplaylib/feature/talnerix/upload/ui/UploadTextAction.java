/*
 * Dialog action that starts an upload on UploadFragment using the stored string value and then
 * dismisses the dialog.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui;

import kotlin.jvm.functions.Function0;
import app.ui.CustomAlertDialog;

import kotlin.Unit;

public final class UploadTextAction implements Function0 {
    public final UploadFragment fragment;
    public final String value;
    public final CustomAlertDialog callback;

    public UploadTextAction(UploadFragment fragment, String value, CustomAlertDialog callback) {
        this.fragment = fragment;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // The upload starts before the dismiss, so the dialog is still open while startUpload
        // runs.
        fragment.startUpload(value);
        callback.dismiss();
        return Unit.INSTANCE;
    }
}
