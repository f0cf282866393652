/*
 * Parcelable choice of paywall artwork: either a before/after pair of image Ints or one image Int,
 * which decides which image view the paywall shows.
 */
package com.elvalia.paywalllib.paywalls.hidden

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class HiddenPaywallImageSource : Parcelable {

    @Parcelize
    data class BeforeAfter(
        val beforeImage: Int,
        val afterImage: Int
    ) : HiddenPaywallImageSource()

    @Parcelize
    data class SingleSource(
        val paywallImage: Int
    ) : HiddenPaywallImageSource()
}
