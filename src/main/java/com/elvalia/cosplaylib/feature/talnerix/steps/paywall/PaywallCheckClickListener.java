/*
 * Click listener that checks the plan radio button in the paywall steps binding whenever its view
 * is clicked.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall;

import android.view.View;

import app.databinding2.PaywallDialogStepsBinding;

public final class PaywallCheckClickListener implements View.OnClickListener {
    public final PaywallDialogStepsBinding binding;

    public PaywallCheckClickListener(PaywallDialogStepsBinding paywallDialogStepsBinding) {
        this.binding = paywallDialogStepsBinding;
    }

    @Override
    public final void onClick(View view) {
        // Setting it to true again when it is already checked leaves it checked.
        this.binding.planRadioButton.setChecked(true);
    }
}
