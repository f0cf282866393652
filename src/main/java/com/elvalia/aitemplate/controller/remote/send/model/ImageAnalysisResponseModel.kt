/*
 * Parsed reply of the analysis call; every level is nullable, so readers must check each step.
 */
package com.elvalia.aitemplate.controller.remote.send.model

data class ImageAnalysisResponseModel(
    val data: Data?
) {
    data class Data(
        val correlation_id: String?,
        val content: Content?
    ) {
        data class Content(
            val images: List<ResultImage>?
        ) {
            /**
             * Each result image carries a signed URL and an asset URL.
             */
            data class ResultImage(
                val signed_url: String?,
                val asset_url: String?
            )
        }
    }
}
