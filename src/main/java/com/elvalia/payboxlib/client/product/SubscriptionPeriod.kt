/*
 * The billing period of a subscription, read from the store's ISO 8601 period (P1W, P1M, P6M, P1Y).
 */
package com.elvalia.payboxlib.client.product

enum class SubscriptionPeriod(val isoPeriod: String) {
    WEEKLY("P1W"),
    MONTHLY("P1M"),
    SIX_MONTHS("P6M"),
    YEARLY("P1Y");

    companion object {
        fun fromIsoPeriod(period: String?): SubscriptionPeriod? = values().firstOrNull { it.isoPeriod == period }
    }
}
