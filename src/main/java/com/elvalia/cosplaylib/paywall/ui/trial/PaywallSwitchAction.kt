/*
 * Wraps two unrelated actions behind one no-argument function, so either can be passed where a ()
 * -> Any is expected. Kind picks the branch, and target must be of the matching type, or the cast
 * throws ClassCastException.
 */
package com.elvalia.cosplaylib.paywall.ui.trial

import com.elvalia.cosplaylib.core.extensions.openPlayStoreAccount
import com.elvalia.payboxlib.PayBoxImpl
import com.elvalia.payboxlib.controller.history.inapp.InAppStatusHistoryController

/**
 * Kind 0 opens the store account page for a [PaywallDialogFragment];
 * any other kind builds an [InAppStatusHistoryController] from a [PayBoxImpl].
 */
class PaywallSwitchAction(
    val target: Any,
    val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                (target as PaywallDialogFragment).requireContext().openPlayStoreAccount()
                // Returns Unit explicitly so that this branch yields a value of the declared Any
                // type.
                Unit
            }
            else -> {
                with (target as PayBoxImpl) {
                    InAppStatusHistoryController(
                        paywallDialogLazy.value,
                        preferenceStore
                    )
                }
            }
        }
    }
}
