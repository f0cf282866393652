/*
 * Mirrors the trial switch onto the offer cards for PaywallFragment, driving the same
 * PaywallDialogBinding views in the same way as the dialog variant. Checked highlights the second
 * offer and shows the free trial texts; unchecked restores the first offer. Because each branch
 * writes every view the other branch writes, repeated or out-of-order toggles always leave a
 * consistent state.
 */
package com.elvalia.cosplaylib.paywall.ui.trial

import com.elvalia.cosplaylib.uimodule.customswitch.CustomSwitch
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import app.databinding2.PaywallDialogBinding
import res.CoreRes
import res.StringRes

class PaywallTrialSwitchListener(
    private val binding: PaywallDialogBinding,
    private val fragment: PaywallFragment
) : CustomSwitch.SwitchCheckedListener {
    /**
     * The two branches are exact mirrors. A view added to only one branch would stay in whatever
     * state it was last set to after the switch flips back.
     */
    override fun onCheckedChanged(isChecked: Boolean) {
        if (isChecked) {
            binding.secondOfferLayout.setBackgroundResource(CoreRes.bg_selected_purchase_transparent)
            binding.secondPriceText.setBackgroundResource(CoreRes.bg_purchase_exp_detail)
            binding.secondRadio.setChecked(true)

            binding.tvNotSure.hide()
            binding.tvEnableTrial.hide()
            binding.tvEnableTrial2.show()

            binding.firstOfferLayout.setBackgroundResource(
                CoreRes.bg_unselected_purchase_transparent
            )
            binding.firstPriceText.setBackgroundResource(CoreRes.bg_purchase_exp_detail_deactivate)
            binding.firstRadio.setChecked(false)

            // Only the checked branch shows noPaymentGroup and the free trial label.
            binding.continueButton.text =
                fragment.getString(StringRes.cosplaylib_start_free_trial)
            binding.noPaymentGroup.show()
        } else {
            binding.secondOfferLayout.setBackgroundResource(
                CoreRes.bg_unselected_purchase_transparent
            )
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
