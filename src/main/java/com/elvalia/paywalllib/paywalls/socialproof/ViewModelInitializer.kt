/*
 * Builds the paywall view model from the fragment's request, ignoring the creation extras passed
 * in.
 */
package com.elvalia.paywalllib.paywalls.socialproof

import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelInitializer(
    val request: SocialProofPaywallFragmentRequest
) : (CreationExtras) -> SocialProofPaywallViewModel {
    override fun invoke(extras: CreationExtras): SocialProofPaywallViewModel {
        return SocialProofPaywallViewModel(request)
    }
}
