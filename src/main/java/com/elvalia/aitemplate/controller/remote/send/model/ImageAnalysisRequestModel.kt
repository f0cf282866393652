/*
 * Request body for the analysis call; operation type and platform have defaults, so callers set
 * only token, app id and wizard.
 */
package com.elvalia.aitemplate.controller.remote.send.model

data class ImageAnalysisRequestModel(
    val operation_type: String = "wizard",
    val invoice_token: String?,
    val app_id: String?,
    val app_platform: String = "ANDROID",
    val wizard: Wizard
) {
    data class Wizard(
        val input_image_count: String
    )
}
