/*
 * Review entries shown on the paywall. They are Parcelable so they can be put into a Bundle, and
 * both kinds carry the same title, subtitle and rating fields.
 */
package com.elvalia.paywalllib.paywalls.socialproof.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class SocialProofReviewItem : Parcelable {
    @Parcelize
    data class TotalReviews(
        val title: String,
        val subtitle: String,
        val rate: Double
    ) : SocialProofReviewItem()

    @Parcelize
    data class UserReview(
        val title: String,
        val subtitle: String,
        val rate: Double
    ) : SocialProofReviewItem()
}
