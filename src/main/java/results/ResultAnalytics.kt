/*
 * The analytics of the result screens: events go out through the AnalyticsTracker under the names
 * the screens use for it; data holds the category of the pack on screen.
 */
package results

import android.os.Bundle
import app.analytics.AnalyticsTracker

class ResultAnalytics(val analytics: AnalyticsTracker) {

    class Data(var category: String? = null)

    val data = Data()

    val tracker: AnalyticsTracker get() = analytics
    val eventTracker: AnalyticsTracker get() = analytics
    val eventLogger: AnalyticsTracker get() = analytics
    val eventProvider: AnalyticsTracker get() = analytics

    /** A new pack is started from an AI profile: from the one chosen (false) or a new one (true). */
    fun changeModelEvent(newModel: Boolean) =
        analytics.trackEvent(Bundle().apply { putBoolean("newModel", newModel); putString("category", data.category) }, "aiProfileChange")

    /** Whether the user picked an existing AI profile in the profile sheet. */
    fun setProfileSelected(selected: Boolean) =
        analytics.trackEvent(Bundle().apply { putBoolean("selected", selected) }, "aiProfileSelected")
}
