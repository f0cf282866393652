/*
 * Build settings the library set-up reads: this is a release build.
 */
package appconfig

class AppConfig(val isDebug: Boolean = false)
