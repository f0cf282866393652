/*
 * Passes every change of the trial switch's checked state straight to the view model.
 */
package com.elvalia.paywalllib.paywalls.socialproof

import android.widget.CompoundButton

class SwitchCheckedListener(
    val fragment: SocialProofPaywallFragment
) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            fragment.viewModel.onSwitchChange(isChecked)
        }
    }
