/*
 * Keeps the two purchase options in step with the custom switch: checked selects the trial option
 * and unchecked selects the yearly one. Each branch gives the two options opposite backgrounds and
 * check marks, so exactly one option appears selected. Each branch also swaps which trial hint is
 * visible and relabels the purchase button. PaywallStepsClickListener reads the same switch state
 * on a purchase tap and buys the weekly product when it is checked.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import com.elvalia.cosplaylib.uimodule.customswitch.CustomSwitch
import com.elvalia.cosplaylib.uimodule.extensions.gone
import com.elvalia.cosplaylib.uimodule.extensions.show
import cosplaylib.R
import app.databinding2.PaywallDialogStepsBinding

class PurchaseSwitchListener(
    private val fragment: PaywallDialogStepsFragment,
    private val binding: PaywallDialogStepsBinding
) :
    CustomSwitch.SwitchCheckedListener {
    override fun onCheckedChanged(isChecked: Boolean) {
        if (isChecked) {
            binding.trialOption.setBackgroundResource(R.drawable.bg_selected_purchase_transparent)
            binding.trialOptionDetail.setBackgroundResource(R.drawable.bg_purchase_exp_detail)
            binding.trialOptionCheck.setChecked(true)
            // tvEnableTrial and tvEnableTrial2 are shown one at a time, never together.
            binding.tvNotSure.show()
            binding.tvEnableTrial.show()
            binding.tvEnableTrial2.gone()

            binding.yearlyOption.setBackgroundResource(R.drawable.bg_unselected_purchase_transparent)
            binding.yearlyOptionDetail.setBackgroundResource(R.drawable.bg_purchase_exp_detail_deactivate)
            binding.yearlyOptionCheck.setChecked(false)

            // The label reads start free trial only while the trial option is selected; the
            // unchecked branch sets the continue label instead.
            binding.purchaseButtonText.text = fragment.getString(R.string.cosplaylib_start_free_trial)
            binding.noPaymentGroup.gone()
        } else {
            binding.trialOption.setBackgroundResource(R.drawable.bg_unselected_purchase_transparent)
            binding.trialOptionDetail.setBackgroundResource(R.drawable.bg_purchase_exp_detail_deactivate)
            binding.trialOptionCheck.setChecked(false)
            binding.tvNotSure.gone()
            binding.tvEnableTrial.gone()
            binding.tvEnableTrial2.show()

            binding.yearlyOption.setBackgroundResource(R.drawable.bg_selected_purchase_transparent)
            binding.yearlyOptionDetail.setBackgroundResource(R.drawable.bg_purchase_exp_detail)
            binding.yearlyOptionCheck.setChecked(true)

            binding.purchaseButtonText.text = fragment.getString(R.string.cosplaylib_btn_continue)
            binding.noPaymentGroup.show()
        }
    }
}
