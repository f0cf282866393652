/*
 * Callback whose only effect is dismissing the given CustomAlertDialog, for a dialog button that
 * needs no other action; it returns Unit.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo;

import kotlin.jvm.functions.Function0;
import app.ui.CustomAlertDialog;

import kotlin.Unit;

public final class StepTwoCallbackAction implements Function0 {
    public final CustomAlertDialog callback;

    public StepTwoCallbackAction(CustomAlertDialog callback) {
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        callback.dismiss();
        return Unit.INSTANCE;
    }
}
