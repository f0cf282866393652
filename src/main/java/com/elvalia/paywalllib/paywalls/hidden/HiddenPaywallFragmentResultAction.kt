/*
 * Outcomes the paywall reports to its caller; @Parcelize generates the parceling so each one fits
 * in the result bundle.
 */
package com.elvalia.paywalllib.paywalls.hidden

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class HiddenPaywallFragmentResultAction: Parcelable {
    @Parcelize
    data object Restored : HiddenPaywallFragmentResultAction()

    @Parcelize
    data object Closed : HiddenPaywallFragmentResultAction()

    @Parcelize
    data object Purchased : HiddenPaywallFragmentResultAction()
}
