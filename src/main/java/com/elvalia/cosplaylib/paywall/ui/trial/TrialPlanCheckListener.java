/*
 * Click handler that sets a paywall dialog's trial switch to checked.
 */
package com.elvalia.cosplaylib.paywall.ui.trial;

import android.view.View;

import app.databinding2.PaywallDialogBinding;

public final class TrialPlanCheckListener implements View.OnClickListener {
    public final PaywallDialogBinding binding;

    public TrialPlanCheckListener(PaywallDialogBinding binding) {
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        // This always sets the switch to checked and never toggles it, so a repeated click keeps
        // it on.
        binding.trialSwitch.setChecked(true);
    }
}
