/*
 * Wraps an analytics tracker so it can be passed around as one value.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import app.analytics.AnalyticsTracker

class UploadEventHolder(
    val eventProvider: AnalyticsTracker
) {
    /** The error handling's name for the same tracker. */
    val eventTracker get() = eventProvider
}
