/*
 * A suspend transform that ignores the current PaywallData and always returns the one given at
 * construction.
 */
package com.elvalia.acquisitionlib.datasource.paywall.local

internal class PaywallDataLocalDataSourceSavePaywallData2(private val paywallData: PaywallData) {
    // Replaces whatever is currently stored with the captured paywall data.
    suspend operator fun invoke(current: PaywallData): PaywallData {
        return paywallData
    }
}
