/*
 * Paywall funnel events: a paywall shown (proView), a purchase started from it (proContinue) and a
 * purchase or restore that succeeded (proSuccess). Each becomes one Event whose data holds the
 * fields that were given, under the keys the paywall bundles use.
 */
package net.elvalia.analyticslib.eventbox

/**
 * Subclasses supply eventData; toEvent copies it into a LinkedHashMap, so the event keeps the keys
 * in the order they were put.
 */
abstract class ElmeLixRequest(val eventName: String) {

    protected abstract fun eventData(): Map<String, Any?>

    /**
     * Each call builds a new Event from a fresh copy of eventData.
     */
    fun toEvent(): Event = Event(eventName, LinkedHashMap(eventData()))
}

sealed class ElmeLix(eventName: String) : ElmeLixRequest(eventName) {

    class PaywallViewed(
        val source: String?,
        val paywallType: String?,
        val filter: String?,
        val sourceTestName: String? = null,
        val variantName: String? = null,
        val extraData: Map<String, Any?>? = null,
    ) : ElmeLix("proView") {
        /**
         * Null fields stay in the map as keys with null values; extraData is added last, so a
         * shared key such as "filter" takes the value from extraData.
         */
        override fun eventData() = linkedMapOf(
            "source" to source, "pawId" to paywallType, "filter" to filter,
            "testName" to sourceTestName, "variant" to variantName
        ) + extraData.orEmpty()
    }

    /**
     * Logged under proView like PaywallViewed, but with ref, currency and price keys instead of
     * source, testName and variant.
     */
    class Simple(
        val ref: String,
        val pawId: String,
        val filter: String,
        val currencyCode: String?,
        val productPrice: Double?,
        val eventParamMap: Map<String, Any?>,
    ) : ElmeLix("proView") {
        override fun eventData() = linkedMapOf<String, Any?>(
            "ref" to ref, "pawId" to pawId, "filter" to filter, "currency" to currencyCode, "price" to productPrice
        ) + eventParamMap
    }

    class Referral(
        val ref: String,
        val pawId: String,
        val source: String,
        val currencyCode: String?,
        val amount: Double?,
        val eventParamMap: Map<String, Any?>,
        val filter: String,
    ) : ElmeLix("proContinue") {
        /**
         * The amount goes under the "price" key; eventParamMap comes last, so its entries replace
         * any named key they repeat.
         */
        override fun eventData() = linkedMapOf<String, Any?>(
            "ref" to ref, "source" to source, "pawId" to pawId, "filter" to filter,
            "currency" to currencyCode, "price" to amount
        ) + eventParamMap
    }

    class Purchase(
        val ref: String,
        val source: String,
        val pawId: String,
        val filter: String,
        val sku: String,
        val currencyCode: String?,
        val productPrice: Double?,
        val eventMap: Map<String, Any?>,
    ) : ElmeLix("proSuccess") {
        /**
         * The only request with an sku; eventMap entries replace named keys they repeat, e.g. a
         * "price" in eventMap wins over productPrice.
         */
        override fun eventData() = linkedMapOf<String, Any?>(
            "ref" to ref, "source" to source, "pawId" to pawId, "filter" to filter, "sku" to sku,
            "currency" to currencyCode, "price" to productPrice
        ) + eventMap
    }
}
