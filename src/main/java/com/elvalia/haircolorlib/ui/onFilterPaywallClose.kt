/*
 * Runs when the filter paywall closes. With a valid subscription, it retries the filter in a
 * separate coroutine. Otherwise it goes back to the previous filter.
 */
package com.elvalia.haircolorlib.ui

import androidx.lifecycle.viewModelScope
import com.elvalia.payboxlib.PayBoxInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal suspend fun HairColorLibFragmentViewModel.onFilterPaywallCloseBody(){
    if (PayBoxInstance.subscriptionsFlow.first().isValid()) {
        viewModelScope.launch { retryFilter() }
    }else{
        selectPrevFilter()
    }
}
