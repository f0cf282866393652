/*
 * The paywall A/B test sent with a verify request, taken from the purchase's launch detail; none
 * when the purchase carries no test.
 */
package com.elvalia.payboxlib.client.purchase.launcher

import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionABTest

object SubscriptionABTestFactory {
    fun fromLaunchInfo(launchInfo: PurchaseLaunchDetail?): SubscriptionABTest? =
        if (launchInfo?.testName == null && launchInfo?.testGroup == null) {
            null
        } else {
            SubscriptionABTest(launchInfo.testName, launchInfo.testGroup, launchInfo.params)
        }
}

fun PurchaseLaunchDetail?.toSubscriptionABTest(): SubscriptionABTest? = SubscriptionABTestFactory.fromLaunchInfo(this)
