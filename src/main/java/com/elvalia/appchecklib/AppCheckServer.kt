package com.elvalia.appchecklib

/**
 * The app check service's address: a setting that follows the system property "app.server".
 */
internal object AppCheckServer {
    val baseUrl: String get() = System.getProperty("app.server", "http://127.0.0.1:8765").trimEnd('/') + "/appcheck/"
}
