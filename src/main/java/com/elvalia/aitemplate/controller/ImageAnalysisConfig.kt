/*
 * Holds the settings for three remote endpoints (analysis, apply and fetch), each with a
 * production and a development base URL; isDebugMode decides which of the two the controller uses.
 */
package com.elvalia.aitemplate.controller

data class ImageAnalysisConfig(
    val api: API,
    val applyAPI: ApplyAPI,
    val fetchAPI: FetchAPI,
    val isDebugMode: Boolean,
    val isLoggerEnabled: Boolean = false,
) {
    data class API(
        val imageAnalysisUrl: Url,
    )

    data class ApplyAPI(
        val imageApplyUrl: Url,
    )

    data class FetchAPI(
        val imageAnalysisFetchUrl: Url,
    )

    data class Url(
        val prod: String = "https://platform-api.example/llm-process/",
        val dev: String = "https://platform-api-dev.example/llm-process/",
    )
}
