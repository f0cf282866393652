/*
 * The analytics hook the application may give the avatar library in CosplayLibConfig.
 */
package app.cosplay.config

import android.os.Bundle

interface AnalyticsEventLogger {
    fun logEvent(eventName: String, parameters: Bundle?)
}
