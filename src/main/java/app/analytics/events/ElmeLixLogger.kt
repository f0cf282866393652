/*
 * Reports paywall-related events in two ways. Instance methods each build an Android Bundle from
 * ref, pawId and filter and hand it to the injected AnalyticsTracker under a fixed event name, and
 * the name is the only thing that differs between them. Companion functions, callable statically
 * from Java, instead build ElmeLix objects and send them through EventBox, replacing each null
 * identifier with "unknown". No state is kept between calls, so the methods can be called in any
 * order.
 */
package app.analytics.events

import android.os.Bundle
import app.analytics.AnalyticsTracker
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.ElmeLix

class ElmeLixLogger(private val eventProvider: AnalyticsTracker) {

    fun logProBack(
        ref: String?,
        pawId: String?,
        filter: String?
    ) {
        // Keys are added only for non-null arguments, so a call with all nulls tracks proBack with
        // an empty Bundle.
        val b = Bundle()

        ref?.let { b.putString("ref", it) }
        // The same ref value is written under both ref and source, because the instance methods
        // take no separate source argument.
        ref?.let { b.putString("source", it) }
        pawId?.let { b.putString("pawId", it) }
        filter?.let { b.putString("filter", it) }

        eventProvider.trackEvent(b, "proBack")
    }

    /**
     * Builds the same Bundle as logProBack and only the event name differs, so any key change must
     * be repeated in all six methods.
     */
    fun logProNoSkuRetry(
        ref: String?,
        pawId: String?,
        filter: String?
    ) {
        val b = Bundle()

        ref?.let { b.putString("ref", it) }
        ref?.let { b.putString("source", it) }
        pawId?.let { b.putString("pawId", it) }
        filter?.let { b.putString("filter", it) }

        eventProvider.trackEvent(b, "proNoSkuRetry")
    }

    fun logProOpen(
        ref: String?,
        pawId: String?,
        filter: String?
    ) {
        val b = Bundle()

        ref?.let { b.putString("ref", it) }
        ref?.let { b.putString("source", it) }
        pawId?.let { b.putString("pawId", it) }
        filter?.let { b.putString("filter", it) }

        eventProvider.trackEvent(b, "proOpen")
    }

    fun logProPrivacy(
        ref: String?,
        pawId: String?,
        filter: String?
    ) {
        val b = Bundle()

        ref?.let { b.putString("ref", it) }
        ref?.let { b.putString("source", it) }
        pawId?.let { b.putString("pawId", it) }
        filter?.let { b.putString("filter", it) }

        eventProvider.trackEvent(b, "proPrivacy")
    }

    fun logProTerm(
        ref: String?,
        pawId: String?,
        filter: String?
    ) {
        val b = Bundle()

        ref?.let { b.putString("ref", it) }
        ref?.let { b.putString("source", it) }
        pawId?.let { b.putString("pawId", it) }
        filter?.let { b.putString("filter", it) }

        eventProvider.trackEvent(b, "proTerm")
    }

    fun logRestore(
        ref: String?,
        pawId: String?,
        filter: String?
    ) {
        val b = Bundle()

        ref?.let { b.putString("ref", it) }
        ref?.let { b.putString("source", it) }
        pawId?.let { b.putString("pawId", it) }
        filter?.let { b.putString("filter", it) }

        eventProvider.trackEvent(b, "restore")
    }

    companion object {
        @JvmStatic
        fun logReferralEvent(ref: String?, pawId: String?, filter: String?, source: String?) {
            // Null ref, pawId, source and filter become "unknown" in the event fields, but
            // eventParamMap keeps the raw ref, which may be null; filter is passed as the final
            // argument.
            val elmeLix = ElmeLix.Referral(
                ref = ref ?: "unknown",
                pawId = pawId ?: "unknown",
                source = source ?: "unknown",
                currencyCode = null,
                amount = null,
                eventParamMap = mapOf("ref" to ref),
                filter
                    ?: "unknown"
            )
            EventBox.logElmeLix(elmeLix)
        }

        @JvmStatic
        fun logPurchaseEvent(
            elmeLixLogger: ElmeLixLogger,
            ref: String?,
            source: String?,
            pawId: String?,
            filter: String?,
            revenue: String?,
            sku: String?
        ) {
            // Revenue is passed through as a string and the currency key is always "USD"; a null
            // ref or revenue stays null in this map.
            val revenueParams = mapOf(
                "ref" to ref,
                "af_revenue" to revenue,
                "af_currency" to "USD"
            )

            // currencyCode and productPrice are null, so price data travels only in eventMap.
            // Example: revenue "4.99" and a null sku give sku "unknown" and af_revenue "4.99".
            val elmeLix = ElmeLix.Purchase(
                ref = ref ?: "unknown",
                source = source ?: "unknown",
                pawId = pawId ?: "unknown",
                filter = filter ?: "unknown",
                sku = sku ?: "unknown",
                currencyCode = null,
                productPrice = null,
                eventMap = revenueParams
            )
            EventBox.logElmeLix(elmeLix)
        }

        @JvmStatic
        fun logSimpleEvent(ref: String?, pawId: String?, filter: String?) {
            // Like logReferralEvent but without a source field, and with the same "unknown"
            // fallbacks.
            val elmeLix = ElmeLix.Simple(
                ref = ref ?: "unknown",
                pawId = pawId ?: "unknown",
                filter = filter ?: "unknown",
                currencyCode = null,
                productPrice = null,
                eventParamMap = mapOf("ref" to ref)
            )
            EventBox.logElmeLix(elmeLix)
        }
    }
}
