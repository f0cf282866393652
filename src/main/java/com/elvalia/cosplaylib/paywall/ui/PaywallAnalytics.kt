/*
 * The paywall screens call these on their view model's ElmeLixLogger in the forms below; each hands
 * on to the logger's own funnel events: proView (logSimpleEvent), proContinue (logReferralEvent,
 * with the product the user chose) and proSuccess (logPurchaseEvent, with the product and the
 * lifetime value from remote config); logProClose tracks the close button like the logger's own
 * proBack.
 */
package com.elvalia.cosplaylib.paywall.ui

import androidx.core.os.bundleOf
import app.analytics.AnalyticsTracker
import app.analytics.events.ElmeLixLogger
import net.elvalia.analyticslib.eventbox.ElmeLix
import net.elvalia.analyticslib.eventbox.EventBox

fun ElmeLixLogger.logSimpleEvent(ref: String?, variant: String?, filter: String?) =
    ElmeLixLogger.logSimpleEvent(ref, variant, filter)

/** The tricky paywall's name for the purchase-success event of a completed purchase. */
fun ElmeLixLogger.logPurchaseStart(
    ref: String?, variant: String?, productId: String?, token: String?, ltv: String?, filter: String?,
) = logPurchaseSuccessEvent(ref, variant, productId, token, ltv, filter)

/** The credit paywall's names for the retry after a failed product load (the logger's proNoSkuRetry). */
fun ElmeLixLogger.logProNoSkuRetry(origin: String?, source: String?, filterName: String?) =
    logProNoSkuRetry(origin, source, filterName)

fun ElmeLixLogger.logReferralEvent(origin: String?, source: String?, sku: String?, filterName: String?) =
    EventBox.logElmeLix(
        ElmeLix.Referral(
            origin ?: "unknown", source ?: "unknown", origin ?: "unknown", null, null,
            mapOf("ref" to origin, "sku" to sku), filterName ?: "unknown"
        )
    )

fun ElmeLixLogger.logPurchaseEvent(
    ref: String?, paywallVariant: String?, productId: String?, invoiceToken: String?, ltvInUsd: String?,
    filterName: String?,
) = ElmeLixLogger.logPurchaseEvent(this, ref, ref, paywallVariant, filterName, ltvInUsd, productId)

fun ElmeLixLogger.logPurchaseSuccessEvent(
    ref: String?, paywallVariant: String?, productId: String?, invoiceToken: String?, ltvInUsd: String?,
    filterName: String?,
) = logPurchaseEvent(ref, paywallVariant, productId, invoiceToken, ltvInUsd, filterName)

fun ElmeLixLogger.logSubscriptionEvent(
    ref: String?, variant: String?, productId: String?, token: String?, ltv: String?, filter: String?,
) = logPurchaseEvent(ref, variant, productId, token, ltv, filter)

fun ElmeLixLogger.logRestoreEvent(
    ref: String?, variant: String?, purchaseId: String?, orderId: String?, value: String?, filter: String?,
) = logPurchaseEvent(ref, variant, purchaseId, orderId, value, filter)

/** The close button's event, proClose, on the tracker the logger reports to. */
fun ElmeLixLogger.logProClose(ref: String?, pawId: String?, filter: String?) =
    AnalyticsTracker.instance?.trackEvent(
        bundleOf("ref" to ref, "source" to ref, "pawId" to pawId, "filter" to filter), "proClose"
    )

/** The HD upgrade dialog's purchase-success event for a Purchase2 event, under the names it passes. */
fun ElmeLixLogger.logPurchase2Event(
    method: String?, paywallType: String?, productType: String?, transactionId: String?, ltv: String?,
    currency: String?,
) = logPurchaseEvent(method, paywallType, productType, transactionId, ltv, currency)
