/*
 * Names the three outcomes the paywall screen reports back, purchased, restored or closed, as
 * parcelable singletons.
 */
package com.elvalia.paywalllib.paywalls.modern

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ModernPaywallFragmentResultAction : Parcelable {

    @Parcelize
    data object Purchased : ModernPaywallFragmentResultAction()

    @Parcelize
    data object Restored : ModernPaywallFragmentResultAction()

    @Parcelize
    data object Closed : ModernPaywallFragmentResultAction()
}
