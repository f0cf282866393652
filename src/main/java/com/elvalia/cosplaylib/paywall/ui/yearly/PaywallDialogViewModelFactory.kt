/*
 * Lazily yields the PaywallDialogViewModel scoped to the given upgrade fragment, built by
 * PaywallDialogViewModelInitializer on first request; later calls on the same fragment return the
 * instance already in its store.
 */
package com.elvalia.cosplaylib.paywall.ui.yearly

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import callback.NoArgCallback
import com.elvalia.cosplaylib.paywall.ui.PaywallDialogViewModel
import com.elvalia.cosplaylib.paywall.ui.PaywallDialogViewModelInitializer

class PaywallDialogViewModelFactory(val fragment: PaywallUpgradeFragment) : NoArgCallback<PaywallDialogViewModel> {
    override fun invoke() = ViewModelProvider(fragment,
        viewModelFactory { initializer<PaywallDialogViewModel>(PaywallDialogViewModelInitializer()) })[PaywallDialogViewModel::class.java]
}
