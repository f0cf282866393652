/*
 * The address of the CDN the acquisition library fetches campaign paywalls from: a setting that
 * follows the system property "app.server" (http://127.0.0.1:8765 unless it names another). The
 * same server serves production and development.
 */
package com.elvalia.acquisitionlib

object AcquisitionServer {
    val production: String
        get() = System.getProperty("app.server", "http://127.0.0.1:8765").trimEnd('/') + "/cdn/"

    val development: String
        get() = production
}
