/*
 * Restores subscriptions. It first emits Close on paywallUiFlow, then syncs subscription purchases
 * and emits whatever StateMapper maps the sync result to.
 */
package com.elvalia.cosplaylib.paywall.ui.consumable

import androidx.lifecycle.viewModelScope
import com.elvalia.payboxlib.SyncType
import com.elvalia.payboxlib.PayBoxInstance
import kotlinx.coroutines.launch
import state.PaywallEvent2
import state.map

fun PaywallConsumableViewModel.restore() {
    viewModelScope.launch {
        paywallUiFlow.value = PaywallEvent2.Close
        val result = PayBoxInstance.sync(SyncType.SUBS)
        paywallUiFlow.value = result.map()
    }
}
