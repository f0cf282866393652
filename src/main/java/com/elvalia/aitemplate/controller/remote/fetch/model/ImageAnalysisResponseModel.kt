/*
 * Holds an image analysis response as nested nullable layers, where T fixes only the type of
 * llm_response.
 */
package com.elvalia.aitemplate.controller.remote.fetch.model

data class ImageAnalysisResponseModel<out T>(
    val data: AnalysisData<T>?
) {

    data class AnalysisData<out T>(
        val process: AnalysisProcess?,
        val content: List<Any>?,
        val context: AnalysisContext<T>?
    ) {
        data class AnalysisProcess(
            val correlation_id: String?,
            val operation_type: String?,
            val state: String?,
            val sub_state: String?,
            val sub_state_category: String?,
            val producer: String?,
            val app_id: String?,
            val app_platform: String?,
            val delete_time: Double?
        )

        data class AnalysisContext<out T>(
            val llm_response: T?
        )
    }
}
