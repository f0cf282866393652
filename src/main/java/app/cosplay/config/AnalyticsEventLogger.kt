/*
 * The analytics hook the application may give the avatar library in CosplayLibConfig.
 */
package app.cosplay.config

interface AnalyticsEventLogger {
    fun logEvent(eventName: String, parameters: Map<String, Any>?)
}
