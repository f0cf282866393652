/*
 * Runs one of two deferred actions on an untyped owner, which must be a PaywallUpgradeFragment for
 * kind 0 and an HttpResponse otherwise, or the cast throws.
 */
package com.elvalia.cosplaylib.paywall.ui.yearly

import callback.NoArgCallback
import com.elvalia.cosplaylib.core.extensions.openPlayStoreAccount
import network.HttpResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull

// kind 0 opens the store account page, any other kind reads the response's content type.
class PaywallLazyProvider(val owner: Any, val kind: Int) : NoArgCallback<Any?> {
    /**
     * For the non-zero kind, a missing Content-Type header gives null.
     */
    override fun invoke() = when (kind) {
        0 -> with(owner as PaywallUpgradeFragment) { requireContext().openPlayStoreAccount() }
        else -> (owner as HttpResponse).headers.get("Content-Type")?.toMediaTypeOrNull()
    }
}
