/*
 * Keeps the resubscribe paywall's two offers exclusive when its custom switch changes. The mapping
 * is the opposite of the upgrade and consumable listeners: checked selects the second offer and
 * unchecked the first. Only the first offer has a price text whose background is switched; the
 * second offer changes just its layout background and radio. The continue button gets the same
 * resubscribe label either way, resolved through the fragment.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial;

import androidx.fragment.app.Fragment;

import app.databinding2.PaywallAltBinding;

import com.elvalia.cosplaylib.uimodule.customswitch.CustomSwitch;

import res.CommonRes;
import res.StringRes;

public final class ResubscribeSwitchListener implements CustomSwitch.SwitchCheckedListener {
    public final PaywallAltBinding binding;
    public final PaywallDialogResubscribeFragment fragment;

    public ResubscribeSwitchListener(PaywallDialogResubscribeFragment paywallDialogResubscribeFragment, PaywallAltBinding paywallAltBinding) {
        this.binding = paywallAltBinding;
        this.fragment = paywallDialogResubscribeFragment;
    }

    @Override
    public final void onCheckedChanged(boolean isChecked) {
        Fragment fragment = this.fragment;
        PaywallAltBinding paywallAltBinding = this.binding;
        // Checked: the second layout is selected and its radio on, while the first layout is
        // unselected, its price text deactivated and its radio off.
        if (isChecked) {
            paywallAltBinding.secondOfferLayout.setBackgroundResource(CommonRes.bg_selected_purchase_transparent);
            paywallAltBinding.secondRadio.setChecked(true);
            paywallAltBinding.firstOfferLayout.setBackgroundResource(CommonRes.bg_unselected_purchase_transparent);
            paywallAltBinding.firstPriceText.setBackgroundResource(CommonRes.bg_purchase_exp_detail_deactivate);
            paywallAltBinding.firstRadio.setChecked(false);
            paywallAltBinding.continueButton.setText(fragment.getString(StringRes.cosplaylib_click_here_to_resubscribe));
            return;
        }
        // Unchecked reverses this, ending with the first offer selected.
        paywallAltBinding.secondOfferLayout.setBackgroundResource(CommonRes.bg_unselected_purchase_transparent);
        paywallAltBinding.secondRadio.setChecked(false);
        paywallAltBinding.firstOfferLayout.setBackgroundResource(CommonRes.bg_selected_purchase_transparent);
        paywallAltBinding.firstPriceText.setBackgroundResource(CommonRes.bg_purchase_exp_detail);
        paywallAltBinding.firstRadio.setChecked(true);
        paywallAltBinding.continueButton.setText(fragment.getString(StringRes.cosplaylib_click_here_to_resubscribe));
    }
}
