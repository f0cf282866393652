/*
 * Keeps the upgrade quality dialog's two offers exclusive when its custom switch changes. Checked
 * selects the first offer, giving its layout and detail the selected backgrounds and turning its
 * radio on, and deselects the second; unchecked does the reverse. Each call rewrites all six offer
 * views plus the continue label, so the outcome depends only on isChecked. The fragment is used
 * only to resolve the label string, so getString needs the fragment attached to a context.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial;

import androidx.fragment.app.Fragment;

import app.databinding2.UpgradeQualityDialogBinding;

import com.elvalia.cosplaylib.uimodule.customswitch.CustomSwitch;

import res.CommonRes;
import res.StringRes;

public final class UpgradeQualitySwitchListener implements CustomSwitch.SwitchCheckedListener {
    public final UpgradeQualityDialogBinding binding;
    public final UpgradeQualityDialogFragment fragment;

    public UpgradeQualitySwitchListener(UpgradeQualityDialogFragment upgradeQualityDialogFragment, UpgradeQualityDialogBinding upgradeQualityDialogBinding) {
        this.binding = upgradeQualityDialogBinding;
        this.fragment = upgradeQualityDialogFragment;
    }

    @Override
    public final void onCheckedChanged(boolean isChecked) {
        Fragment fragment = this.fragment;
        UpgradeQualityDialogBinding upgradeQualityDialogBinding = this.binding;
        if (isChecked) {
            upgradeQualityDialogBinding.firstOfferLayout.setBackgroundResource(CommonRes.bg_selected_purchase_transparent);
            upgradeQualityDialogBinding.firstOfferDetail.setBackgroundResource(CommonRes.bg_purchase_exp_detail);
            upgradeQualityDialogBinding.firstRadio.setChecked(true);
            upgradeQualityDialogBinding.secondOfferLayout.setBackgroundResource(CommonRes.bg_unselected_purchase_transparent);
            upgradeQualityDialogBinding.secondOfferDetail.setBackgroundResource(CommonRes.bg_purchase_exp_detail_deactivate);
            upgradeQualityDialogBinding.secondRadio.setChecked(false);
            // The continue label is the same string in both branches, so it does not change with
            // the selected offer.
            upgradeQualityDialogBinding.continueButton.setText(fragment.getString(StringRes.cosplaylib_btn_continue));
            return;
        }
        // In the unchecked case the first offer gets the unselected and deactivated backgrounds
        // and the second offer gets the selected ones.
        upgradeQualityDialogBinding.firstOfferLayout.setBackgroundResource(CommonRes.bg_unselected_purchase_transparent);
        upgradeQualityDialogBinding.firstOfferDetail.setBackgroundResource(CommonRes.bg_purchase_exp_detail_deactivate);
        upgradeQualityDialogBinding.firstRadio.setChecked(false);
        upgradeQualityDialogBinding.secondOfferLayout.setBackgroundResource(CommonRes.bg_selected_purchase_transparent);
        upgradeQualityDialogBinding.secondOfferDetail.setBackgroundResource(CommonRes.bg_purchase_exp_detail);
        upgradeQualityDialogBinding.secondRadio.setChecked(true);
        upgradeQualityDialogBinding.continueButton.setText(fragment.getString(StringRes.cosplaylib_btn_continue));
    }
}
