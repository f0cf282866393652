/*
 * Builds a PaywallDialogViewModel from creation extras. The extras must be a CreationExtras that
 * holds the Application, or the cast or the non-null assertion throws.
 */
package com.elvalia.cosplaylib.paywall.ui

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class PaywallDialogViewModelInitializer : Function1<Any, PaywallDialogViewModel> {
    override fun invoke(extras: Any): PaywallDialogViewModel {
        val application: Application =
            (extras as CreationExtras)[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!

        return PaywallDialogViewModel(application)
    }
}
