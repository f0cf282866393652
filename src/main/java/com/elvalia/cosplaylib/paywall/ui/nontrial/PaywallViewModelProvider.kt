/*
 * Supplies the PaywallDialogViewModel scoped to the given paywall dialog (resubscribe, HD upgrade). It acts as a
 * no-argument function, so callers can invoke it when the model is first needed.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.elvalia.cosplaylib.core.base.ui.BaseDialogFragment
import com.elvalia.cosplaylib.paywall.ui.PaywallDialogViewModel
import com.elvalia.cosplaylib.paywall.ui.PaywallDialogViewModelInitializer

class PaywallViewModelProvider(
    private val fragment: BaseDialogFragment<*>
): () -> PaywallDialogViewModel {
    /**
     * Repeated calls return the same instance while the fragment's ViewModelStore lives. The
     * initializer runs only when no instance exists yet.
     */
    override operator fun invoke(): PaywallDialogViewModel {
        return ViewModelProvider(
            fragment,
            viewModelFactory {
                initializer(PaywallDialogViewModelInitializer())
            }
        )[PaywallDialogViewModel::class.java]
    }
}
