/*
 * Forwards every checked change of the switch to the view model's onSwitchChange, including
 * changes made from code, not only taps.
 */
package com.elvalia.paywalllib.paywalls.hidden

import android.widget.CompoundButton

internal class SubscriptionSwitchListener(
    private val fragment: HiddenPaywallFragment
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        fragment.viewModel.onSwitchChange(isChecked)
    }
}
