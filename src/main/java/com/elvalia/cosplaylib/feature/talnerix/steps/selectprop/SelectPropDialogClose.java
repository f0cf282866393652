/*
 * Callback for a select-prop dialog's close action: it dismisses the dialog and returns Unit.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop;

import kotlin.Unit;

import app.ui.CustomAlertDialog;

public final class SelectPropDialogClose implements kotlin.jvm.functions.Function0<Unit> {
    public final CustomAlertDialog $dialog;

    public SelectPropDialogClose(CustomAlertDialog customAlertDialog) {
        this.$dialog = customAlertDialog;
    }

    @Override
    public final Unit invoke() {
        // The dialog reference is final, so every call dismisses the same dialog.
        this.$dialog.dismiss();
        return Unit.INSTANCE;
    }
}
