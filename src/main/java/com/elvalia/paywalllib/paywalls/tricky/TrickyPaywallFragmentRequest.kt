/*
 * What a flow opens the tricky paywall with: the result key, the cover (one image, a remote image,
 * or a before/after pair), the source and filter its events report, an optional paywall id and
 * A/B test, its products (else the ones in PaywallLibConfig) and whether the bullet list shows.
 */
package com.elvalia.paywalllib.paywalls.tricky

import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.elvalia.paywalllib.PaywallProductInfo
import com.elvalia.paywalllib.common.model.PaywallTestData
import kotlinx.parcelize.Parcelize

@Parcelize
class TrickyPaywallFragmentRequest(
    val requestKey: String,
    val coverImageData: CoverImageData,
    val paywallSource: String,
    val imageUrl: String? = null,
    val paywallId: String? = null,
    val testData: PaywallTestData? = null,
    val trickyPaywallProductInfo: PaywallProductInfo.TrickyPaywallProductInfo? = null,
    val showBullets: Boolean = false,
    val onCloseClicked: String? = null
) : Parcelable {
    val source: String get() = paywallSource
    val filterId: String? get() = imageUrl
    val paywallTestData: PaywallTestData? get() = testData
    val paywallProductInfo: PaywallProductInfo.TrickyPaywallProductInfo? get() = trickyPaywallProductInfo

    sealed class CoverImageData : Parcelable {
        @Parcelize
        class Single(@DrawableRes val imageData: Int) : CoverImageData() {
            val image: Int get() = imageData
        }

        @Parcelize
        class SingleRemote(val imageUrl: String) : CoverImageData()

        @Parcelize
        class BeforeAfter(@DrawableRes val beforeImage: Int, @DrawableRes val afterImage: Int) : CoverImageData()
    }
}
