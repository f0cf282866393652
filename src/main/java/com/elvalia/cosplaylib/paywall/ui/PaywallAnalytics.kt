/*
 * The paywall screens call these on their view model's ElmeLixLogger in the forms below; each hands
 * on to the logger's own funnel events: proView (logSimpleEvent), proContinue (logReferralEvent,
 * with the product the user chose) and proSuccess (logPurchaseEvent, with the product and the
 * lifetime value from remote config).
 */
package com.elvalia.cosplaylib.paywall.ui

import app.analytics.events.ElmeLixLogger
import net.elvalia.analyticslib.eventbox.ElmeLix
import net.elvalia.analyticslib.eventbox.EventBox

fun ElmeLixLogger.logSimpleEvent(ref: String?, variant: String?, filter: String?) =
    ElmeLixLogger.logSimpleEvent(ref, variant, filter)

fun ElmeLixLogger.logReferralEvent(ref: String?, variant: String?, sku: String?, filter: String?) =
    EventBox.logElmeLix(
        ElmeLix.Referral(
            ref ?: "unknown", variant ?: "unknown", ref ?: "unknown", null, null,
            mapOf("ref" to ref, "sku" to sku), filter ?: "unknown"
        )
    )

fun ElmeLixLogger.logPurchaseEvent(
    ref: String?, variant: String?, purchaseId: String?, orderId: String?, value: String?, filter: String?,
) = ElmeLixLogger.logPurchaseEvent(this, ref, ref, variant, filter, value, purchaseId)

fun ElmeLixLogger.logRestoreEvent(
    ref: String?, variant: String?, purchaseId: String?, orderId: String?, value: String?, filter: String?,
) = logPurchaseEvent(ref, variant, purchaseId, orderId, value, filter)
