/*
 * On invoke, builds one of two objects, chosen by variant. Variant 0 gives a
 * PaywallDialogViewModel for a resubscribe fragment, and any other variant gives an EventBox. Each
 * branch casts the target to the type it expects, so a target that does not match throws
 * ClassCastException.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.ViewModelInitializer
import callback.NoArgCallback
import com.elvalia.cosplaylib.paywall.ui.PaywallDialogViewModel
import com.elvalia.cosplaylib.paywall.ui.PaywallDialogViewModelInitializer
import com.elvalia.initlib.initializers.AppInitializerHolder
import com.elvalia.initlib.initializers.optional.eventbox.EventBoxModule as EventBox

class PaywallDependencyProvider(
    private val target: Any,
    private val variant: Int,
) : NoArgCallback<Any> {

    override fun invoke(): Any {
        return when (variant) {
            // The fragment is the owner, so later calls for the same fragment get back the same
            // view model while it lives.
            0 -> ViewModelProvider(
                target as PaywallDialogResubscribeYearlyFragment,
                ViewModelProvider.Factory.from(
                    *arrayOf(
                        ViewModelInitializer(
                            PaywallDialogViewModel::class.java,
                            PaywallDialogViewModelInitializer(),
                        ),
                    ),
                ),
            )[PaywallDialogViewModel::class.java]
            else -> {
                // Every variant other than 0, such as 1 or -1, takes this branch.
                val context: Context = (target as AppInitializerHolder).context
                // A new EventBox is built on each call.
                EventBox(context)
            }
        }
    }
}
