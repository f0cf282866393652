/*
 * Builds a fixed USD revenue map whose amount is read from remote config on every call.
 */
package app.analytics.events

import remoteconfig.RemoteConfigValues

class RevenueParams(private val remoteConfigViewModel: RemoteConfigValues) {

    fun revenueParams(): Map<String, Any> {
        return mapOf(
            "af_currency" to "USD",
            "af_revenue" to remoteConfigViewModel.getLtvInUsd()
        )
    }
}
