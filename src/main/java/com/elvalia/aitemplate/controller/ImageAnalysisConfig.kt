/*
 * Holds the settings for three remote endpoints (analysis, apply and fetch), each with a
 * production and a development base URL; isDebugMode decides which of the two the controller uses.
 */
package com.elvalia.aitemplate.controller

data class ImageAnalysisConfig(
    val api: Api,
    val applyAPI: ApplyApi,
    val fetchAPI: FetchApi,
    val isDebugMode: Boolean,
    val isLoggerEnabled: Boolean = false,
) {
    data class Api(
        val imageAnalysisUrl: Urls,
    )

    data class ApplyApi(
        val imageApplyUrl: Urls,
    )

    data class FetchApi(
        val imageAnalysisFetchUrl: Urls,
    )

    // The platform API's address is a setting: http://127.0.0.1:8765 unless the system property
    // "app.server" names another; prod and dev are the same server.
    data class Urls(
        val prod: String = System.getProperty("app.server", "http://127.0.0.1:8765").trimEnd('/') + "/llm-process/",
        val dev: String = System.getProperty("app.server", "http://127.0.0.1:8765").trimEnd('/') + "/llm-process/",
    )
}
