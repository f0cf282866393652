/*
 * Carries the modern paywall screen's inputs as one Parcelable value: the result key, a cover
 * image, a source string, an optional filter id, optional test data and optional product info.
 */
package com.elvalia.paywalllib.paywalls.modern

import android.os.Parcelable
import com.elvalia.paywalllib.PaywallProductInfo
import com.elvalia.paywalllib.common.model.PaywallTestData
import kotlinx.parcelize.Parcelize

@Parcelize
data class ModernPaywallFragmentRequest(
    val requestKey: String,
    val coverImageData: CoverImageData,
    val source: String,
    val filterId: String?,
    val paywallTestData: PaywallTestData?,
    val paywallProductInfo: PaywallProductInfo.ModernPaywallProductInfo?
) : Parcelable {

    /**
     * The cover is either a drawable resource id or an image URL.
     */
    sealed class CoverImageData : Parcelable {

        @Parcelize
        data class SingleRes(
            val coverImageRes: Int
        ) : CoverImageData()

        @Parcelize
        data class SingleURL(
            val imageURL: String
        ) : CoverImageData()
    }
}
