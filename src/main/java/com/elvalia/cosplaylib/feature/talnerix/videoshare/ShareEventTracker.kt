/*
 * Holds an analytics tracker as a public property for event logging.
 */
package com.elvalia.cosplaylib.feature.talnerix.videoshare

import app.analytics.AnalyticsTracker

class ShareEventTracker(
    @JvmField
    val eventProvider: AnalyticsTracker
)
