/*
 * Holds subscription and consumable product IDs and says which group a given ID belongs to. The
 * list getters and the is-checks read the current var values, so reassigning a field changes later
 * results.
 */
package com.elvalia.cosplaylib.common.data

data class CosplayProducts(
    var weekly: String,
    var weeklyNonTrial: String,
    var yearly: String,
    var testID: String? = null,
    var testGroupID: String? = null,
    var fluxConsumableLowPrice: ConsumableProducts? = null,
    var fluxConsumableHighPrice: ConsumableProducts? = null
) {
    data class ConsumableProducts(
        var fluxConsumable: String,
        var fluxConsumableImageCount: String? = null
    )

    /**
     * Rebuilt on each access, so it follows the current weeklyNonTrial and yearly values.
     */
    val STANDARD: List<String>
        get() = listOf(
            weeklyNonTrial,
            yearly
        )

    val TRIAL: List<String>
        get() = listOf(
            weekly,
            yearly
        )

    /**
     * A null productID also matches when fluxConsumableLowPrice is null, because both sides are
     * then null.
     */
    fun isLowPrice(productID: String?) = productID == this.fluxConsumableLowPrice?.fluxConsumable

    fun isHighPrice(productID: String?) = productID == this.fluxConsumableHighPrice?.fluxConsumable

    fun isWeekly(productID: String?): Boolean {
        return when (productID) {
            this.weekly -> true
            this.weeklyNonTrial -> true
            else -> false
        }
    }

    fun isYearly(productID: String?) = productID == this.yearly
}
