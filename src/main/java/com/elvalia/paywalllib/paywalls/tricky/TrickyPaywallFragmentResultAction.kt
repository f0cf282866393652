/*
 * What the tricky paywall hands back to the flow that opened it.
 */
package com.elvalia.paywalllib.paywalls.tricky

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class TrickyPaywallFragmentResultAction : Parcelable {
    @Parcelize
    object Closed : TrickyPaywallFragmentResultAction()

    @Parcelize
    object Purchased : TrickyPaywallFragmentResultAction()

    @Parcelize
    object Restored : TrickyPaywallFragmentResultAction()
}
