/*
 * Callback that only dismisses the dialog it was given and returns Unit.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop;

import kotlin.Unit;

import app.ui.CustomAlertDialog;

public final class SelectPropDialogDismiss implements kotlin.jvm.functions.Function0<Unit> {
    public final CustomAlertDialog $dialog;

    public SelectPropDialogDismiss(CustomAlertDialog customAlertDialog) {
        this.$dialog = customAlertDialog;
    }

    @Override
    public final Unit invoke() {
        // Unlike the result-list callbacks, it clears no fragment field.
        this.$dialog.dismiss();
        return Unit.INSTANCE;
    }
}
