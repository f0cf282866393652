/*
 * Keeps the dialog's two offer cards in step with the trial switch. Each change of the switch
 * restyles both cards, moves the radio check, swaps the helper texts and relabels the continue
 * button. Each branch sets every view that the other branch sets, so the final look depends only
 * on the latest isChecked value and not on earlier calls.
 */
package com.elvalia.cosplaylib.paywall.ui.trial

import com.elvalia.cosplaylib.uimodule.customswitch.CustomSwitch
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import app.databinding2.PaywallDialogBinding
import res.CoreRes
import res.StringRes

class PaywallDialogTrialSwitchListener(
    private val fragment: PaywallDialogFragment,
    private val binding: PaywallDialogBinding
) : CustomSwitch.SwitchCheckedListener {

    /**
     * Checked selects the second offer and shows noPaymentGroup; unchecked selects the first offer
     * and hides it. After either branch exactly one of firstRadio and secondRadio is checked.
     */
    override fun onCheckedChanged(isChecked: Boolean) {
        if (isChecked) {
            binding.secondOfferLayout.setBackgroundResource(CoreRes.bg_selected_purchase_transparent)
            binding.secondPriceText.setBackgroundResource(CoreRes.bg_purchase_exp_detail)
            binding.secondRadio.setChecked(true)

            binding.tvNotSure.hide()
            binding.tvEnableTrial.hide()
            binding.tvEnableTrial2.show()

            binding.firstOfferLayout.setBackgroundResource(CoreRes.bg_unselected_purchase_transparent)
            binding.firstPriceText.setBackgroundResource(CoreRes.bg_purchase_exp_detail_deactivate)
            binding.firstRadio.setChecked(false)

            // The label is read through the fragment's resources, so it follows the string
            // resources of the current configuration.
            binding.continueButton.text =
                fragment.getString(StringRes.cosplaylib_start_free_trial)
            binding.noPaymentGroup.show()
        } else {
            binding.secondOfferLayout.setBackgroundResource(CoreRes.bg_unselected_purchase_transparent)
            binding.secondPriceText.setBackgroundResource(CoreRes.bg_purchase_exp_detail_deactivate)
            binding.secondRadio.setChecked(false)

            binding.tvNotSure.show()
            binding.tvEnableTrial.show()
            binding.tvEnableTrial2.hide()

            binding.firstOfferLayout.setBackgroundResource(CoreRes.bg_selected_purchase_transparent)
            binding.firstPriceText.setBackgroundResource(CoreRes.bg_purchase_exp_detail)
            binding.firstRadio.setChecked(true)

            binding.continueButton.text = fragment.getString(StringRes.cosplaylib_btn_continue)
            binding.noPaymentGroup.hide()
        }
    }
}
