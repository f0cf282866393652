/*
 * Checks the upgrade quality dialog's trial switch on every click, whatever its current state;
 * ResubscribeCheckOffListener2 is the counterpart that unchecks it.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial;

import android.view.View;

import app.databinding2.UpgradeQualityDialogBinding;

public final class ResubscribeCheckOnListener2 implements View.OnClickListener {
    public final UpgradeQualityDialogBinding binding;

    public ResubscribeCheckOnListener2(UpgradeQualityDialogBinding upgradeQualityDialogBinding) {
        this.binding = upgradeQualityDialogBinding;
    }

    @Override
    public final void onClick(View view) {
        this.binding.trialSwitch.setChecked(true);
    }
}
