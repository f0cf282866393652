/*
 * Watches billing connection states in the view model's scope and hands each one to
 * handleConnectionState. collectLatest cancels an unfinished handler when a newer state arrives.
 */
package com.elvalia.cosplaylib.paywall.ui.consumable

import androidx.lifecycle.viewModelScope
import com.elvalia.payboxlib.PayBoxInstance
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

fun PaywallConsumableViewModel.loadPlayBillingAvailability() {
    viewModelScope.launch {
        PayBoxInstance.observeBillingState().collectLatest {
            handleConnectionState(it)
        }
    }
}
