/*
 * Launches a billing reconnect in the view model's scope, so it is cancelled together with the
 * view model.
 */
package com.elvalia.cosplaylib.paywall.ui.consumable

import androidx.lifecycle.viewModelScope
import com.elvalia.payboxlib.PayBoxInstance
import kotlinx.coroutines.launch

fun PaywallConsumableViewModel.reconnect() {
    viewModelScope.launch {
        PayBoxInstance.reconnect()
    }
}
