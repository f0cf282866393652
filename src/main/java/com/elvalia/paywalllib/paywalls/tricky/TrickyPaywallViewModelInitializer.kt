/*
 * Ignores the extras argument and builds a new TrickyPaywallViewModel from the same request on
 * every call.
 */
package com.elvalia.paywalllib.paywalls.tricky

/**
 * Creates a [TrickyPaywallViewModel] for the given request.
 *
 * @property request Request instance that holds the parameters.
 */
class TrickyPaywallViewModelInitializer(
    private val request: TrickyPaywallFragmentRequest
) : (c1.a_2) -> TrickyPaywallViewModel {

    override fun invoke(extras: c1.a_2): TrickyPaywallViewModel {
        return TrickyPaywallViewModel(request)
    }
}
