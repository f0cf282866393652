/*
 * Supplies one of two values, chosen by the integer type, through the () -> Any function shape.
 * Type 0 returns the fragment's paywall view model. Any other type may restart a retry flow and
 * returns Unit. The target is cast to the kind the type expects.
 */
package com.elvalia.cosplaylib.paywall.ui.consumable

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.viewModelFactory
import com.elvalia.web2applib.event.RequestStatus
import com.elvalia.web2applib.event.retry.RetryFlowState

/**
 * Type 0 creates the [PaywallConsumableViewModel] of a [ConsumablePaywallFragment];
 * any other type restarts a failed [RetryFlowState].
 */
class ConsumableViewModelProvider(private val target: Any, private val type: Int) : () -> Any {

  override fun invoke(): Any {
    when (type) {
      0 -> {
        val factory = viewModelFactory {
          addInitializer(PaywallConsumableViewModel::class, PaywallViewModelInitializer())
        }
        // A provider scoped to the fragment returns the view model already stored for it, so the
        // initializer runs only when none exists yet.
        return ViewModelProvider(target as ConsumablePaywallFragment, factory)
          .get(PaywallConsumableViewModel::class.java)
      }
      else -> {
        val retryState = target as RetryFlowState
        // For example, attemptCount 7 with status Failed resets the count to 1 and flips the
        // trigger. Count 6, or any status other than Failed, leaves the state untouched and still
        // returns Unit.
        if (retryState.attemptCount >= 7 && retryState.requestStatus.value == RequestStatus.Failed) {
          retryState.attemptCount = 1
          // Flipping the trigger makes collectors run the request again
          retryState.retryTrigger.value = !retryState.retryTrigger.value
        }
        return Unit
      }
    }
  }
}
