/*
 * Runs when the filter paywall closes. It reads the current subscription state once. If the
 * subscription is valid, it retries the filter in a new viewModelScope coroutine; otherwise it
 * reverts to the previous filter.
 */
package com.elvalia.facelib.ui

import androidx.lifecycle.viewModelScope
import com.elvalia.payboxlib.PayBoxInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal suspend fun FaceLibFragmentViewModel.onFilterPaywallCloseBody() {
    val currentSubscriptionData = PayBoxInstance.getSubscriptionsFlow().first()
    val isSubscribed = currentSubscriptionData.isValid()

    if (isSubscribed) {
        viewModelScope.launch {
            retryFilter()
        }
    } else {
        selectPrevFilter()
    }
}
