/*
 * Unchecks the upgrade quality dialog's trial switch on every click, whatever its current state;
 * ResubscribeCheckOnListener2 is the counterpart that checks it.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial;

import android.view.View;

import app.databinding2.UpgradeQualityDialogBinding;

public final class ResubscribeCheckOffListener2 implements View.OnClickListener {
    public final UpgradeQualityDialogBinding binding;

    public ResubscribeCheckOffListener2(UpgradeQualityDialogBinding upgradeQualityDialogBinding) {
        this.binding = upgradeQualityDialogBinding;
    }

    @Override
    public final void onClick(View view) {
        this.binding.trialSwitch.setChecked(false);
    }
}
