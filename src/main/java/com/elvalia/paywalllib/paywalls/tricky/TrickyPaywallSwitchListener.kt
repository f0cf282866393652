/*
 * Passes only the new checked value to the viewModel; the button that changed is not used.
 */
package com.elvalia.paywalllib.paywalls.tricky

import android.widget.CompoundButton
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Listener that forwards changes of the trial switch to the viewModel.
 *
 * @param fragment Fragment instance that holds the view.
 */
class TrickyPaywallSwitchListener(
    private val fragment: TrickyPaywallFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        val viewModel = fragment.viewModel
        // onSwitchChange runs in the viewModel's scope, so it survives the fragment's view and
        // stops only when the viewModel is cleared.
        viewModel.viewModelScope.launch {
            viewModel.onSwitchChange(isChecked)
        }
    }
}
