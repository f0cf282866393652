/*
 * Creates the paywall view model from the Application found in the creation extras. A missing
 * APPLICATION_KEY throws at the !! operator.
 */
package com.elvalia.cosplaylib.paywall.ui.consumable

import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewmodel.CreationExtras

class PaywallViewModelInitializer : (CreationExtras) -> PaywallConsumableViewModel {
  override fun invoke(extras: CreationExtras): PaywallConsumableViewModel {
    return PaywallConsumableViewModel(extras[APPLICATION_KEY]!!)
  }
}
