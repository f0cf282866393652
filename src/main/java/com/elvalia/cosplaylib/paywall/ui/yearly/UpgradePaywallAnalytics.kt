/*
 * The special-offer upgrade paywall logs its funnel under these argument names; each hands on to
 * the logger's own event of that name.
 */
package com.elvalia.cosplaylib.paywall.ui.yearly

import app.analytics.events.ElmeLixLogger
import com.elvalia.cosplaylib.paywall.ui.logPurchaseEvent as logPurchase

/**
 * The named arguments resolve to the logger's own logProOpen: refSource becomes ref and
 * paywallVariant becomes pawId.
 */
fun ElmeLixLogger.logProOpen(refSource: String?, paywallVariant: String?, filterKey: String?) =
    logProOpen(ref = refSource, pawId = paywallVariant, filter = filterKey)

/**
 * Calls the companion's logSimpleEvent with the arguments in the same order; the receiver is not
 * used.
 */
fun ElmeLixLogger.logSimpleEvent(refSource: String?, paywallVariant: String?, filterKey: String?) =
    ElmeLixLogger.logSimpleEvent(refSource, paywallVariant, filterKey)

/**
 * Goes through paywall.ui's logPurchaseEvent, which passes refSource twice and does not pass
 * invoiceToken on.
 */
fun ElmeLixLogger.logPurchaseEvent(
    refSource: String?, paywallVariant: String?, productId: String?, invoiceToken: String?, ltvInUsd: String?,
    filterKey: String?,
) = logPurchase(refSource, paywallVariant, productId, invoiceToken, ltvInUsd, filterKey)

/**
 * A restore is logged exactly as a purchase.
 */
fun ElmeLixLogger.logRestoreEvent(
    refSource: String?, paywallVariant: String?, productId: String?, invoiceToken: String?, ltvInUsd: String?,
    filterKey: String?,
) = logPurchase(refSource, paywallVariant, productId, invoiceToken, ltvInUsd, filterKey)

/**
 * The variant comes first here: logProNoSkuRetry("v2", "home", null) logs ref "home" and pawId
 * "v2".
 */
fun ElmeLixLogger.logProNoSkuRetry(variant: String?, ref: String?, filter: String?) =
    logProNoSkuRetry(ref = ref, pawId = variant, filter = filter)

/**
 * The productId is sent in the source slot.
 */
fun ElmeLixLogger.logReferralEvent(ref: String?, variant: String?, productId: String?, filter: String?) =
    ElmeLixLogger.logReferralEvent(ref = ref, pawId = variant, filter = filter, source = productId)
