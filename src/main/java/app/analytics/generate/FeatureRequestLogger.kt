/*
 * Logs a featureRequested event tagged with requestType firstGenerate, first storing any given
 * test groups on the tracker before the event is tracked.
 */
package app.analytics.generate

import android.os.Bundle
import app.analytics.AnalyticsTracker

class FeatureRequestLogger(private val eventProvider: AnalyticsTracker) {

    fun logFirstGenerate(
        campaignId: String?,
        testGroups: java.util.ArrayList<String>?
    ) {
        // The campaign id is not forwarded to the tracker.
        campaignId?.let {
        }
        // Null test groups leave the tracker's current value untouched.
        testGroups?.let {
            eventProvider.testGroups = it
        }
        val bundle = Bundle().apply {
            putString("requestType", "firstGenerate")
        }
        eventProvider.trackEvent(bundle, "featureRequested")
    }
}
