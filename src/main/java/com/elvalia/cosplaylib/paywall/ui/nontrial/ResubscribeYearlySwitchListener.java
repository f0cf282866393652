/*
 * Keeps the compact yearly resubscribe paywall's two offers exclusive when its custom switch
 * changes. Checked selects the second offer and unchecks the first; unchecked selects the first
 * and unchecks the second. The first offer's price text takes the active or deactivated detail
 * background along with its layout, while the second offer has no detail view to switch. Every
 * call rewrites all five views and the continue label, so the result depends only on isChecked.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial;

import androidx.fragment.app.Fragment;

import app.databinding2.PaywallCompactBinding;

import com.elvalia.cosplaylib.uimodule.customswitch.CustomSwitch;

import res.CommonRes;
import res.StringRes;

public final class ResubscribeYearlySwitchListener implements CustomSwitch.SwitchCheckedListener {
    public final PaywallCompactBinding binding;
    public final PaywallDialogResubscribeYearlyFragment fragment;

    public ResubscribeYearlySwitchListener(PaywallDialogResubscribeYearlyFragment paywallDialogResubscribeYearlyFragment, PaywallCompactBinding paywallCompactBinding) {
        this.binding = paywallCompactBinding;
        this.fragment = paywallDialogResubscribeYearlyFragment;
    }

    @Override
    public final void onCheckedChanged(boolean isChecked) {
        Fragment fragment = this.fragment;
        PaywallCompactBinding paywallCompactBinding = this.binding;
        if (isChecked) {
            paywallCompactBinding.secondOfferLayout.setBackgroundResource(CommonRes.bg_selected_purchase_transparent);
            paywallCompactBinding.secondRadio.setChecked(true);
            paywallCompactBinding.firstOfferLayout.setBackgroundResource(CommonRes.bg_unselected_purchase_transparent);
            paywallCompactBinding.firstPriceText.setBackgroundResource(CommonRes.bg_purchase_exp_detail_deactivate);
            paywallCompactBinding.firstRadio.setChecked(false);
            // The label is the same resubscribe string in both branches, and getString needs the
            // fragment attached.
            paywallCompactBinding.continueButton.setText(fragment.getString(StringRes.cosplaylib_click_here_to_resubscribe));
            return;
        }
        // The unchecked case mirrors this: the same five views in the same order, with the offers
        // swapped.
        paywallCompactBinding.secondOfferLayout.setBackgroundResource(CommonRes.bg_unselected_purchase_transparent);
        paywallCompactBinding.secondRadio.setChecked(false);
        paywallCompactBinding.firstOfferLayout.setBackgroundResource(CommonRes.bg_selected_purchase_transparent);
        paywallCompactBinding.firstPriceText.setBackgroundResource(CommonRes.bg_purchase_exp_detail);
        paywallCompactBinding.firstRadio.setChecked(true);
        paywallCompactBinding.continueButton.setText(fragment.getString(StringRes.cosplaylib_click_here_to_resubscribe));
    }
}
