/*
 * Ignores the extras argument and builds a new TrickyPaywallViewModel from the same request on
 * every call.
 */
package com.elvalia.paywalllib.paywalls.tricky

import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Creates a [TrickyPaywallViewModel] for the given request.
 *
 * @property request Request instance that holds the parameters.
 */
class TrickyPaywallViewModelInitializer(
    private val request: TrickyPaywallFragmentRequest
) : (CreationExtras) -> TrickyPaywallViewModel {

    override fun invoke(extras: CreationExtras): TrickyPaywallViewModel {
        return TrickyPaywallViewModel(request)
    }
}
