/*
 * Turns a click into a call to restoreSubscription with the fragment's view model, launched on
 * viewModelScope, so the work stops when the view model is cleared.
 */
package com.elvalia.paywalllib.paywalls.modern

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class RestoreClickListener(private val fragment: ModernPaywallFragment) :
    View.OnClickListener {

    override fun onClick(view: View) {
        with(fragment) {
            viewModel.viewModelScope.launch {
                restoreSubscription(viewModel)
            }
        }
    }
}
