/*
 * Turns a click into a call to onTrialProductSelected with the fragment's view model, run in a
 * coroutine on viewModelScope, so clearing the view model cancels it.
 */
package com.elvalia.paywalllib.paywalls.modern

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class TrialProductClickListener(private val fragment: ModernPaywallFragment) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        with(fragment) {
            viewModel.viewModelScope.launch {
                onTrialProductSelected(viewModel)
            }
        }
    }
}
