/*
 * What a flow opens the reminder paywall with: the key its result goes back under, the filter and
 * source its events report, the A/B test, whether it draws full screen, and its own product (else
 * the one in PaywallLibConfig).
 */
package com.elvalia.paywalllib.paywalls.reminder

import android.os.Parcelable
import com.elvalia.paywalllib.PaywallProductInfo
import com.elvalia.paywalllib.common.model.PaywallTestData
import kotlinx.parcelize.Parcelize

@Parcelize
class ReminderPaywallFragmentRequest(
    val requestKey: String,
    val imageUrl: String? = null,
    val paywallSource: String? = null,
    val paywallTestData: PaywallTestData? = null,
    val isContinueButtonVisible: Boolean = true,
    val paywallProductInfo: PaywallProductInfo.ReminderPaywallProductInfo? = null
) : Parcelable {
    val filterId: String? get() = imageUrl
    val source: String? get() = paywallSource
    val isFullScreen: Boolean get() = isContinueButtonVisible
    val ref: String? get() = paywallSource
    val productId: String? get() = paywallProductInfo?.productId
    val testData: PaywallTestData? get() = paywallTestData
}
