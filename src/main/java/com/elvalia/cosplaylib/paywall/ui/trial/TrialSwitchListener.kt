/*
 * Keeps the trial paywall's text in step with the custom switch. Checking it shows the not-sure
 * and enable-trial texts and labels the button for a free trial; unchecking shows the second
 * enable-trial text and a plain continue label.
 */
package com.elvalia.cosplaylib.paywall.ui.trial

import app.databinding2.PaywallTrickyFragmentBinding
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.uimodule.customswitch.CustomSwitch
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show

class TrialSwitchListener(private val fragment: PaywallTrickyFragment, private val binding: PaywallTrickyFragmentBinding) :
    CustomSwitch.SwitchCheckedListener {

    override fun onCheckedChanged(isChecked: Boolean) {
        if (isChecked) {
            binding.tvNotSure.show()
            binding.tvEnableTrial.show()
            binding.tvEnableTrial2.hide()
            // This label matches what TrialPurchaseClickListener buys: the weekly product while
            // the switch is checked.
            binding.continueBtn.text = fragment.getString(R.string.cosplaylib_start_free_trial)
        } else {
            binding.tvNotSure.hide()
            binding.tvEnableTrial.hide()
            binding.tvEnableTrial2.show()
            binding.continueBtn.text = fragment.getString(R.string.cosplaylib_btn_continue)
        }
    }
}
