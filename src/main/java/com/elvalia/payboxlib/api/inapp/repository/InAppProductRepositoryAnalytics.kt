/*
 * Sends the in-app verify outcome events with the time the verify took and who asked for it.
 */
package com.elvalia.payboxlib.api.inapp.repository

import com.elvalia.payboxlib.api.subs.repository.SubscriptionRepositoryVerifyCallerType
import net.elvalia.analyticslib.eventbox.EventBox

/**
 * Each event carries elapsed_time and a type that names the caller.
 */
internal object InAppProductRepositoryAnalytics {

    /**
     * For a SYNC caller this sends inAppVerifySuccess with type in_app_sync.
     */
    fun logVerifySuccess(time: Int, type: SubscriptionRepositoryVerifyCallerType) {
        EventBox.logEvent("inAppVerifySuccess", "elapsed_time" to time, "type" to type.typeName())
    }

    /**
     * logVerifyFailure(t, PURCHASE) sends inAppVerifyFailed with elapsed_time t and type
     * in_app_purchase.
     */
    fun logVerifyFailure(time: Int, type: SubscriptionRepositoryVerifyCallerType) {
        EventBox.logEvent("inAppVerifyFailed", "elapsed_time" to time, "type" to type.typeName())
    }

    /**
     * Covers both caller types. Adding one would make this when fail to compile until it is
     * mapped.
     */
    private fun SubscriptionRepositoryVerifyCallerType.typeName() = when (this) {
        SubscriptionRepositoryVerifyCallerType.SYNC -> "in_app_sync"
        SubscriptionRepositoryVerifyCallerType.PURCHASE -> "in_app_purchase"
    }
}
