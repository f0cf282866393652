/*
 * Dialog action holding a string value: invoking it calls startUpload on UploadFragment with that
 * value and then closes the dialog.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui;

import kotlin.jvm.functions.Function0;
import app.ui.CustomAlertDialog;

import kotlin.Unit;

public final class UploadTextCopyAction implements Function0 {
    public final UploadFragment fragment;
    public final String value;
    public final CustomAlertDialog callback;

    public UploadTextCopyAction(UploadFragment fragment, String value, CustomAlertDialog callback) {
        this.fragment = fragment;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // The value reaches startUpload unchanged, and the dismiss follows in the same order as in
        // UploadTextAction.
        fragment.startUpload(value);
        callback.dismiss();
        return Unit.INSTANCE;
    }
}
