/*
 * Passes each checked-state change of a switch, with its new isChecked value, to onSwitchChange on
 * the fragment's view model, in a coroutine on viewModelScope that ends when the view model is
 * cleared.
 */
package com.elvalia.paywalllib.paywalls.modern

import android.widget.CompoundButton
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class SwitchCheckedListener(private val fragment: ModernPaywallFragment) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        with(fragment) {
            viewModel.viewModelScope.launch {
                onSwitchChange(viewModel, isChecked)
            }
        }
    }
}
