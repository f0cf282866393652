/*
 * Callback for the cancel path of a select-prop dialog; it dismisses the given dialog and returns
 * Unit.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop;

import kotlin.Unit;

import app.ui.CustomAlertDialog;

public final class SelectPropDialogCancel implements kotlin.jvm.functions.Function0<Unit> {
    public final CustomAlertDialog $dialog;

    public SelectPropDialogCancel(CustomAlertDialog customAlertDialog) {
        this.$dialog = customAlertDialog;
    }

    @Override
    public final Unit invoke() {
        // No fragment reference is held, so nothing else is reset.
        this.$dialog.dismiss();
        return Unit.INSTANCE;
    }
}
