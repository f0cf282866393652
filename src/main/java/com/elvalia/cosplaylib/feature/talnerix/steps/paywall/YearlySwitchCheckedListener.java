/*
 * Keeps the yearly plan card and the other plan card in step with the switch. When the switch is
 * checked, it selects the yearly radio, styles the yearly card as selected and the other plan and
 * its detail as unselected. When it is unchecked, it does the reverse. In both cases it then hands
 * the switch's state to the view model, as the fragment's own switch listener does.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall;

import com.elvalia.cosplaylib.uimodule.customswitch.CustomSwitch;

import app.databinding2.PaywallYearlyBinding;

import res.CommonRes;

public final class YearlySwitchCheckedListener implements CustomSwitch.SwitchCheckedListener {
    public final PaywallDialogStepsYearlyFragment fragment;

    public YearlySwitchCheckedListener(PaywallDialogStepsYearlyFragment paywallDialogStepsYearlyFragment) {
        this.fragment = paywallDialogStepsYearlyFragment;
    }

    @Override
    public final void onCheckedChanged(boolean isChecked) {
        PaywallDialogStepsYearlyFragment yearlyFragment = this.fragment;
        // Both branches set the two radios to opposite states, so exactly one plan shows as
        // checked after each change.
        if (isChecked) {
            PaywallYearlyBinding binding = (PaywallYearlyBinding) yearlyFragment.binding;
            // With no binding nothing is updated and the view model is not told.
            if (binding != null) {
                binding.yearlyProductContainer.setBackgroundResource(CommonRes.bg_selected_purchase_transparent);
                binding.secondRadio.setChecked(true);
                binding.weeklyProductContainer.setBackgroundResource(CommonRes.bg_unselected_purchase_transparent);
                binding.weeklyPriceText.setBackgroundResource(CommonRes.bg_purchase_exp_detail_deactivate);
                binding.firstRadio.setChecked(false);
                // Called only after the radios and backgrounds are updated.
                yearlyFragment.getViewModel().setTrialEnabled(isChecked);
            }
        } else {
            PaywallYearlyBinding binding = (PaywallYearlyBinding) yearlyFragment.binding;
            if (binding != null) {
                binding.yearlyProductContainer.setBackgroundResource(CommonRes.bg_unselected_purchase_transparent);
                binding.secondRadio.setChecked(false);
                binding.weeklyProductContainer.setBackgroundResource(CommonRes.bg_selected_purchase_transparent);
                // The other plan's detail gets the active background only in this branch; the
                // checked branch switches it to the deactivated one.
                binding.weeklyPriceText.setBackgroundResource(CommonRes.bg_purchase_exp_detail);
                binding.firstRadio.setChecked(true);
                yearlyFragment.getViewModel().setTrialEnabled(isChecked);
            }
        }
    }
}
