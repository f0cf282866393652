/*
 * Supplies a PaywallDialogViewModel for a paywall fragment, as a function object usable wherever a
 * () -> PaywallDialogViewModel is expected. Both branches build the same initializer around
 * PaywallDialogViewModelInitializer. They differ only in which fragment owns the
 * ViewModelProvider. The view model is therefore scoped to that fragment, and later calls for the
 * same fragment get the same instance back.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.ViewModelInitializer
import com.elvalia.cosplaylib.core.base.ui.BaseDialogFragment
import com.elvalia.cosplaylib.paywall.ui.PaywallDialogViewModel
import com.elvalia.cosplaylib.paywall.ui.PaywallDialogViewModelInitializer
import com.elvalia.cosplaylib.paywall.ui.yearly.PaywallDialogDailyLimitFragment

class PaywallViewModelInitializer(private val fragment: BaseDialogFragment<*>, private val variant: Int) : () -> PaywallDialogViewModel {
    override fun invoke(): PaywallDialogViewModel {
        return when (variant) {
            0 -> {
                val viewModelInitializers = ViewModelProvider.Factory.from(
                    ViewModelInitializer(
                        PaywallDialogViewModel::class.java,
                        PaywallDialogViewModelInitializer()
                    )
                )
                // Variant 0 requires a PaywallDialogStepsYearlyFragment and any other variant a
                // PaywallDialogDailyLimitFragment; a different fragment makes the cast throw
                // ClassCastException.
                ViewModelProvider(fragment as PaywallDialogStepsYearlyFragment, viewModelInitializers).get(PaywallDialogViewModel::class.java)
            }
            else -> {
                val viewModelInitializers = ViewModelProvider.Factory.from(
                    ViewModelInitializer(
                        PaywallDialogViewModel::class.java,
                        PaywallDialogViewModelInitializer()
                    )
                )
                ViewModelProvider(fragment as PaywallDialogDailyLimitFragment, viewModelInitializers).get(PaywallDialogViewModel::class.java)
            }
        }
    }
}
