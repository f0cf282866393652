package com.elvalia.paywalllib.paywalls.socialproof

import android.os.Parcelable
import com.elvalia.paywalllib.PaywallProductInfo
import com.elvalia.paywalllib.common.model.PaywallTestData
import com.elvalia.paywalllib.paywalls.socialproof.model.SocialProofReviewItem
import kotlinx.parcelize.Parcelize

/**
 * All data need to open the paywall
 */
@Parcelize
data class SocialProofPaywallFragmentRequest(
    val requestKey: String,
    val source: String,
    val filterId: String?,
    val reviews: List<SocialProofReviewItem>,
    val paywallTestData: PaywallTestData?,
    val paywallProductInfo: PaywallProductInfo.SocialProofPaywallProductInfo?
) : Parcelable {}
