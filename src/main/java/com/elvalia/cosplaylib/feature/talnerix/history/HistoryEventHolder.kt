/*
 * Wraps an AnalyticsTracker so it can be held and passed around as one value.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import app.analytics.AnalyticsTracker

class HistoryEventHolder(private val eventProvider: AnalyticsTracker) {
    fun getEventProvider() = eventProvider
}
