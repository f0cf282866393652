package com.elvalia.paywalllib.paywalls.socialproof

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The result of the [SocialProofPaywallFragment] passed to the caller app result listener.
 */
@Parcelize
sealed class SocialProofPaywallFragmentResultAction : Parcelable {

    /**
     * After a successful purchase user will be passed back to caller app
     */
    @Parcelize data object Purchased : SocialProofPaywallFragmentResultAction()
    /**
     * After a restored subscription user will be passed back to caller app
     */
    @Parcelize data object Restored : SocialProofPaywallFragmentResultAction()

    /**
     * If the user clicks on the close button user will be passed back to caller app
     */
    @Parcelize data object Closed : SocialProofPaywallFragmentResultAction()

}
