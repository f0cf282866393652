/*
 * Holds the per-product overrides used in tester mode, one per product ID.
 */
package com.elvalia.payboxlib

/**
 * Billing Tester Configuration Settings
 */
data class PayBoxTesterModeConfiguration(
    val productInfoOverrides: List<ProductInfoOverride>
) {

    data class ProductInfoOverride(
        val productId: String,
        val freeTrialDayCount: Int = 3,
    )

}
