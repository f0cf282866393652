/*
 * Keeps the app's build settings for the libraries HairApp starts; HairApp sets it first.
 */
package appconfig

object AppConfigHolder {
    lateinit var appConfig: AppConfig
}
